package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Response with an integer success flag, where only 1 counts as success, and the server's error
 * text.
 */
public class ResultWithMessagePayload {
    /**
     * The JSON key is "success" although the field is named result.
     */
    @SerializedName("success")
    private final int result;
    @SerializedName("error")
    private final String error;

    public ResultWithMessagePayload(int result, String error) {
        this.result = result;
        this.error = error;
    }

    public boolean isResult() {
        // Any value but 1 counts as failure, including 0, 2, or a missing key, which reads as 0.
        return result == 1;
    }

    public String getError() {
        return error;
    }
}
