/*
 * Checks how a SpeakerPayload parsed by Gson becomes a Speaker. Without role, company and location
 * it becomes a preview with no talks or links. With a role, even an empty one, it becomes a full
 * speaker.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.Gson;
import com.obmebex.app.values.Speaker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SpeakerPayloadTest {

    /**
     * The two entries differ only in case, showing that type matching ignores case and the first
     * match wins.
     */
    private static final String SOCIAL = "[{'type':'TWITTER','value':'handle'},{'type':'Linkedin','value':'first'},"
            + "{'type':'linkedin','value':'second'}]";

    @Test
    public void aSpeakerWithoutRoleCompanyAndLocationIsAPreviewAndLinksMatchTheirTypeInAnyCase() {
        Speaker preview = new Gson().fromJson("{'speakerID':7,'speakerName':'A','speakerImageUrl':'u'}",
                SpeakerPayload.class).toSpeaker();
        assertNull(preview.talks);
        assertNull(preview.twitterUrl);

        Speaker full = new Gson().fromJson("{'speakerID':7,'speakerName':'A','speakerRole':'','speakerSocial':" + SOCIAL
                + ",'speakerTalks':[{'talkID':9,'talkTitle':'T'}]}", SpeakerPayload.class).toSpeaker();
        assertEquals("handle", full.twitterUrl);
        assertEquals("first", full.linkedinUrl);
        // With no Facebook entry, the link is an empty string, not null.
        assertEquals("", full.facebookUrl);
        assertEquals("T", full.talks.get(0).title);
    }
}
