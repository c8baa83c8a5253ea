/*
 * Final-field survey question with its answer options, built only through create and read through
 * getters or public fields. The id, availability date and multiple value are all kept as strings
 * exactly as supplied.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

import java.util.List;

public class Survey {
    public final String id;

    public final String question;

    public final String available_date;

    /**
     * Holds the same List object passed to create, so its contents are those of the caller's list.
     */
    public final List<Answer> answers;

    public final String event;

    public final String multiple;

    /**
     * Order is id, question, available date, answers, event, multiple; the two trailing parameters
     * are both strings, so swapping them compiles.
     */
    private Survey(String id,
                   @NonNull String question,
                   @NonNull String available_date,
                   @NonNull List<Answer> answers,
                   @NonNull String event,
                   @NonNull String multiple){

        this.id = id;
        this.question = question;
        this.available_date = available_date;
        this.answers = answers;
        this.event = event;
        this.multiple = multiple;
    }

    @NonNull
    public static Survey create(String id,
                                @NonNull String question,
                                @NonNull String available_date,
                                @NonNull List<Answer> answers,
                                @NonNull String event,
                                @NonNull String multiple) {
        return new Survey(id, question, available_date, answers, event, multiple);
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getQuestion() {
        return question;
    }

    @NonNull
    public String getAvailable_date() {
        return available_date;
    }

    @NonNull
    public List<Answer> getAnswers() {
        return answers;
    }

    @NonNull
    public String getEvent() {
        return event;
    }

    @NonNull
    public String getMultiple() {
        return multiple;
    }
}
