package com.obmebex.app.internal.search;

import com.google.gson.Gson;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.UserPayload;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Speaker;

/**
 * One search hit; rawData is JSON parsed on demand into the payload class that matches the type.
 */
public class SearchItem {
    public final String displayName;
    public final String rawData;
    public final String type;

    public SearchItem(String displayName, String rawData, String type) {
        this.displayName = displayName;
        this.rawData = rawData;
        this.type = type;
    }

    /**
     * Parses rawData again on each call; the JSON must fit the user payload or parsing fails.
     */
    public Person getUser() {
        return new Gson().fromJson(rawData, UserPayload.class).toPerson();
    }

    public Speaker getSpeaker() {
        return new Gson().fromJson(rawData, SpeakerPayload.class).toSpeaker();
    }

    public Exhibitor getExhibitor() {
        return new Gson().fromJson(rawData, ExhibitorPayload.class).getExhibitor();
    }
}
