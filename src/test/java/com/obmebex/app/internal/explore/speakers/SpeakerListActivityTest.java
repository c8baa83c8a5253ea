/*
 * Checks the speaker grid's paging and navigation. The first page fills 10 cells. Scrolling to its
 * end while background work runs late must add exactly one further page, for 14 distinct speakers.
 * A tap then opens the details screen with that speaker's name and id.
 */
package com.obmebex.app.internal.explore.speakers;

import android.content.Intent;
import android.widget.GridView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.values.Speaker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpeakerListActivityTest extends AppTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndATapOpensTheSpeaker() throws Exception {
        SpeakerListActivity activity = Robolectric.buildActivity(SpeakerListActivity_.class,
                SpeakerListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        GridView grid = activity.findViewById(R.id.speakerList);
        waitUntil(() -> grid.getCount() == 10);
        // Position 9 is the last cell of the first page. Scrolling there twice must still load the
        // next page only once.
        scrollTwiceWhileBackgroundWorkIsLate(grid, 9);
        waitUntil(() -> grid.getCount() >= 14);
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            ids.add(((Speaker) grid.getItemAtPosition(i)).id);
        }
        // Distinct ids and the row count must both be 14, which catches a page appended twice.
        assertEquals(14, ids.size());
        assertEquals(14, grid.getCount());

        // The cell at position 4 holds speaker 102.
        shadowOf(grid).performItemClick(4);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakerDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals("Luciana Farias", details.getStringExtra("name"));
        assertEquals(102L, details.getLongExtra("id", 0));
    }
}
