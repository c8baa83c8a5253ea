/*
 * Login request body with an e-mail and a password.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class EmailLoginPayload {
    @SerializedName("email")
    private final String email;
    /**
     * The password is sent under the JSON key "passwd".
     */
    @SerializedName("passwd")
    private final String password;

    public EmailLoginPayload(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
