/*
 * Decodes the server's reply to a login or sign-up call: a numeric success flag, the user, a
 * token, any missing field names and an error text. Callers check wasSuccess first, then read the
 * token and user, or on failure the missing fields and the translated error.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.User;

public class AuthenticationResponsePayload {
    @SerializedName("success")
    private final int success;
    @SerializedName("user")
    private final UserPayload user;
    @SerializedName("token")
    private final String token;
    @SerializedName("missing_fields")
    private final String missing_fields[];
    @SerializedName("error")
    private final String error;

    public AuthenticationResponsePayload(int success, UserPayload user, String token,
                                         String[] missing_fields, String error) {

        System.out.println("MISSING FIELDS" + missing_fields);

        this.success = success;
        this.user = user;
        this.token = token;
        this.missing_fields = missing_fields;
        this.error = error;
    }

    /**
     * Only the integer 1 counts as success; 0 or any other value is failure.
     */
    public boolean wasSuccess() {
        return success == 1;
    }

    public String getToken() {
        return token;
    }

    /**
     * Converts the nested payload into a new User on every call, and needs user to be non-null.
     */
    public User getUser() {
        return this.user.toUser();
    }

    public String[] getMissingFields() {
        return missing_fields;
    }

    /**
     * Maps the known English server errors to Portuguese messages and returns any other text
     * unchanged; for example "Invalid credentials" becomes the invalid e-mail and/or password
     * message. error must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public String getError() {
        String errorMsg;
        switch (error) {
            case "Your login is associated to a social network":
                errorMsg = "Seu login está associado a uma rede social";
                break;
            case "Invalid credentials":
                errorMsg = "E-mail e/ou senha inválidos";
                break;
            case "Some Fields are Missing":
                errorMsg = "Preencha todos os campos";
                break;
            case "User already exists":
                errorMsg = "Usuário já cadastrado";
                break;
            default:
                errorMsg = error;
                break;
        }

        return errorMsg;
    }
}
