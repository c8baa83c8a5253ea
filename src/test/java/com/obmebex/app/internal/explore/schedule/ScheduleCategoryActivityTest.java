/*
 * Drives the programme: the category grid, the talks screen each category opens, the date filter
 * carried between them, and the personal agenda built from favourites written to the Firebase
 * database. openProgramme signs in and opens the categories before each test, and the
 * EventTimeZone rule fixes the default zone so talk times render as the seed gives them. favourite
 * writes or removes a talk under one user's schedule path; openCategory taps a tile, opens the
 * talks screen with the intent it started and expands every venue group, keeping that intent and
 * screen in the shared fields. Further tests cover detaching a page, screens left before they
 * render, and network failure.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1600dp tall screen lets the lists lay out their rows, which the assertions reading children by
 * index need.
 */
@Config(qualifiers = "h1600dp")
public class ScheduleCategoryActivityTest extends AppTest {

    @Rule
    public final EventTimeZone zone = new EventTimeZone();

    private Activity categories;
    private View grid;
    /**
     * Intent of the last category tap; tests compare its filter extra and hand it back with
     * receiveResult.
     */
    private Intent talks;
    /**
     * Talks screen opened by openCategory, or directly in the network test.
     */
    private Activity schedule;

    @Before
    public void openProgramme() {
        // Favourites and the agenda belong to the signed-in user.
        signIn("ana.ribeiro@example.com");
        categories = Robolectric.buildActivity(ScheduleCategoryActivity_.class,
                ScheduleCategoryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        grid = categories.findViewById(R.id.categoriesList);
    }

    @Test
    public void aCategoryShowsItsTalksByVenue() throws Exception {
        // Five category tiles; one title wraps onto two lines in texts.
        waitUntil(() -> texts(grid).equals("Sessões Plenárias\nSiderurgia\nMetais Não Ferrosos\nMateriais Avançados\n"
                + "Mineração e\nMeio Ambiente\nWorkshops Técnicos\n"));
        // Talk 511 is favourited before the category opens, so its row must show the tag.
        favourite(511, true);
        ExpandableListView list = openCategory("Materiais Avançados");
        // Opened without a filter, the intent carries no FILTER extra.
        assertNull(talks.getSerializableExtra(ScheduleActivity.FILTER));
        // Venues are groups, each with one talk row beneath it.
        assertEquals("Sala Alumínio\nFri - 03/11/17\n15:00 - 15:50\nCorrosão em ambientes marinhos\nVanessa Lopes\n"
                + "Espaço Inovação\nFri - 03/11/17\n14:00 - 14:50\nRevestimentos nanoestruturados\nAndré Siqueira\n", texts(list));
        // Children 1 and 3 are the talk rows of the two venues; only 511's tag is visible.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tag).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.tag).getVisibility());

        // Tapping row 3 opens session details with the talk id, venue name and type as extras.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent details = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SessionDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(511L, details.getLongExtra("id", 0));
        assertEquals("Espaço Inovação", details.getStringExtra("venueName"));
        assertEquals("Palestra", details.getStringExtra("type"));
    }

    @Test
    public void dateFiltersGoToTheTalksAndComeBack() throws Exception {
        waitUntil(() -> grid.findViewById(R.id.category_name) != null);
        AlertDialog dialog = openFilter(categories);
        assertEquals("Filtrar por:\n01/11/2017\n02/11/2017\n03/11/2017\n04/11/2017\nCancelar\nFiltrar\n",
                texts(dialog.getWindow().getDecorView()));
        // Checking the third date and then cancelling must not keep it, as the reopened dialog
        // shows.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog = openFilter(categories);
        assertFalse(dialog.getListView().isItemChecked(2));
        // Position 0 is the first date; confirming narrows the grid to categories with talks that
        // day.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(grid).equals("Sessões Plenárias\nSiderurgia\n"));

        ExpandableListView list = openCategory("Siderurgia");
        // The filter reaches the talks screen as a serializable set of date strings.
        assertEquals(Collections.singleton("01/11/2017"), talks.getSerializableExtra(ScheduleActivity.FILTER));
        assertEquals("Aços avançados de alta resistência\nLingotamento contínuo: controle de qualidade\n", titles(list));

        // The talks screen's dialog starts from the same choice.
        dialog = openFilter(schedule);
        assertTrue(dialog.getListView().isItemChecked(0));
        // Adding the third date gives the first venue group three talks.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 3);
        // The list is expanded again because it re-renders with the new data.
        expand(list);
        assertEquals("Aços avançados de alta resistência\nLingotamento contínuo: controle de qualidade\n"
                + "Redução de minério de ferro\n", titles(list));

        // Home sets the screen's result, which is then handed to the categories screen by hand; it
        // must then show the categories of both chosen dates.
        shadowOf(schedule).clickMenuItem(android.R.id.home);
        shadowOf(categories).receiveResult(talks, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        waitUntil(() -> texts(grid).equals("Sessões Plenárias\nSiderurgia\nMateriais Avançados\nWorkshops Técnicos\n"));
    }

    @Test
    public void myScheduleFollowsTheFavourites() throws Exception {
        // Tabs are found among the touchables by label; tapping the agenda one moves the pager to
        // it.
        for (View tab : categories.findViewById(R.id.tabs).getTouchables()) {
            if (((TextView) tab).getText().equals("MINHA AGENDA")) {
                tab.performClick();
            }
        }
        ViewGroup page = (ViewGroup) categories.findViewById(R.id.pager);
        ExpandableListView list = (ExpandableListView) page.findViewById(R.id.scheduleList);
        String empty = "Você ainda não adicionou atividades à sua agenda.\n";
        assertEquals(empty, texts(page));
        favourite(511, true);
        favourite(506, true);
        // Writes 501 under a different user node from the one favourite uses; the expected text
        // below lists only 506 and 511.
        FirebaseDatabase.getInstance().getReference().child("40/user_schedule/2/501/talkId").setValue("501");
        String both = "Sala Alumínio\nThu - 02/11/17\n10:00 - 11:30\nReciclagem de metais não ferrosos\n"
                + "Marcos Azevedo/Beatriz Tavares\nEspaço Inovação\nFri - 03/11/17\n14:00 - 14:50\n"
                + "Revestimentos nanoestruturados\nAndré Siqueira\n";
        // Each favourite renders the list anew, so the groups are opened once the last render is in.
        waitUntil(() -> {
            // The adapter is null until the first render, so expansion waits for it.
            if (list.getExpandableListAdapter() != null) {
                expand(list);
            }
            return texts(page).equals(both);
        });

        // Removing favourites one at a time shrinks the groups from 2 to 1 to 0, and the empty
        // message returns.
        favourite(506, false);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        favourite(511, false);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        assertEquals(empty, texts(page));
    }

    @Test
    public void talksShowAgainWhenTheirPageComesBack() throws Exception {
        waitUntil(() -> grid.findViewById(R.id.category_name) != null);
        openCategory("Materiais Avançados");
        // The first pager page is found by the tag form "android:switcher:<pager id>:0".
        Fragment page = schedule.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Detaching and attaching rebuilds the page's view, so its list must be looked up and
        // filled again.
        schedule.getFragmentManager().beginTransaction().detach(page).commitNow();
        schedule.getFragmentManager().beginTransaction().attach(page).commitNow();
        ExpandableListView list = (ExpandableListView) page.getView().findViewById(R.id.scheduleList);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        // The wait dialog must be closed once the rebuilt page has its data.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        expand(list);
        assertEquals("Corrosão em ambientes marinhos\nRevestimentos nanoestruturados\n", titles(list));
    }

    @Test
    public void aFavouriteWhoseGroupChangedCanBeRemoved() throws Exception {
        favourite(511, true);
        waitUntil(() -> grid.findViewById(R.id.category_name) != null);
        ExpandableListView list = openCategory("Materiais Avançados");
        // Adds an extra field under 511's node before removing it; its tag must still clear.
        FirebaseDatabase.getInstance().getReference().child("40/user_schedule/1/511/again").setValue("506");
        favourite(511, false);
        waitUntil(() -> list.getChildAt(3).findViewById(R.id.tag).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void screensLeftBeforeTheyRenderStayQuiet() throws Exception {
        favourite(511, true);
        waitUntil(() -> grid.findViewById(R.id.category_name) != null);
        // The first tile's intent is kept to build a talks screen directly.
        grid.getTouchables().get(0).performClick();
        Intent talksIntent = shadowOf(categories).getNextStartedActivity();
        // Held from here, so both screens below are set up before any of their fetches return.
        List<Runnable> held = holdBackgroundWork();
        ActivityController<?> leftCategories = Robolectric.buildActivity(ScheduleCategoryActivity_.class,
                ScheduleCategoryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        ActivityController<?> leftTalks = Robolectric.buildActivity(ScheduleActivity_.class, talksIntent).setup();
        // The held work runs and both screens are destroyed before the looper is idled, so any
        // results land on screens that are gone; the test passes only if that raises nothing.
        runLate(held);
        leftCategories.pause().stop().destroy();
        leftTalks.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // A favourite changed later is fetched for the open programme only.
        List<Runnable> later = holdBackgroundWork();
        favourite(506, true);
        ShadowLooper.idleMainLooper();
        // Exactly one task is expected; a destroyed screen that still reacted to the change would
        // add more.
        assertEquals(1, later.size());
    }

    @Test
    public void withNoNetworkTheProgrammeSaysSo() throws Exception {
        String failed = "Erro ao buscar os dados, verifique a conexão e tente novamente";
        waitUntil(() -> grid.findViewById(R.id.category_name) != null);
        grid.getTouchables().get(0).performClick();
        Intent talksIntent = shadowOf(categories).getNextStartedActivity();
        // Stopped after the tile tap, so the intent exists but the new screens' fetches fail.
        EventServer.stop();
        Robolectric.buildActivity(ScheduleCategoryActivity_.class,
                ScheduleCategoryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        schedule = Robolectric.buildActivity(ScheduleActivity_.class, talksIntent).setup().get();
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog must close after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        AlertDialog dialog = openFilter(schedule);
        // Applying a filter fetches again and must fail with the same toast.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the category's tile and opens the talks screen it asks for, every venue opened. */
    private ExpandableListView openCategory(String name) throws Exception {
        // Tiles whose name differs are skipped; if none matches, no activity starts and talks
        // becomes null.
        for (View tile : grid.getTouchables()) {
            if (((TextView) tile.findViewById(R.id.category_name)).getText().equals(name)) {
                tile.performClick();
            }
        }
        // Kept in the field for tests that check the filter extra or return a result.
        talks = shadowOf(categories).getNextStartedActivity();
        schedule = Robolectric.buildActivity(ScheduleActivity_.class, talks).setup().get();
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.scheduleList);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        expand(list);
        return list;
    }

    private static void favourite(int talk, boolean add) {
        // Adding writes the map FirebaseTalkID builds from the id; removing deletes the whole
        // node.
        if (add) {
            FirebaseDatabase.getInstance().getReference().child("40/user_schedule/1/" + talk)
                    .setValue(FirebaseTalkID.create(String.valueOf(talk)).toMap());
        } else {
            FirebaseDatabase.getInstance().getReference().child("40/user_schedule/1/" + talk).removeValue();
        }
    }

    private static AlertDialog openFilter(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        // Lets the dialog finish showing; the result is whichever alert dialog was shown last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void expand(ExpandableListView list) {
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            list.expandGroup(group);
        }
        // Lets the expanded rows lay out before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String titles(ViewGroup list) {
        String titles = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            // Rows with no title view, such as venue headers, add nothing, so only talk titles are
            // listed, one per line.
            titles += title == null ? "" : ((TextView) title).getText() + "\n";
        }
        return titles;
    }
}
