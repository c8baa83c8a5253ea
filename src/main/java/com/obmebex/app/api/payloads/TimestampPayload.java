/*
 * Wraps the timestamp string from JSON and turns it into a java.util.Date on request.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class TimestampPayload {

    @SerializedName("timestamp")
    private final String timestamp;

    public TimestampPayload(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Parsed with Joda-Time on each call. For example, "2018-05-04T09:30:00+0200" gives the
     * instant 07:30 UTC. A string that does not fit the pattern makes Joda throw
     * IllegalArgumentException, and a null timestamp also fails.
     */
    public Date getTime() {
        return DateTime.parse(this.timestamp, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toDate();
    }
}
