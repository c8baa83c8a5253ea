// Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter kit).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
