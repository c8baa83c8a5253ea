package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up body; the password is sent under the key "passwd", as in the e-mail login.
 */
public class RegisterUserPayload {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;
    @SerializedName("passwd")
    private final String password;

    /**
     * Nothing is checked here: empty values are sent as given, and Gson leaves null fields out of
     * the body by default.
     */
    public RegisterUserPayload(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }
}
