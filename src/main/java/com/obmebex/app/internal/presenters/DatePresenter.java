/*
 * Formats a date as abbreviated weekday, " - ", then dd/MM/yy, using the device's default locale.
 */
package com.obmebex.app.internal.presenters;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class DatePresenter {

    public static String present(Date day) {
        DateTime dateTime = new DateTime(day);
        return dateTime.toString("EEE - dd/MM/yy", Locale.getDefault());
    }
}
