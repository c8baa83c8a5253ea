/*
 * Immutable answer option pairing a numeric id with its text; instances come only from create,
 * which forwards both values to the private constructor.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class Answer {

    public final int id;

    @NonNull
    public final String answer;

    private Answer(int id, @NonNull String answer) {
        this.id = id;
        this.answer = answer;
    }

    @NonNull
    public static Answer create(int id, @NonNull String answer){
        return new Answer(id, answer);
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getAnswer() {
        return answer;
    }
}
