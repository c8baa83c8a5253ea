/*
 * A SessionRepository that answers with built-in data and makes no request. fetchAll builds two
 * venues, each with five sessions made by createSession. fetchDetails returns one fixed session
 * whatever id it gets, and both rating calls return null. Session times are computed from the
 * clock on every call, so each result starts an hour after the call.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FixedSessionRepository implements SessionRepository {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000;

    @Override
    public List<Venue> fetchAll() {
        List<Venue> venues = new ArrayList<Venue>();

        // Two venues of five identical sessions each, all with id 1.
        for (int i = 1; i <= 2; i++) {
            List<Session> sessions = new ArrayList<Session>();
            for (int j = 0; j < 5; j++) {
                sessions.add(createSession());
            }
            venues.add(Venue.createVenue(i, "Sala " + i, sessions));
        }

        return venues;
    }

    @Override
    public Session fetchDetails(long sessionId) {
        // Any id yields the same session, one hour from now.
        return Session.create(1, "Android com AndroidAnnotations", "lorem ipsum bla bla bla", "",
                new Date(System.currentTimeMillis() + HOUR), new Date(System.currentTimeMillis() + 2 * HOUR),
                createSpeakers(), "Palestra", "Sala 1", "2");
    }

    @Override
    public RatingPayload ratingSession(int talId, long userId, int rate) {
        // No rating is stored here, and getRating below likewise has no rating to return.
        return null;
    }

    @Override
    public GetRatingPayload getRating(int talId, long userId) {
        return null;
    }

    /**
     * Reads the clock twice, so the end is two hours after the second reading, not exactly one
     * hour after the start.
     */
    private Session createSession() {
        return Session.createPreview(1, "Android com AndroidAnnotations",
                new Date(System.currentTimeMillis() + HOUR), new Date(System.currentTimeMillis() + 2 * HOUR),
                createSpeakers(), "Palestra");
    }

    /**
     * A one-speaker list with id 1, made again on each call.
     */
    private List<Speaker> createSpeakers() {
        List<Speaker> speakers = new ArrayList<Speaker>();
        speakers.add(Speaker.createPreview(1L, "John Doe", "android.resource://com.obmebex.app.abmseventos/2130837988"));
        return speakers;
    }
}
