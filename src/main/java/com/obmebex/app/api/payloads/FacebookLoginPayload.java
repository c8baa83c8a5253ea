/*
 * Request body that sends a Facebook access code under the JSON key "fb_accesscode".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginPayload {
    @SerializedName("fb_accesscode")
    private final String accessCode;

    public FacebookLoginPayload(String accessCode) {
        this.accessCode = accessCode;
    }
}
