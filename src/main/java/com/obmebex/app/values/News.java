package com.obmebex.app.values;

import java.util.Date;

/**
 * One news item taken from a tweet: its id, text and creation time.
 */
public class News {

    public final long id;

    public final String text;

    public final Date time;

    /**
     * The Date is kept as passed, not copied; changing it later changes this item.
     */
    public News(long id, String text, Date time) {
        this.id = id;
        this.text = text;
        this.time = time;
    }
}
