// Stand-in for com.twitter.sdk.android.tweetui.UserTimeline (Twitter kit): the latest tweets of
// one screen name, read through twitter4j (statuses/user_timeline) off the main thread and
// answered on it.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import twitter4j.Paging;
import twitter4j.Status;

public class UserTimeline {

    static final String CREATED_AT_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";
    private static final int ITEMS_PER_REQUEST = 30;

    private final String screenName;

    private UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Unlike Twitter Kit's UserTimeline, which pages with next and previous and by default asks
     * Twitter to leave out replies, this has only this one load of the newest ITEMS_PER_REQUEST
     * tweets and sends no exclude_replies.
     */
    void load(final Callback<TimelineResult<Tweet>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    SimpleDateFormat createdAt = new SimpleDateFormat(CREATED_AT_FORMAT, Locale.ENGLISH);
                    final List<Tweet> tweets = new ArrayList<>();
                    for (Status status : TwitterCore.getInstance().getApiClient().timelines()
                            .getUserTimeline(screenName, new Paging().count(ITEMS_PER_REQUEST))) {
                        tweets.add(new Tweet(status.getId(), createdAt.format(status.getCreatedAt()), status.getText(),
                                new User(status.getUser().getName(), status.getUser().getScreenName())));
                    }
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.success(new Result<>(new TimelineResult<>(tweets)));
                        }
                    };
                } catch (final Exception e) {
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(new TwitterException("Request Failure", e));
                        }
                    };
                }
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }).start();
    }

    public static class Builder {

        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
