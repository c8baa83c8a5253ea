/*
 * News repository that never touches the given Twitter client or sinceId and returns a new empty
 * list on each call.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;

public class FixedNewsRepository implements NewsRepository {

    @Override
    public List<News> fetch(Twitter twitter, long sinceId) {
        return new ArrayList<News>();
    }
}
