package com.obmebex.app.internal.messages;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Formats the time of a message or a news item: only the hour for today, for example "14:05",
 * and the day as well for earlier ones, for example "15/03/24 14:05".
 */
public class MessageTimePolicy {

    public static String displayTime(Date date) {
        DateTime dateTime = new DateTime(date);
        // Compares calendar days in the default time zone. A message from 23:50 yesterday shows
        // its date.
        String pattern = dateTime.toLocalDate().equals(LocalDate.now()) ? "HH:mm" : "dd/MM/yy HH:mm";
        return dateTime.toString(pattern, Locale.getDefault());
    }
}
