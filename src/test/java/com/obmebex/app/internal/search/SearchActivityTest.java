/*
 * Tests the global search screen. Each search builds a new activity, submits the query from the
 * toolbar's search view and waits until the empty-state text no longer starts with its prompt.
 * Results are grouped under section headers in the expandable list, and empty sections are left
 * out. Tapping a hit opens the profile, speaker or exhibitor screen with the matching id. A search
 * made without signing in is expected to fail with an error toast and error text.
 */
package com.obmebex.app.internal.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {

    private SearchActivity_ activity;
    private ExpandableListView list;

    private void search(String query) throws Exception {
        activity = Robolectric.buildActivity(SearchActivity_.class,
                SearchActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        list = activity.findViewById(R.id.list);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        TextView empty = activity.findViewById(R.id.empty);
        // The wait ends when the empty view leaves its initial prompt, whether for results, no
        // results or an error.
        waitUntil(() -> !empty.getText().toString().startsWith("Faça"));
    }

    /** The rows of the list, headers and hits, as the list's adapter draws them. */
    private String rows() {
        // Builds each row view through the adapter and flattens its texts, so headers and hits
        // come out in list order, one per line.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /**
     * Clicks the first SearchItem with this display name, skipping headers, and returns the intent
     * it started. It fails if no row matches.
     */
    private Intent tap(String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SearchItem && ((SearchItem) list.getItemAtPosition(i)).displayName.equals(name)) {
                list.performItemClick(null, i, i);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void searchShowsSectionsAndOpensAUser() throws Exception {
        signIn("ana.ribeiro@example.com");
        search("ca");
        assertEquals("USUÁRIOS\nBruno Carvalho\nCarla Mendes\nLucas Pereira\n"
                        + "PALESTRANTES\nCamila Nogueira\nCarla Nunes\n"
                        + "EXPOSITORES\nSiderúrgica Horizonte\nAutomação Forja\nMineração Serra Azul\n"
                        + "PATROCINADORES\nPetroquímica Atlântico\nFundição Santa Rita\n",
                rows());
        Intent opened = tap("Carla Mendes");
        assertEquals(PersonProfileActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, ((PersonWrapper) opened.getSerializableExtra("wrapper")).get().id);
    }

    @Test
    public void emptySectionsAreLeftOutAndEachTypeOpensItsScreen() throws Exception {
        signIn("ana.ribeiro@example.com");
        search("br");
        assertEquals("USUÁRIOS\nBruno Carvalho\nGabriel Almeida\nEXPOSITORES\nBritagem Brasil\n"
                + "PATROCINADORES\nAlumínio Brasil\n", rows());
        Intent exhibitor = tap("Britagem Brasil");
        assertEquals(ExhibitorDetailsActivity_.class.getName(), exhibitor.getComponent().getClassName());
        // Exhibitors and sponsors open the same details screen, told apart by the sponsor flag.
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(210, exhibitor.getLongExtra("id", 0));
        assertFalse(exhibitor.getBooleanExtra("sponsor", true));
        Intent sponsor = tap("Alumínio Brasil");
        assertEquals(301, sponsor.getLongExtra("id", 0));
        assertTrue(sponsor.getBooleanExtra("sponsor", false));

        search("luciana");
        Intent speaker = tap("Luciana Farias");
        assertEquals(SpeakerDetailsActivity_.class.getName(), speaker.getComponent().getClassName());
        assertEquals(102, speaker.getLongExtra("id", 0));

        search("xyz");
        // A query with no hits leaves the list empty and puts the no-results text in the empty
        // view.
        assertEquals(0, list.getCount());
        assertEquals("Sua busca não retornou resultados", ((TextView) activity.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void aFailedSearchSaysSo() throws Exception {
        // No account is signed in here, so the search request is expected to fail.
        search("ana");
        assertEquals("Erro ao buscar, tente novamente", ShadowToast.getTextOfLatestToast());
        assertEquals("Erro ao buscar, tente novamente", ((TextView) activity.findViewById(R.id.empty)).getText().toString());
    }
}
