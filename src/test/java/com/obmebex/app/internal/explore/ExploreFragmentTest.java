/*
 * Signs a user in, opens the main activity on its first section and walks the explore list tile by
 * tile. For each of the nine positions it scrolls the tile into view, records its text, taps it
 * and checks the started activity class, the "eventName" extra and that only the fifth tile
 * carries the sponsors flag. The collected tile texts are compared at the end, so labels and
 * targets must stay in the same order as the two arrays.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.schedule.session.MyCoupomActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.explore.survey.SurveyActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExploreFragmentTest extends AppTest {

    @Test
    public void eachTileOfTheEventOpensItsScreen() throws Exception {
        signIn("ana.ribeiro@example.com");
        // selected(0) opens the main screen on its first section, which is expected to host
        // exploreList.
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(0).get()).setup().get();
        ListView tiles = (ListView) main.findViewById(R.id.exploreList);
        // screens and names are parallel arrays indexed by list position; positions 3 and 4 share
        // the exhibitor screen and differ only in the sponsors extra.
        Class<?>[] screens = {ScheduleCategoryActivity_.class, SpeakerListActivity_.class, SummaryListActivity_.class,
                ExhibitorListActivity_.class, ExhibitorListActivity_.class, MapActivity_.class, WebViewCustomActivity_.class,
                SurveyActivity_.class, MyCoupomActivity_.class};
        String[] names = {"Programação", "Palestrantes", "Summary", "Exhibitors", "Sponsors", "Map", "webview2", "Survey", "Coupon"};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < screens.length; i++) {
            tiles.setSelection(i);
            // Lets the list lay out after the scroll before its child is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Children are counted from the first visible row, so position 7 with first visible
            // position 4 is child 3.
            View tile = tiles.getChildAt(i - tiles.getFirstVisiblePosition());
            shown.append(texts(tile));
            tiles.performItemClick(tile, i, i);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(names[i], opened.getStringExtra("eventName"));
            assertEquals(i == 4, opened.getBooleanExtra("sponsors", false));
        }
        assertEquals(9, tiles.getCount());
        // Some labels wrap, so nine tiles give ten lines of text.
        assertEquals("PROGRAMAÇÃO\nPALESTRANTES\nMATERIAIS PARA\nDOWNLOAD\nEXPOSITORES\nPATROCINADORES\nEXPOSIÇÃO\nSITE\nPESQUISA\nMEU CUPOM\n",
                shown.toString());
    }
}
