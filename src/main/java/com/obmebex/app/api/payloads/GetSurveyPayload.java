/*
 * Decodes one survey question with its id, availability date, event, multiple flag and answer
 * list. Every field except the answers is kept as a string. getSurvey converts the nested answer
 * payloads and passes everything to Survey.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class GetSurveyPayload {
    @SerializedName("id")
    private final String id;
    @SerializedName("question")
    private final String question;
    @SerializedName("available_date")
    private final String available_date;
    @SerializedName("answers")
    private final AnswerPayload[] answers;
    @SerializedName("event")
    private final String event;
    /**
     * multiple stays a raw string and is passed to Survey.create without parsing.
     */
    @SerializedName("multiple")
    private final String multiple;

    public GetSurveyPayload(String id, String question, String available_date, AnswerPayload[] answers, String event, String multiple) {
        this.id = id;
        this.question = question;
        this.available_date = available_date;
        this.answers = answers;
        this.event = event;
        this.multiple = multiple;
    }

    /**
     * Each call builds a fresh answer list in array order from getAnswerObj, so a survey with
     * three answers yields a three-element list. answers must be non-null.
     */
    public Survey getSurvey() {
        List<Answer> answerList = new ArrayList<>();
        for (int i=0; i< answers.length; i++) {
            answerList.add(answers[i].getAnswerObj());
        }
        return Survey.create(this.id, this.question, this.available_date, answerList, this.event, this.multiple);
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAvailable_date() {
        return available_date;
    }

    public AnswerPayload[] getAnswers() {
        return answers;
    }

    public String getEvent() {
        return event;
    }

    public String getMultiple() {
        return multiple;
    }
}
