/*
 * Response holding a success flag and a result, both kept as strings exactly as they arrive in the
 * JSON.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class AskQuestionPayload {
    @SerializedName("success")
    private final String success;
    @SerializedName("result")
    private final String result;

    /**
     * Both values are stored as given, and the success string is never parsed into a boolean here.
     */
    public AskQuestionPayload(String success, String result) {

        this.success = success;
        this.result = result;
    }

    public String getSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
