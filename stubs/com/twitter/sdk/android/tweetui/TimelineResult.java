// Stand-in for com.twitter.sdk.android.tweetui.TimelineResult (Twitter kit): the items a timeline
// request gave, newest first.
package com.twitter.sdk.android.tweetui;

import java.util.List;

public class TimelineResult<T> {

    public final List<T> items;

    public TimelineResult(List<T> items) {
        this.items = items;
    }
}
