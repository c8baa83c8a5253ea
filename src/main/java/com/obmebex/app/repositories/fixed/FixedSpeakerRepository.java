/*
 * Serves speakers built from fixed values in code, with no server or storage behind it. The list
 * call gives the same previews on every page. The details call gives one full speaker with a
 * single talk, whatever id is passed. Both paths build the preview through the private helper, so
 * the list entries and the talk's speaker list share one id, name and image.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FixedSpeakerRepository implements SpeakerRepository {

    @Override
    public List<Speaker> fetchAll(int page) {
        List<Speaker> speakers = new ArrayList<Speaker>();

        // Twenty identical previews with id 1, whatever page is asked for.
        for (int i = 0; i < 20; i++) {
            speakers.add(createSpeaker());
        }

        return speakers;
    }

    @Override
    public Speaker fetchDetails(long speakerId) {
        // Any id yields the same speaker, with one talk.
        List<Session> talks = new ArrayList<Session>();
        List<Speaker> speakers = new ArrayList<Speaker>();
        speakers.add(createSpeaker());
        // The talk ends an hour after it starts: 60 * 60 * 1000 is 3,600,000 ms. Both times are
        // read when the call runs, so each call yields fresh dates.
        talks.add(Session.createPreview(1, "Android com AndroidAnnotations", new Date(),
                new Date(System.currentTimeMillis() + 60 * 60 * 1000), speakers, "Palestra"));

        return Speaker.create(1L, "John Doe", "android.resource://com.obmebex.app.abmseventos/2130837988",
                "lorem ipsum bla bla bla", "Brogrammer", "Github", "Nashville",
                "http://www.facebook.com", "http://www.twitter.com", talks,
                "http://www.linkedin.com", "http://www.instagram.com");
    }

    private Speaker createSpeaker() {
        return Speaker.createPreview(1L, "John Doe", "android.resource://com.obmebex.app.abmseventos/2130837988");
    }
}
