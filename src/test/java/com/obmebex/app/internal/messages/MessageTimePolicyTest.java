/*
 * Checks displayTime: a time on the current day shows only hours and minutes, while an earlier day
 * adds the date as dd/MM/yy. The dates are built from today, so the result does not depend on when
 * the test runs.
 */
package com.obmebex.app.internal.messages;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;

public class MessageTimePolicyTest {

    @Test
    public void todayShowsTheHourAndEarlierDaysTheDateToo() {
        assertEquals("14:05", MessageTimePolicy.displayTime(LocalDate.now().toLocalDateTime(new LocalTime(14, 5)).toDate()));
        assertEquals("31/10/17 23:59", MessageTimePolicy.displayTime(new LocalDateTime(2017, 10, 31, 23, 59).toDate()));
        // Yesterday at 8:00 must already show its date, so the cut-off is the calendar day, not a
        // 24-hour window.
        assertEquals(LocalDate.now().minusDays(1).toString("dd/MM/yy") + " 08:00",
                MessageTimePolicy.displayTime(LocalDate.now().minusDays(1).toLocalDateTime(new LocalTime(8, 0)).toDate()));
    }
}
