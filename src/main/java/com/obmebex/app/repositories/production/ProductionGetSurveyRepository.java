/*
 * Lists the surveys available for an id and submits a user's chosen answers, both through the
 * remote API with the stored token. fetchAll falls back to an empty list when the request fails,
 * and fetchSendAnswer falls back to an empty string.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {
    @Override
    public List<Survey> fetchAll(int id) {
        // This empty list is returned as is if the request throws. The trailing braces make it an
        // anonymous ArrayList subclass.
        List<Survey> surveyList = new ArrayList<Survey>() {
        };
        try {
            surveyList = SinnapseApi.getServices(true).fetchGetSurvey(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-available", id, 40).getSurveyList();
        } catch (RetrofitError retrofitError) {

        }

        return surveyList;
    }

    @Override
    public String fetchSendAnswer(int userId, String surveyId, List<Answer> answerList) {
        String sendAnswer = "";

        ArrayList<String> list = new ArrayList<>();
        JSONArray jsArray;

        try {

            // Only each answer's id is sent, turned into a string. Answers with ids 3 and 7 become
            // the JSON array ["3","7"], and an empty answerList gives [].
            for (int i = 0; i < answerList.size(); i++) {
                list.add(String.valueOf(answerList.get(i).id));
            }
            jsArray = new JSONArray(list);

            sendAnswer = SinnapseApi.getServices(true).fetchSendSurveyAnswer(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-answer", userId, surveyId, jsArray)
                    .getSendAnswer();

        } catch (RetrofitError retrofitError) {

        }
        return sendAnswer;
    }
}
