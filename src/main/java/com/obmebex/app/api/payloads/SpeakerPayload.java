/*
 * Turns a speaker object read from JSON under the Gson field names below into the app's Speaker
 * value. toSpeaker builds one of two kinds of Speaker, a preview with only id, name and image or a
 * full one. For a full one it converts each nested TalksPayload into a Session and pulls the four
 * social URLs out of the social array through one shared lookup by link type. Talks hold
 * SpeakerPayloads of their own, so converting a speaker also converts the speakers listed in its
 * talks.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakerPayload {
    @SerializedName("speakerID")
    private final int              id;
    @SerializedName("speakerName")
    private final String           name;
    @SerializedName("speakerImageUrl")
    private final String           imageUrl;
    @SerializedName("speakerRole")
    private final String           role;
    @SerializedName("speakerCompany")
    private final String           company;
    @SerializedName("speakerLocation")
    private final String           location;
    @SerializedName("speakerBio")
    private final String           bio;
    @SerializedName("speakerSocial")
    private final SocialLinkPayload[] social;
    @SerializedName("speakerTalks")
    private final TalksPayload[]      talks;

    public SpeakerPayload(int id, String name, String imageUrl, String role, String company, String location, String bio, SocialLinkPayload[] social, TalksPayload[] talks) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.role = role;
        this.company = company;
        this.location = location;
        this.bio = bio;
        this.social = social;
        this.talks = talks;
    }

    /**
     * The check on role, company and location decides the kind of Speaker, so a speaker sent with
     * any of those three fields becomes a full Speaker and has its social and talks arrays read.
     */
    public Speaker toSpeaker() {
        return this.isPreview() ? Speaker.createPreview(this.id, this.name, this.imageUrl) :
                Speaker.create(
                        this.id,
                        this.name,
                        this.imageUrl,
                        this.bio,
                        this.role,
                        this.company,
                        this.location,
                        getFbUrl(),
                        getTwitterUrl(),
                        getTalks(),
                        getLinkedinUrl(),
                        getInstagramUrl()
                );
    }

    /**
     * Keeps the talks in array order, and each one goes through toSession() with no venue, so its
     * venue name is an empty string.
     */
    private List<Session> getTalks() {
        List<Session> sessions = new ArrayList<>();
        for(TalksPayload payload: this.talks) {
            sessions.add(payload.toSession());
        }
        return sessions;
    }

    private String getFbUrl() {
        return findUrlFor("Facebook");
    }

    private String getTwitterUrl() {
        return findUrlFor("Twitter");
    }

    private String getLinkedinUrl() {
        return findUrlFor("Linkedin");
    }

    private String getInstagramUrl() {
        return findUrlFor("Instagram");
    }

    /**
     * Matching ignores case on both sides, so a link typed "TWITTER" or "twitter" answers a
     * request for "Twitter". The first matching entry wins, and the result is an empty string
     * rather than null when no entry matches.
     */
    private String findUrlFor(String media) {
        for(SocialLinkPayload linkPayload: this.social) {
            if(linkPayload.getType().toLowerCase().equals(media.toLowerCase())) {
                return linkPayload.getValue();
            }
        }
        return "";
    }

    /**
     * Preview only when all three are null, for example a speaker sent with just id, name and
     * image; role "CTO" alone makes it a full speaker.
     */
    private boolean isPreview() {
        return this.role == null && this.company == null && this.location == null;
    }

    public String getName() {
        return name;
    }
}
