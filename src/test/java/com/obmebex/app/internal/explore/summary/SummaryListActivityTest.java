/*
 * Drives the summary list screen under Robolectric. It builds the activity through its own intent
 * builder and waits for the list to fill. It then types queries into the options-menu search field
 * and compares the ids of the rows that remain. The expected ids and order depend on the fixture
 * data the signed-in account sees. A second case checks that an account without access ends up on
 * the restricted-access screen while the list activity finishes.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SummaryListActivityTest extends AppTest {

    /**
     * setup() runs create, start and resume, so the options menu and the list exist before any
     * test touches them.
     */
    private static SummaryListActivity open() {
        return Robolectric.buildActivity(SummaryListActivity_.class,
                SummaryListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
    }

    /**
     * Joins each row's summary id with single spaces; for example, rows with ids 402 and 409 give
     * "402 409". An empty list gives an empty string after trim.
     */
    private static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            out.append(((com.obmebex.app.values.Summary) list.getItemAtPosition(i)).id).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void searchFiltersTitlesAuthorsAndKeywordsAsYouType() throws Exception {
        signIn("bruno.carvalho@example.com");
        SummaryListActivity activity = open();
        ListView list = activity.findViewById(R.id.summary_list);
        // The list fills asynchronously, so each step waits for the expected state instead of
        // asserting at once.
        waitUntil(() -> list.getCount() == 12);
        // The search field is the action view of the menu item created during setup.
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();

        // setQuery with false filters as the user types, without submitting. An upper-case query
        // is expected to match two rows.
        search.setQuery("ALUMÍNIO", false);
        waitUntil(() -> titles(list).equals("402 409"));
        search.setQuery("luciana", false);
        waitUntil(() -> titles(list).equals("401 407"));
        search.setQuery("desgaste", false);
        waitUntil(() -> titles(list).equals("406 411"));
        search.setQuery("titânio", false);
        // A query with no hits empties the list and shows the toast checked next.
        waitUntil(() -> list.getCount() == 0);
        assertEquals("Sua busca não retornou resultados!", ShadowToast.getTextOfLatestToast());
        // Clearing the query brings back all 12 rows, so each filter runs over the full set rather
        // than narrowing the previous result.
        search.setQuery("", false);
        waitUntil(() -> list.getCount() == 12);

        // Position 2 of the unfiltered list is expected to carry id 403, which the details intent
        // must pass as the long extra "id".
        shadowOf(list).performItemClick(2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(403L, details.getLongExtra("id", 0));
    }

    @Test
    public void withoutAccessTheCodeScreenOpensInstead() throws Exception {
        signIn("ana.ribeiro@example.com");
        SummaryListActivity activity = open();
        // For this account the list activity finishes itself and starts the restricted-access
        // screen, which the shadow records as the next started activity.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestrictedAccessSummaryActivity_.class.getName(), next.getComponent().getClassName());
    }
}
