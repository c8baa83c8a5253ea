/*
 * Request body carrying a single integer score, written to JSON under the key "score".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class AddScorePayload {
    @SerializedName("score")
    private final int score;

    public AddScorePayload(int score) {
        this.score = score;
    }
}
