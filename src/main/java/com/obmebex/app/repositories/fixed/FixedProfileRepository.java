package com.obmebex.app.repositories.fixed;

import android.graphics.Bitmap;

import com.obmebex.app.repositories.resources.ProfileRepository;

public class FixedProfileRepository implements ProfileRepository {

    @Override
    public boolean editProfile(String name, String role, String company, String location, int position,
                               String phone, String fbAccessCode, String linkedinAccessCode,
                               String twitterUser, String instagramUser, Bitmap photoTaken) {
        // Always true and nothing is stored, so edited fields are not visible on a later fetch.
        return true;
    }

}
