/*
 * Maps a place from JSON into a Venue. Each talk at the place becomes a Session whose venue name
 * is the place's description, so sessions loaded this way know where they happen.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class VenuePayload {
    @SerializedName("placeID")
    private final int              id;
    @SerializedName("placeDescription")
    private final String           description;
    @SerializedName("placeTalks")
    private final TalksPayload[]   talks;

    public VenuePayload(int id, String description, TalksPayload[] talks) {
        this.id = id;
        this.description = description;
        this.talks = talks;
    }

    public Venue toVenue() {
        return Venue.createVenue(
                this.id,
                this.description,
                this.getSessions()
        );
    }

    /**
     * Builds a new list in array order. Each talk goes through toSession with this venue's
     * description, unlike speaker talks, which get "".
     */
    private List<Session> getSessions() {
        List<Session> sessions = new ArrayList<>();
        for(TalksPayload sessionPayload: this.talks) {
            sessions.add(sessionPayload.toSession(this.description));
        }
        return sessions;
    }
}
