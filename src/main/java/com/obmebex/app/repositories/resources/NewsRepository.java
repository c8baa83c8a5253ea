/*
 * Declares fetching news through a twitter4j Twitter client supplied by the caller, given the last
 * news id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.News;

import java.util.List;

import twitter4j.Twitter;

public interface NewsRepository {

    public List<News> fetch(final Twitter twitterApi, final long lastNewsId);

}
