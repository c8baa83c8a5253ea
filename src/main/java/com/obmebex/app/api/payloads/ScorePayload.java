/*
 * Decodes a score sent as a string and wraps it in a new Score through Score.create on each
 * getScore call.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Score;

public class ScorePayload {
    @SerializedName("score")
    private final String score;

    public ScorePayload(String score) {
        this.score = score;
    }

    public Score getScore() {
        return Score.create(this.score);
    }
}
