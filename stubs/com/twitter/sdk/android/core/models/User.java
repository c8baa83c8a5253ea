// Stand-in for com.twitter.sdk.android.core.models.User (Twitter kit): who wrote a tweet.
package com.twitter.sdk.android.core.models;

public class User {

    public final String name;
    public final String screenName;

    public User(String name, String screenName) {
        this.name = name;
        this.screenName = screenName;
    }
}
