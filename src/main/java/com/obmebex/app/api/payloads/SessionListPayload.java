/*
 * Decodes the eventPlaces array and converts each entry to a Venue.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class SessionListPayload {
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;
    @SerializedName("eventPlaces")
    private final VenuePayload[] venues;

    /**
     * Only venues is set here; message and success stay null and false unless Gson fills them from
     * JSON.
     */
    public SessionListPayload(VenuePayload[] venues) {
        this.venues = venues;
    }

    /**
     * Builds the list in array order via toVenue; venues must be non-null.
     */
    public List<Venue> getVenues() {
        List<Venue> list = new ArrayList<>();
        for (VenuePayload v : venues) {
            list.add(v.toVenue());
        }
        return list;
    }
}
