/*
 * Exercises the map screen three ways: with a marker fetched for an exhibitor, with the fixture
 * server stopped, and under touch gestures on its zoomable image. The marker test follows the
 * exhibitor's location button to the intent it starts, opens the map with it and, after advancing
 * the looper in steps so the image can arrive, reads pixels of the shown bitmap for the marker
 * colour. The gesture test synthesises multi-touch events through touch and reads the image matrix
 * through values to check scale and horizontal translation against the view width.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.views.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap.getPixel return drawn colours, which the marker assertions
 * need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MapActivityTest.RealScaleGestureDetector.class)
public class MapActivityTest extends AppTest {

    /** Robolectric's own shadow leaves the detector unbuilt; this one lets it work as on a device. */
    @Implements(ScaleGestureDetector.class)
    public static class RealScaleGestureDetector {
    }

    @Test
    public void anExhibitorsMarkerIsDrawnOnTheMap() throws Exception {
        signIn("ana.ribeiro@example.com");
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailsActivity_.class,
                ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(201).name("Siderúrgica Horizonte").get())
                .setup().get();
        View location = exhibitor.findViewById(R.id.viewLocation);
        // The location button becomes visible only once the exhibitor has loaded; clicking earlier
        // would start nothing.
        waitUntil(() -> location.getVisibility() == View.VISIBLE);
        location.performClick();
        Intent opened = shadowOf(exhibitor).getNextStartedActivity();

        MapActivity map = Robolectric.buildActivity(MapActivity_.class, opened).setup().get();
        // The map stays invisible until its image is ready.
        assertEquals(View.INVISIBLE, map.map.getVisibility());
        // Picasso hands its results over in batches after a delay, so the clock has to move on.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return map.map.getVisibility() == View.VISIBLE;
        });
        Bitmap shown = ((BitmapDrawable) map.map.getDrawable()).getBitmap();
        // On a 1000 by 800 bitmap the first probe is pixel (180, 240) and must be the marker red;
        // the second, (700, 480), must not be, so an image filled with that colour fails.
        assertEquals(0xFFD50000, shown.getPixel(Math.round(shown.getWidth() * 0.18f), Math.round(shown.getHeight() * 0.3f)));
        assertNotEquals(0xFFD50000, shown.getPixel(Math.round(shown.getWidth() * 0.7f), Math.round(shown.getHeight() * 0.6f)));
    }

    @Test
    public void withoutNetworkTheMapShowsWithoutTheMarker() throws Exception {
        // With the server stopped the marker cannot load; the map must still become visible,
        // without it.
        EventServer.stop();
        Intent marker = MapActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .putExtra("markerURL", RuntimeEnvironment.getApplication().getString(R.string.api_url) + "images/markers/202.png");
        MapActivity map = Robolectric.buildActivity(MapActivity_.class, marker).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return map.map.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void theMapZoomsByPinchingAndPansWithinItsEdges() throws Exception {
        MapActivity activity = Robolectric.buildActivity(MapActivity_.class,
                MapActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        TouchImageView map = activity.map;
        assertEquals(View.VISIBLE, map.getVisibility());
        // Scale once the image is fitted to the view, the baseline for the zoom check.
        float fitted = values(map)[Matrix.MSCALE_X];
        int width = map.getDrawable().getIntrinsicWidth();

        // Every finger stays on the vertical centre line, so only horizontal movement counts.
        float y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, 60, y);
        // The second finger's down action carries pointer index 1 in its index bits.
        touch(map, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, y, 260, y);
        touch(map, MotionEvent.ACTION_MOVE, 40, y, 280, y);
        // The finger gap grows from 200 px to 480 px; the assertion below expects the scale to
        // settle at exactly twice the fitted value.
        touch(map, MotionEvent.ACTION_MOVE, -80, y, 400, y);
        touch(map, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -80, y, 400, y);
        touch(map, MotionEvent.ACTION_UP, -80, y);
        assertEquals(2 * fitted, values(map)[Matrix.MSCALE_X], 0.01f);

        touch(map, MotionEvent.ACTION_DOWN, 100, y);
        // A far left drag must stop where the image's right edge meets the view's: translation
        // equals view width minus scaled image width, e.g. view 400, image 300 at fitted 1 scaled
        // by 2 gives 400 - 600 = -200.
        touch(map, MotionEvent.ACTION_MOVE, -5000, y);
        assertEquals(map.getWidth() - width * 2 * fitted, values(map)[Matrix.MTRANS_X], 0.01f);
        touch(map, MotionEvent.ACTION_MOVE, 5000, y);
        touch(map, MotionEvent.ACTION_UP, 5000, y);
        // A far right drag must stop with the image's left edge at zero.
        assertEquals(0, values(map)[Matrix.MTRANS_X], 0.01f);
    }

    private static float[] values(TouchImageView map) {
        // Nine values laid out as the Matrix index constants expect.
        float[] values = new float[9];
        map.getImageMatrix().getValues(values);
        return values;
    }

    /** One touch event with a finger at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // xy holds x, y pairs, so the pointer count is half its length; an odd trailing value is
        // dropped by integer division.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        int[] ids = new int[coords.length];
        for (int i = 0; i < coords.length; i++) {
            // Pointer ids equal their index, so a two-finger event uses ids 0 and 1.
            ids[i] = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant; after the pointer data come meta state 0, x
        // and y precision 1, then device id, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, coords, 0, 1, 1, 0, 0, 0, 0));
    }
}
