/*
 * Drives the exhibitor grid through paging, the business-category filter and sponsor mode. Pages
 * arrive from background work, so tests wait for counts; some hold that work with
 * holdBackgroundWork and release it with runLate to force an order. Those tests require that a
 * page asked for before a filter is applied stays out of the filtered list, and that the filter
 * menu does nothing until categories arrive. ids renders the grid as exhibitor ids so order and
 * duplicates show in one string.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.values.Exhibitor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitorListActivityTest extends AppTest {

    /**
     * The sponsors flag puts the screen in sponsor mode: its own title, level headings and no
     * filter item.
     */
    private static ExhibitorListActivity open(boolean sponsors) {
        return Robolectric.buildActivity(ExhibitorListActivity_.class,
                ExhibitorListActivity_.intent(RuntimeEnvironment.getApplication()).sponsors(sponsors).get()).setup().get();
    }

    private static String ids(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item must be an Exhibitor; trim drops the last space, so ids 202 and 207
            // give "202 207".
            out.append(((Exhibitor) grid.getItemAtPosition(i)).id).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void scrollingLoadsTheNextPageAndATapOpensTheExhibitor() throws Exception {
        ExhibitorListActivity activity = open(false);
        GridView grid = activity.findViewById(R.id.exhibitorList);
        // The first page holds ten exhibitors.
        waitUntil(() -> grid.getCount() == 10);
        assertTrue(texts(activity.getWindow().getDecorView()).startsWith("Expositores\nFiltrar\nSiderurgia\n"));
        // Position 9 is the last row of the first page, which asks for the next page.
        scrollTwiceWhileBackgroundWorkIsLate(grid, 9);
        waitUntil(() -> grid.getCount() >= 12);
        // Twelve distinct ids in a fixed order, so the repeated scroll did not append the second
        // page twice.
        assertEquals("202 207 210 212 206 203 208 204 205 209 211 201", ids(grid));

        // Position 11 is the last item, id 201.
        shadowOf(grid).performItemClick(11);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExhibitorDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(201L, details.getLongExtra("id", 0));
    }

    private static AlertDialog openFilter(ExhibitorListActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        // Gives null when no alert dialog has been shown, which the test on early taps relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void filterByBusinessCategoryThenClearIt() throws Exception {
        ExhibitorListActivity activity = open(false);
        GridView grid = activity.findViewById(R.id.exhibitorList);
        // categoryPayloads is read by reflection; the filter dialog cannot open before it is set.
        waitUntil(() -> grid.getCount() == 10 && ReflectionHelpers.getField(activity, "categoryPayloads") != null);
        AlertDialog filter = openFilter(activity);
        shadowOf(filter).clickOnItem(0);
        // Checking items 0 and 4 and confirming must leave these five ids in this order.
        shadowOf(filter).clickOnItem(4);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ids(grid).equals("202 210 209 211 201"));

        AlertDialog again = openFilter(activity);
        // The reopened dialog must show the previous choice checked.
        waitUntil(() -> again.getListView().isItemChecked(0) && again.getListView().isItemChecked(4));
        // Tapping both again unchecks them, so confirming clears the filter and the unfiltered
        // first page of ten returns.
        shadowOf(again).clickOnItem(0);
        shadowOf(again).clickOnItem(4);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid.getCount() == 10);
        // Paging still works after clearing: reaching position 9 brings the count to exactly 12.
        grid.setSelection(9);
        waitUntil(() -> grid.getCount() >= 12);
        assertEquals(12, grid.getCount());
    }

    @Test
    public void aPageAskedForBeforeTheFilterStaysOutOfTheFilteredList() throws Exception {
        ExhibitorListActivity activity = open(false);
        GridView grid = activity.findViewById(R.id.exhibitorList);
        waitUntil(() -> grid.getCount() == 10 && ReflectionHelpers.getField(activity, "categoryPayloads") != null);
        // From here background work is queued instead of run, so the page request and the filtered
        // fetch both stay pending.
        List<Runnable> held = holdBackgroundWork();
        // Reaching the last row asks for the next unfiltered page.
        grid.setSelection(9);
        ShadowLooper.idleMainLooper();
        AlertDialog filter = openFilter(activity);
        shadowOf(filter).clickOnItem(0);
        shadowOf(filter).clickOnItem(4);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Two held tasks: the next-page request and the filtered fetch.
        assertEquals(2, held.size());
        // Once both run, the older page's result must not join the list, which keeps only the
        // filtered ids.
        runLate(held);
        ShadowLooper.idleMainLooper();
        assertEquals("202 210 209 211 201", ids(grid));
    }

    @Test
    public void filterTappedBeforeTheCategoriesArriveIsIgnored() throws Exception {
        // Held before opening, so the category fetch has not returned when the filter is tapped.
        List<Runnable> held = holdBackgroundWork();
        ExhibitorListActivity activity = open(false);
        // No dialog appears while categoryPayloads is unset.
        assertNull(openFilter(activity));
        runLate(held);
        waitUntil(() -> ReflectionHelpers.getField(activity, "categoryPayloads") != null);
        assertTrue(openFilter(activity).isShowing());
    }

    @Test
    public void sponsorsShowTheirLevelAndHaveNoFilter() throws Exception {
        ExhibitorListActivity activity = open(true);
        GridView grid = activity.findViewById(R.id.exhibitorList);
        waitUntil(() -> grid.getCount() == 5);
        // Sponsor mode shows a level heading under the screen title.
        assertTrue(texts(activity.getWindow().getDecorView()).startsWith("Patrocinadores\nPatrocínio Diamante\n"));
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.filter));
        // The first sponsor has id 301, and the details intent must be flagged as a sponsor.
        shadowOf(grid).performItemClick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(301L, details.getLongExtra("id", 0));
        assertTrue(details.getBooleanExtra("sponsor", false));
    }
}
