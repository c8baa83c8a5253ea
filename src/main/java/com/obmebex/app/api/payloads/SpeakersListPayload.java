/*
 * Holds the speaker array read from JSON under "eventSpeakers" and turns it into a list of Speaker
 * values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakersListPayload {
    @SerializedName("eventSpeakers")
    private final SpeakerPayload[] speakers;

    public SpeakersListPayload(SpeakerPayload[] speakers) {
        this.speakers = speakers;
    }

    /**
     * Builds a new list on each call, in array order, with each element going through toSpeaker.
     */
    public List<Speaker> getSpeakers() {
        List<Speaker> speakerList = new ArrayList<>();
        for (SpeakerPayload payload: this.speakers) {
            speakerList.add(payload.toSpeaker());
        }
        return speakerList;
    }
}
