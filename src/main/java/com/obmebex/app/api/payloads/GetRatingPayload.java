/*
 * Decodes a rating reply: a success flag, a message, a status string and an integer score.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class GetRatingPayload {
    @SerializedName("success")
    private final boolean result;
    @SerializedName("msg")
    private final String msg;
    /**
     * status is a string here, unlike the boolean status in CheckCodePayload.
     */
    @SerializedName("status")
    private final String status;
    /**
     * score is an int, so it is never null.
     */
    @SerializedName("score")
    private final int score;

    public GetRatingPayload(boolean result, String msg, String status, int score) {
        this.result = result;
        this.msg = msg;
        this.status = status;
        this.score = score;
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

    public int getScore() {
        return score;
    }
}
