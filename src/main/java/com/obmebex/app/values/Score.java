/*
 * Immutable wrapper around a single score string, built only through create and read through
 * getScore or the public field.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class Score {
    public final String score;

    private Score(@NonNull String score){
        this.score = score;
    }

    @NonNull
    public static Score create(@NonNull String score) {
        return new Score(score);
    }

    @NonNull
    public String getScore() {
        return score;
    }
}
