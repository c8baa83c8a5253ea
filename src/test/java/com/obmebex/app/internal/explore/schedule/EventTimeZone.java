package com.obmebex.app.internal.explore.schedule;

import org.joda.time.DateTimeZone;
import org.junit.rules.ExternalResource;

import java.util.TimeZone;

/** Runs a test in the event's time zone (the seed's talks are at -0200), for java.util and Joda. */
public class EventTimeZone extends ExternalResource {

    private TimeZone zone;

    @Override
    protected void before() {
        // The JVM default is saved so that after() can restore it.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/Sao_Paulo"));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
        // Joda is reset from the saved java.util zone, so both agree again after the test.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }
}
