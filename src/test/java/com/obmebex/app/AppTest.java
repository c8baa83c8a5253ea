package com.obmebex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.EventServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in (stubs/server) in this JVM, and waits for the
 * app's background work the way a person waits for a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PASSWORD = "senha123";

    @Before
    public void startServer() throws Exception {
        // Each test starts a new server, so data written by one test does not reach the next.
        EventServer.start();
    }

    @After
    public void stopServer() {
        // Restores the executor that holdBackgroundWork may have replaced, before the next test.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        EventServer.stop();
    }

    /** Signs in through the app's own login repository, which stores the session. */
    protected static void signIn(String email) {
        if (!Repository.get().forLogin().loginViaEmail(email, PASSWORD).wasSuccess()) {
            throw new AssertionError("sign-in failed for " + email);
        }
    }

    /** Taps a tile of Explore on the main screen, as a person does, and gives the intent the app started. */
    protected static Intent tapExploreTile(int position) {
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(0).get()).setup().get();
        ListView tiles = (ListView) main.findViewById(R.id.exploreList);
        tiles.setSelection(position);
        // Lets layout run so the list's visible children match the new selection.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted.
        tiles.performItemClick(tiles.getChildAt(position - tiles.getFirstVisiblePosition()), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Scrolls a list to a row twice while the app's background work starts late, as on a busy
     * device, then lets that work run.
     */
    protected static void scrollTwiceWhileBackgroundWorkIsLate(AbsListView list, int row) throws InterruptedException {
        // Both scrolls happen before any background task runs, so each task queued for the row
        // runs late, one after another.
        List<Runnable> held = holdBackgroundWork();
        list.setSelection(row);
        ShadowLooper.idleMainLooper();
        list.setSelection(row);
        ShadowLooper.idleMainLooper();
        runLate(held);
    }

    /** Holds the app's background work from now on, as on a busy device, until runLate (or the test's end). */
    protected static List<Runnable> holdBackgroundWork() {
        List<Runnable> held = new ArrayList<>();
        // Every task the app submits is kept in order and not run.
        BackgroundExecutor.setExecutor(held::add);
        return held;
    }

    /** Stops holding background work, then runs what was held, late, on a thread of its own. */
    protected static void runLate(List<Runnable> held) throws InterruptedException {
        // The default executor is back before the held tasks run, so work they start runs
        // normally.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // Runs off the test thread, as background work does on a device; join waits until every
        // held task has finished.
        Thread late = new Thread(() -> held.forEach(Runnable::run));
        late.start();
        late.join();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds, so a condition that never holds fails the test and does not
        // hang it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs posted main-thread work each round, so results handed back to the UI thread are
            // seen.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews (buttons and fields included) under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint, so the hint is collected instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
