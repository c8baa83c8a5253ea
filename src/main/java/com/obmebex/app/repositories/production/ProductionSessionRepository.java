/*
 * Loads sessions grouped by Venue, loads single session details, and records or reads a user's
 * talk rating through SinnapseApi. The listing and details calls use getServices(false) and send
 * no token. Both rating calls use getServices(true) with the stored token and a fixed action
 * string. On a RetrofitError, fetchAll returns an empty list and the other methods return null. An
 * empty list can therefore mean either no venues or a failed request.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSessionRepository implements SessionRepository {

    @Override
    public List<Venue> fetchAll() {
        List<Venue> sessionList;
        try {
            sessionList = SinnapseApi.getServices(false)
                    .fetchSessions(40).getVenues();
        } catch (RetrofitError error) {
            sessionList = new ArrayList<>();
        }
        return sessionList;
    }

    @Override
    public Session fetchDetails(final long id) {
        Session session = null;
        try {
            // The long id is cast to int, so ids above 2147483647 do not reach the service
            // unchanged.
            session = SinnapseApi.getServices(false).fetchSessionDetails((int) id).toSession();
        } catch (RetrofitError error) {
        }
        return session;
    }

    @Override
    public RatingPayload ratingSession(final int talId, final long userId,final int rating) {
        RatingPayload payload = null;
        try {
            // The talk id is sent before the user id, and the user id is cast from long to int.
            payload = SinnapseApi.getServices(true).ratingSession(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "talk-vote",talId, (int) userId,rating);
        } catch (RetrofitError error) {
        }
        return payload;
    }

    @Override
    public GetRatingPayload getRating(final int talId, final long userId) {
        GetRatingPayload payload = null;
        try {
            // Here the user id comes before the talk id, the reverse of ratingSession, so keep
            // this order when changing either call.
            payload = SinnapseApi.getServices(true).getRatingSession(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "talk-getvote",(int) userId,talId);
        } catch (RetrofitError error) {
        }
        return payload;
    }
}
