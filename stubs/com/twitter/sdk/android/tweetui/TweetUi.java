// Stand-in for com.twitter.sdk.android.tweetui.TweetUi (Twitter kit): the kit of the timeline
// views; TwitterCore does its requests.
package com.twitter.sdk.android.tweetui;

import io.fabric.sdk.android.Kit;

public class TweetUi extends Kit {
}
