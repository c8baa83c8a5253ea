/*
 * Reads news through Repository.get().forNews() with a twitter4j client that holds an OAuth2
 * token, and checks paging. Passing -1 asks for the newest page, and passing an id asks for the
 * items older than it. After EventServer.stop() a fetch yields an empty list instead of throwing.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.AppTest;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.values.News;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import server.EventServer;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Authorization;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationContext;

import static org.junit.Assert.assertEquals;

public class ProductionNewsRepositoryTest extends AppTest {

    @Test
    public void pagesOlderTweetsByMaxIdWithTheirTimes() throws Exception {
        Configuration configuration = ConfigurationContext.getInstance();
        OAuth2Authorization authorization = new OAuth2Authorization(configuration);
        authorization.setOAuthConsumer("key", "secret");
        Twitter twitter = new TwitterFactory(configuration).getInstance(authorization);
        // The application token is requested before any fetch, so the repository receives an
        // authorized client.
        twitter.getOAuth2Token();
        NewsRepository news = Repository.get().forNews();

        // A page holds 20 items, newest first. Ids step down by 1000, from ...024000 at index 0 to
        // ...005000 at index 19.
        List<News> first = news.fetch(twitter, -1);
        assertEquals(20, first.size());
        assertEquals(926000000000024000L, first.get(0).id);
        assertEquals("Fotos do evento já estão disponíveis em nossa página.", first.get(0).text);
        assertEquals(Date.from(java.time.Instant.parse("2017-11-05T12:00:00Z")), first.get(0).time);
        assertEquals(926000000000005000L, first.get(19).id);

        // Passing the last id returns only older items, not that item again. The page starts at
        // ...004000, one step below ...005000, and holds the remaining 5, making 25 in all.
        List<News> next = news.fetch(twitter, first.get(19).id);
        assertEquals(5, next.size());
        assertEquals(926000000000004000L, next.get(0).id);
        assertEquals(926000000000000000L, next.get(4).id);
        assertEquals(Date.from(java.time.Instant.parse("2017-10-25T12:00:00Z")), next.get(4).time);
        // Fetching below the oldest id gives an empty list, which marks the end of paging.
        assertEquals(0, news.fetch(twitter, next.get(4).id).size());

        EventServer.stop();
        assertEquals(0, news.fetch(twitter, -1).size());
    }
}
