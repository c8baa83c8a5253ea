package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {

    List<Survey> fetchAll(int idUser);

    /**
     * Answers are sent with the survey id and email.
     */
    String fetchSendAnswer(int surveyID,String email,List<Answer> answers);
}
