/*
 * Decodes a rating reply with a success flag, a message and a status string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RatingPayload {
    /**
     * Read from "success" but exposed as result through isResult; unlike GetRatingPayload, this
     * reply carries no score.
     */
    @SerializedName("success")
    private final boolean result;
    @SerializedName("msg")
    private final String msg;
    @SerializedName("status")
    private final String status;

    public RatingPayload(boolean result, String msg, String status) {
        this.result = result;
        this.msg = msg;
        this.status = status;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
