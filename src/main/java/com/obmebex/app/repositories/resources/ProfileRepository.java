/*
 * Declares a single call that updates the user's profile fields, social handles and photo Bitmap
 * together and returns a boolean.
 */
package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {
    public boolean editProfile(String name, String role, String company,
                               String location, int positionId, String phone,
                               String facebook, String linkedin, String twitter,
                               String instagram, Bitmap photo) ;
}
