/*
 * Formats a start and finish time as "HH:mm - HH:mm" on a 24-hour clock in the default locale, for
 * example "09:00 - 10:30".
 */
package com.obmebex.app.internal.presenters;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class TimePresenter {

    public static String present(Date start, Date finish) {
        String pattern = "HH:mm";
        return new DateTime(start).toString(pattern, Locale.getDefault()) +
                " - " + new DateTime(finish).toString(pattern, Locale.getDefault());
    }
}
