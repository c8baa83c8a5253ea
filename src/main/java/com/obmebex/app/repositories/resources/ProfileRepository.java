package com.obmebex.app.repositories.resources;

import android.graphics.Bitmap;

public interface ProfileRepository {
    /**
     * Every profile field and the photo are sent together in one call.
     */
    public boolean editProfile(String name, String lastName, String company,
                               String occupation, int countryId, String telephone,
                               String mobilePhone, String webPage, String linkedin,
                               String facebook, Bitmap photo) ;
}
