/*
 * Loads a page of tweets from a Twitter timeline through twitter4j and turns each one into a News
 * item holding its id, text and creation date.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class ProductionNewsRepository implements NewsRepository {

    @Override
    public List<News> fetch(Twitter twitter, long maxTweetId) {
        List<News> news;
        try {
            // A maxTweetId of -1 asks for the newest tweets. Any other value sets maxId to
            // maxTweetId - 1, so 1000 returns tweets with ids up to 999 and leaves out tweet 1000
            // itself.
            ResponseList<Status> results = maxTweetId == -1
                    ? twitter.timelines().getUserTimeline("")
                    : twitter.timelines().getUserTimeline("", new Paging().maxId(maxTweetId - 1));

            news = processTweets(results);
        } catch (TwitterException e) {
            // A TwitterException gives an empty list.
            news = new ArrayList<>();
        }
        return news;
    }

    private List<News> processTweets(ResponseList<Status> tweets) {
        List<News> news = new ArrayList<>();
        // Keeps the timeline's order, copying only the id, text and creation date.
        for (Status tweet : tweets) {
            news.add(new News(tweet.getId(), tweet.getText(), tweet.getCreatedAt()));
        }
        return news;
    }
}
