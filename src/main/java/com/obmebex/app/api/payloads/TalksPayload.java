/*
 * Maps a talk from JSON into a Session value. Start and finish times arrive as TimestampPayload
 * objects and become Dates, and each nested SpeakerPayload becomes a Speaker. The venue name is
 * not part of the talk's JSON, so the caller supplies it. VenuePayload passes its description,
 * while the no-argument form, which SpeakerPayload uses, passes an empty string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class TalksPayload {
    @SerializedName("talkID")
    private final int              id;
    @SerializedName("talkTitle")
    private final String           title;
    @SerializedName("talkDescription")
    private final String           description;
    @SerializedName("talkImageUrl")
    private final String           imageUrl;
    @SerializedName("talkStartTime")
    private final TimestampPayload startTime;
    @SerializedName("talkFinishTime")
    private final TimestampPayload finishTime;
    @SerializedName("talkSpeakers")
    private final SpeakerPayload[] speakers;
    @SerializedName("talkType")
    private final String           type;
    @SerializedName("talkCategory")
    private       String           categoryId;

    public TalksPayload(int id, String title, String description, String imageUrl, TimestampPayload startTime, TimestampPayload finishTime, SpeakerPayload[] speakers, String type, String categoryId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.startTime =  startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.categoryId = categoryId;
    }

    /**
     * A missing start or finish timestamp reaches Session.create as null rather than failing,
     * while a timestamp that is present but badly formatted makes TimestampPayload.getTime throw.
     * categoryId is passed as the raw string from "talkCategory".
     */
    public Session toSession(String venueName) {
        return Session.create(
                this.id,
                this.title,
                this.description,
                this.imageUrl,
                this.startTime != null ? this.startTime.getTime() : null,
                this.finishTime != null ? this.finishTime.getTime() : null,
                getSpeakers(),
                this.type,
                venueName,
                categoryId
        );
    }

    /**
     * For callers that have no venue, such as speaker talk lists; the resulting Session's venue
     * name is "".
     */
    public Session toSession() {
        return toSession("");
    }

    /**
     * A talk sent with no speakers array gives an empty list rather than null, so Session.create
     * always receives a list.
     */
    private List<Speaker> getSpeakers() {
        if (this.speakers == null) {
            return new ArrayList<>();
        }

        List<Speaker> speakerList = new ArrayList<>();
        for (SpeakerPayload speakerPayload: this.speakers) {
            speakerList.add(speakerPayload.toSpeaker());
        }
        return speakerList;
    }
}
