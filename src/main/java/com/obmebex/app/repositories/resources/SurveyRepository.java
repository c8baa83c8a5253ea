package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {

    List<Survey> fetchAll(int idUser);

    /**
     * Answers are sent with the user id and survey id.
     */
    String fetchSendAnswer(int userId,String surveyId,List<Answer> answers);
}
