/*
 * Decodes restricted-access texts together with a status flag and an error string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RestrictedAccessTextPayload {
    @SerializedName("error")
    private final String error;
    @SerializedName("status")
    private final boolean status;
    @SerializedName("texts")
    private final TextsPayload texts;

    /**
     * The constructor takes status first and error last, an order that differs from the field
     * declarations.
     */
    public RestrictedAccessTextPayload(boolean status, TextsPayload texts, String error) {
        this.error = error;
        this.status = status;
        this.texts = texts;
    }

    public String getError() {
        return error;
    }

    /**
     * getStatus and isStatus both return the same field.
     */
    public boolean getStatus() {
        return status;
    }

    public TextsPayload getTexts() {
        return texts;
    }

    public boolean isStatus() {
        return status;
    }
}
