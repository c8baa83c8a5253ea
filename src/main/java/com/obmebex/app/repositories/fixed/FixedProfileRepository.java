/*
 * Profile repository whose editProfile accepts any fields and photo, stores nothing, and always
 * reports success by returning true.
 */
package com.obmebex.app.repositories.fixed;

import android.graphics.Bitmap;

import com.obmebex.app.repositories.resources.ProfileRepository;

public class FixedProfileRepository implements ProfileRepository {

    @Override
    public boolean editProfile(String name, String role, String company, String location, int positionId,
                               String phone, String facebook, String linkedin,
                               String twitter, String instagram, Bitmap photoTaken) {
        return true;
    }

}
