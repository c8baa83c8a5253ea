/*
 * Reads and saves a speaker's score through the SinnapseApi service. Each method reads the stored
 * token from a new UserPrefs_ built on the application instance. It sends that token with the
 * fixed value 40 and the speaker id, then unwraps the Score from the response. A RetrofitError is
 * turned into null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

public class ProductionScoreRepository implements ScoreRepository {

    @Override
    public Score fetchAll(final String speakerId) {
        // A failed request gives null, so callers can tell it from a real score.
        Score scoreResult;
        try {
            scoreResult = SinnapseApi.getServices(false)
                    .fetchGetScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40, speakerId).getScore();
        } catch (RetrofitError error) {
            scoreResult = null;
        }
        return scoreResult;
    }

    @Override
    public Score fetchAddScore(final int userId, final String speakerId,final int speakerScore) {
        Score scoreResult;
        try {
            // The score value goes in the request body, while the user id and the speaker id are
            // passed as separate arguments.
            AddScorePayload scoreBody = new AddScorePayload(speakerScore);
            scoreResult = SinnapseApi.getServices(false)
                    .fetchAddScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40, userId, speakerId,scoreBody).getScore();
        } catch (RetrofitError error) {
            // Null tells the caller that the score was not saved.
            scoreResult = null;
        }
        return scoreResult;
    }
}
