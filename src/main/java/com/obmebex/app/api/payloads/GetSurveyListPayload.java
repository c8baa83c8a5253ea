/*
 * Decodes a survey list reply and converts each nested survey payload into a Survey.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class GetSurveyListPayload {

    @SerializedName("success")
    private final String success;
    @SerializedName("result")
    private final GetSurveyPayload[] result;

    public GetSurveyListPayload(String success, GetSurveyPayload[] result) {
        this.success = success;
        this.result = result;
    }

    /**
     * Walks result in order and calls getSurvey on each entry, so the returned list matches the
     * array; result must be non-null.
     */
    public List<Survey> getSurveyList(){
        List<Survey> surveyList = new ArrayList<>();

        for (int i =0; i<this.result.length; i++) {
            surveyList.add(result[i].getSurvey());
        }
        return surveyList;
    }

    /**
     * Returns the same success string as getSuccess.
     */
    public String getSendAnswer() {
        return success;
    }

    public String getSuccess() {
        return success;
    }

    public GetSurveyPayload[] getResult() {
        return result;
    }
}
