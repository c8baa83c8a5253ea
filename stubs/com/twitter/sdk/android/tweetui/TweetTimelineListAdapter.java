// Stand-in for com.twitter.sdk.android.tweetui.TweetTimelineListAdapter (Twitter kit): a list
// adapter over a timeline's tweets, loaded when it is built and again by refresh; each row shows
// the author, the time and the text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TweetTimelineListAdapter extends BaseAdapter {

    private final Context context;
    private final UserTimeline timeline;
    private final List<Tweet> tweets = new ArrayList<>();

    private TweetTimelineListAdapter(Context context, UserTimeline timeline) {
        this.context = context;
        this.timeline = timeline;
        refresh(null);
    }

    /**
     * Reloads the timeline; the callback, if any, hears whether it worked.
     */
    public void refresh(final Callback<TimelineResult<Tweet>> callback) {
        timeline.load(new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                tweets.clear();
                tweets.addAll(result.data.items);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.success(result);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (callback != null) {
                    callback.failure(exception);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        // Twitter Kit's adapter starts loading older tweets when the last position is asked for;
        // this one never pages, so the list holds only what the last load gave.
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    /**
     * Each row here is two plain text views (a bold author and time line, then the text), where
     * Twitter Kit's adapter shows its own tweet views with avatar and media.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView author = new TextView(context);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(author);
            row.addView(new TextView(context));
        }
        Tweet tweet = tweets.get(position);
        ((TextView) row.getChildAt(0)).setText(tweet.user.name + " @" + tweet.user.screenName + " · " + time(tweet));
        ((TextView) row.getChildAt(1)).setText(tweet.text);
        return row;
    }

    private CharSequence time(Tweet tweet) {
        try {
            long time = new SimpleDateFormat(UserTimeline.CREATED_AT_FORMAT, Locale.ENGLISH).parse(tweet.createdAt).getTime();
            return DateUtils.getRelativeTimeSpanString(time);
        } catch (ParseException e) {
            return tweet.createdAt;
        }
    }

    public static class Builder {

        private final Context context;
        private UserTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
