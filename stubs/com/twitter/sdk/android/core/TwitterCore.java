// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter kit): the twitter4j client the
// timelines read through. It takes twitter4j's own configuration (twitter4j.properties or system
// properties such as twitter4j.restBaseURL, read when twitter4j is first used) and the credentials
// in it; without any, it signs the app in with its consumer key and secret for an
// application-only token (POST to twitter4j.oauth2.tokenURL), as the kit's guest sign-in does.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Authorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationContext;

public class TwitterCore extends Kit {

    private final TwitterAuthConfig authConfig;
    private Twitter apiClient;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static TwitterCore getInstance() {
        return Fabric.getKit(TwitterCore.class);
    }

    /**
     * Blocks while it asks for the token the first time, so it is called off the main thread.
     */
    public synchronized Twitter getApiClient() throws twitter4j.TwitterException {
        if (apiClient == null) {
            Configuration configuration = ConfigurationContext.getInstance();
            Twitter twitter = new TwitterFactory(configuration).getInstance();
            if (!twitter.getAuthorization().isEnabled()) {
                OAuth2Authorization authorization = new OAuth2Authorization(configuration);
                authorization.setOAuthConsumer(authConfig.getConsumerKey(), authConfig.getConsumerSecret());
                twitter = new TwitterFactory(configuration).getInstance(authorization);
                twitter.getOAuth2Token();
            }
            apiClient = twitter;
        }
        return apiClient;
    }
}
