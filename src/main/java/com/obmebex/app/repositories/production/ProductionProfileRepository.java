/*
 * Sends profile edits, including an optional new photo, to the remote API, and on success stores
 * the returned user. The user id and token come from UserPrefs_. getByteArrayFromBitmap encodes
 * the photo as PNG bytes. saveUser replaces only the stored user JSON and then notifies analytics.
 */
package com.obmebex.app.repositories.production;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ProfileRepository;

import java.io.ByteArrayOutputStream;

import retrofit.RetrofitError;

public class ProductionProfileRepository implements ProfileRepository {

    @Override
    public boolean editProfile(String name, String role, String companyName, String location,
                            int positionId, String phone, String fbLink, String linkedinLink,
                            String twitterLink, String instagramLink, Bitmap newPhoto) {
        boolean success = false;

        try {
            AuthenticationResponsePayload result = SinnapseApi.getServices(false)
                    .updateProfile(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40,
                            new EditUserPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(), name, role,
                                    companyName, location, phone, linkedinLink, fbLink,
                                    twitterLink, instagramLink, getByteArrayFromBitmap(newPhoto),
                                    positionId));

            // The method returns false on a refusal or a RetrofitError. The stored user changes
            // only on success.
            if (!result.wasSuccess()) {
                success = false;
            } else {
                saveUser(result);
                success = result.wasSuccess();
            }
        } catch (RetrofitError retrofitError) {
        }
        return success;
    }

    private byte[] getByteArrayFromBitmap(Bitmap newPhoto) {
        byte[] byteArray;
        // A null photo becomes an empty byte array, not null, so the payload always carries an
        // array.
        if (newPhoto == null){
            byteArray = new byte[0];
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            newPhoto.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
            // PNG is lossless, so these bytes keep the full image. ByteArrayOutputStream holds
            // only memory.
            byteArray = stream.toByteArray();
        }
        return byteArray;
    }

    /**
     * Unlike saveUser in the login repository, this writes only userObject. The stored user id,
     * token and position flag stay as they were.
     */
    private void saveUser(AuthenticationResponsePayload result) {
        new UserPrefs_(ObmebexApplication_.getInstance())
                .edit()
                .userObject().put(new Gson().toJson(result.getUser()))
                .apply();
        AnalyticsHolder.registerUser();
    }
}
