/*
 * Tests the people screen hosted in the main activity, whose fragment pages attendees and
 * invitations through its pagesAdapter. The attendee page is expected to load 10 people first and
 * the rest on scrolling. The menu's filter dialog narrows that page by position and remembers the
 * checked rows. The invitations page accepts and declines requests and updates the repository.
 * Lists load asynchronously, so each step waits for the expected row count before asserting.
 */
package com.obmebex.app.internal.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PeopleFragmentTest extends AppTest {

    private MainActivity_ activity;
    private PeopleFragment people;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(1).get()).setup().get();
        // The fragment is looked up in the container after setup, when the activity opened with
        // selected(1) has attached it.
        people = (PeopleFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private ListView page(int page) {
        // Reaches the ListView inside a page fragment, so that fragment's view must already have
        // been created.
        return people.pagesAdapter.getItem(page).getView().findViewById(R.id.list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((Person) list.getItemAtPosition(i)).name);
        }
        return names;
    }

    private AlertDialog filterDialog() throws Exception {
        // Clears recorded dialogs so a dialog left from an earlier call cannot satisfy the wait.
        ShadowAlertDialog.reset();
        waitUntil(() -> {
            // The click sits inside the condition, so it is repeated until a dialog appears.
            shadowOf(activity).clickMenuItem(R.id.filter);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void check(AlertDialog dialog, int item) {
        // Toggles a row of the dialog's multi-choice list by position alone, passing no row view.
        dialog.getListView().performItemClick(null, item, item);
    }

    @Test
    public void allAttendeesArePagedAndScrollingLoadsTheRest() throws Exception {
        signIn("ana.ribeiro@example.com");
        open();
        ListView list = page(0);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("Bruno Carvalho", names(list).get(0));
        scrollTwiceWhileBackgroundWorkIsLate(list, 9);
        waitUntil(() -> list.getCount() >= 13);
        // The full ordered list must hold each of the 13 names once, so the rows loaded by
        // scrolling are appended without repeats.
        assertEquals(List.of("Bruno Carvalho", "Carla Mendes", "Diego Fernandes", "Eduardo Lima",
                "Fernanda Souza", "Gabriel Almeida", "Helena Costa", "Igor Martins", "Juliana Rocha",
                "Karina Teixeira", "Lucas Pereira", "Marina Duarte", "Nelson Barbosa"), names(list));
    }

    @Test
    public void filterByPositionKeepsTheChoiceAndAnEmptyChoiceListsEveryone() throws Exception {
        signIn("ana.ribeiro@example.com");
        open();
        ListView list = page(0);
        waitUntil(() -> list.getCount() == 10);
        AlertDialog dialog = filterDialog();
        check(dialog, 0);
        check(dialog, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checking positions 0 and 1 together is expected to leave 4 attendees.
        waitUntil(() -> page(0).getCount() == 4);
        assertEquals(List.of("Bruno Carvalho", "Diego Fernandes", "Gabriel Almeida", "Igor Martins"), names(page(0)));

        dialog = filterDialog();
        // The reopened dialog must show the earlier choice, rows 0 and 1 of 8, still checked.
        assertArrayEquals(new boolean[]{true, true, false, false, false, false, false, false},
                checked(dialog.getListView()));
        // Unchecking both rows and confirming must list all 10 again rather than nobody.
        check(dialog, 0);
        check(dialog, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> page(0).getCount() == 10);
    }

    /** Which rows of the dialog's list show a check mark. */
    private static boolean[] checked(ListView list) {
        boolean[] out = new boolean[list.getCount()];
        for (int i = 0; i < out.length; i++) {
            list.getAdapter().getView(i, null, list);
            out[i] = list.isItemChecked(i);
        }
        return out;
    }

    @Test
    public void invitationsAreAcceptedAndDeclined() throws Exception {
        signIn("fernanda.souza@example.com");
        // Signing in as the other account first makes it the sender of a request; the test then
        // switches back to the receiving account.
        Repository.get().forPeople().requestFriendship(6, 1, "Fernanda Souza");
        signIn("ana.ribeiro@example.com");
        open();
        // Clicks the tab labelled CONVITES, found among the touchable views of the tab strip.
        for (View tab : people.tabs.getTouchables()) {
            if (tab instanceof TextView && ((TextView) tab).getText().toString().equals("CONVITES")) {
                tab.performClick();
            }
        }
        ListView list = page(1);
        waitUntil(() -> list.getCount() == 2);
        assertEquals(List.of("Carla Mendes", "Fernanda Souza"), names(list));

        // Row views are built through the adapter to reach their buttons. Row 0 is used each time
        // because each action removes that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.accept).performClick();
        waitUntil(() -> list.getCount() == 1);
        assertEquals("Convite aceito com sucesso!", ShadowToast.getTextOfLatestToast());
        list.getAdapter().getView(0, null, list).findViewById(R.id.decline).performClick();
        waitUntil(() -> list.getCount() == 0);
        // With no invitations left, the invitations page shows its empty-state text.
        assertEquals("Você não tem nenhum convite.", ((TextView) people.pagesAdapter.getItem(1).getView().findViewById(R.id.empty)).getText().toString());

        // Accepting made the sender a friend, second in the friends list, and no invitations
        // remain in the repository.
        assertEquals("Carla Mendes", Repository.get().forPeople().fetchFriends(0).get(1).name);
        assertEquals(0, Repository.get().forPeople().fetchInvitations(0).size());
    }
}
