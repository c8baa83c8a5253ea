package com.obmebex.app.internal.explore.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry stored for a talk in a user's schedule: a single value, the talk's id.
 */
public class FirebaseTalkID {

    private final String talkId;

    private FirebaseTalkID(String talkId) {
        this.talkId = talkId;
    }

    public static FirebaseTalkID create(String talkId) {
        return new FirebaseTalkID(talkId);
    }

    /**
     * The stored form is a single entry keyed "talkId", the shape Firebase writes as one child.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("talkId", talkId);
        return map;
    }
}
