/*
 * Sends a question for a talk to the remote API and returns the server's success text, using the
 * token stored in UserPrefs_ for the application instance.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.AskRepository;

import retrofit.RetrofitError;

public class ProductionAskRepository implements AskRepository {

    @Override
    public String fetchAll(int userId, String question, String talkId) {
        // This string is returned unchanged when the call throws a RetrofitError, so a failed
        // request yields "Ask" and not a server reply.
        String result = "Ask";
        try {
            result = SinnapseApi.getServices(true).fetchAskQuestion(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "ask-send", userId, question, talkId).getSuccess();
        } catch (RetrofitError e) {
        }
        return result;
    }
}
