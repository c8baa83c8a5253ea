/*
 * Opens the news screen and checks the timeline served by the fixture server, then pulls to
 * refresh twice. With the server stopped the spinner must stop and all 25 items stay; after
 * restarting the server on a seed with one extra tweet, that tweet must show first and the count
 * reach 26. pull fakes a downward drag on the refresh layout, and spinning looks for a visible
 * ProgressBar among its children.
 */
package com.obmebex.app.internal.explore.news;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmebex.app.AppTest;
import com.obmebex.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewsActivityTest extends AppTest {

    @Test
    public void showsTheTimelineAndPullRefreshesIt() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity_.class,
                NewsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        ListView list = activity.findViewById(R.id.list_news);
        ViewGroup swipe = activity.findViewById(R.id.swiperefresh);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(25, list.getCount());
        // Each row begins with account name and handle, then a separator before the time, which
        // varies.
        assertTrue(texts(list.getChildAt(0)).startsWith("Semana de Metalurgia @semanametalurgia · "));
        assertTrue(texts(list.getChildAt(0)).endsWith("\nFotos do evento já estão disponíveis em nossa página.\n"));

        // a failed refresh stops the spinner and keeps the tweets
        EventServer.stop();
        pull(swipe);
        assertTrue(spinning(swipe));
        waitUntil(() -> !spinning(swipe));
        assertEquals(25, list.getCount());

        // Reads the shared seed file, relative to the working directory, so a tweet can be added
        // to the twitter tweets array.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
        JsonObject tweet = new JsonObject();
        // The list is expected to place this added tweet first, per the last assertion.
        tweet.addProperty("id", 926000000000025000L);
        tweet.addProperty("text", "Já estão abertas as inscrições para 2018.");
        tweet.addProperty("createdAt", "2017-11-06T10:00:00-0200");
        seed.getAsJsonObject("twitter").getAsJsonArray("tweets").add(tweet);
        // The temporary seed file is deleted when the JVM exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        // Set only around the start call and cleared in finally even if start throws, so nothing
        // later sees this seed.
        System.setProperty("seed", file.getPath());
        try {
            EventServer.start();
        } finally {
            System.clearProperty("seed");
        }
        pull(swipe);
        waitUntil(() -> !spinning(swipe));
        assertEquals(26, list.getCount());
        assertTrue(texts(list.getChildAt(0)).endsWith("\nJá estão abertas as inscrições para 2018.\n"));
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Each step is an action and a y; y moves from 50 through 150 to 450, a 400 px pull, which
        // the assertion below shows is enough to start a refresh.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}}) {
            // Arguments are down time, event time, action, x fixed at 100, y and meta state 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 100, step[1], 0));
        }
    }

    private static boolean spinning(ViewGroup swipe) {
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // A visible ProgressBar child means a refresh is running.
            if (swipe.getChildAt(i) instanceof ProgressBar && swipe.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
