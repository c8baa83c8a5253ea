/*
 * Fills one news row with a news item's text and its time, as formatted by MessageTimePolicy.
 */
package com.obmebex.app.internal.explore.news;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.messages.MessageTimePolicy;
import com.obmebex.app.values.News;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.news_item)
public class NewsItem extends LinearLayout {

    @ViewById
    protected TextView text;
    @ViewById
    protected TextView time;

    public NewsItem (Context context) {
        super(context);
    }

    /**
     * Must run after view injection has set text and time, otherwise both fields are still null.
     */
    public void bind(News news) {
        text.setText(news.text);
        time.setText(MessageTimePolicy.displayTime(news.time));
    }
}
