/*
 * Serves canned event categories and talk schedules built in memory. fetchCategories builds one
 * category with id "0" whatever eventId is given. fetchTalksByCategory ignores its id and builds
 * nested data: 4 venues, each with 10 sessions, each session with one to four speakers. Speaker
 * names are picked at random, so repeated calls keep the same structure but may give different
 * names.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FixedCategoriesRepository implements CategoriesRepository {
    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {

        // Success is set to true with "OK" unconditionally, so callers always take their success
        // path with this repository.
        GeneralCategoriesPayLoad payload = new GeneralCategoriesPayLoad();

        // a single sample category
        CategoryPayload[] catPayload = {new CategoryPayload()};

        catPayload[0].setCategoryId("0");
        catPayload[0].setName("15 de dezembro \n Quinta Feira");

        payload.setEventCategories(catPayload);
        payload.setSuccess(true);
        payload.setMessage("OK");

        return payload;

    }

    @Override
    public List<Venue> fetchTalksByCategory(String categoryId) {
        return createVenues(4);
    }

    private List<Venue> createVenues(int howMuch) {

        List<Venue> venues = new ArrayList<Venue>();
        for (int i = 0; i < howMuch; i++) {
            venues.add(createVenue());
        }

        return venues;

    }

    private Venue createVenue() {
        // Every venue is built from the same literal arguments, so venues differ only in the
        // random speaker names inside their sessions.
        return Venue.createVenue(1, "This is a venue", createSessions());
    }

    private List<Session> createSessions() {
        List<Session> sessions = new ArrayList<Session>();
        for (int i = 0; i < 10; i++) {
            sessions.add(createSession(i));
        }
        return sessions;
    }

    private Session createSession(int i) {
        return Session.createPreview(1, "This is a talk, simple talk",
                new Date(), new Date(), createSpeakerList(i), "Talk");
    }

    private List<Speaker> createSpeakerList(int i) {
        List<Speaker> speakers = new ArrayList<Speaker>();
        // The speaker count cycles with the session index: (i % 4) + 1 gives 1,2,3,4,1,2,3,4,1,2
        // for sessions 0..9, which is 23 speakers per venue.
        for (int j = 0; j < (i % 4) + 1; j++) {
            speakers.add(Speaker.createPreview(1L, randomName(), "android.resource://com.obmebex.app.abmseventos/2130837988"));
        }
        return speakers;
    }

    private String randomName() {
        String[] names = new String[]{"John Dow", "Christina Albdubid", "Chong Chin", "Jhenny Roberts"};
        // A new Random is made on each call and nothing stops repeats, so one session's speaker
        // list can name the same person twice.
        Random r = new Random();
        int i = r.nextInt(names.length);
        return names[i];
    }

}
