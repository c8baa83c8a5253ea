/*
 * Request body carrying only the e-mail address for a new-password request.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RequestNewPasswordPayload {
    @SerializedName("email")
    private final String email;

    public RequestNewPasswordPayload(String email) {
        this.email = email;
    }
}
