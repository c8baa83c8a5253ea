/*
 * Gson fills the id and text of one answer option, and getAnswerObj turns them into the app's
 * Answer value through Answer.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Answer;

/**
 * One answer option of a survey question.
 */
public class AnswerPayload {
    @SerializedName("id")
    private final int id;
    @SerializedName("answer")
    private final String answer;

    public AnswerPayload(int id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public Answer getAnswerObj() {
        return Answer.create(id, answer);
    }
}
