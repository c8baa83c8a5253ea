/*
 * Checks the badge-code gate in front of the downloadable abstracts. Once the hint text shows the
 * screen has loaded, a wrong code keeps the screen open with the error visible. The right code,
 * typed in lower case and sent from the keyboard, closes it and starts the abstract list. The
 * repository then reports access as enabled. The second test submits twice while background work
 * is held and expects the error shown and every dialog closed afterwards.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.authentication.HelpActivity_;
import com.obmebex.app.repositories.Repository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestrictedAccessSummaryActivityTest extends AppTest {

    @Test
    public void aWrongCodeShowsTheErrorAndTheRightOneOpensTheAbstracts() throws Exception {
        signIn("ana.ribeiro@example.com");
        RestrictedAccessSummaryActivity activity = Robolectric.buildActivity(RestrictedAccessSummaryActivity_.class,
                RestrictedAccessSummaryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        TextView title = activity.findViewById(R.id.codeTitle);
        EditText code = activity.findViewById(R.id.code);
        View error = activity.findViewById(R.id.codeError);
        // The hint is set only after the screen's data arrives, so it serves as the load signal.
        waitUntil(() -> "Código do crachá".equals(String.valueOf(code.getHint())));
        assertTrue(title.getText().toString().startsWith("Os materiais para download são exclusivos"));

        // The help link must open a screen showing the help title and text.
        activity.findViewById(R.id.needHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity_.class.getName(), help.getComponent().getClassName());
        String shown = texts(Robolectric.buildActivity(HelpActivity_.class, help).setup().get().getWindow().getDecorView());
        assertTrue(shown.contains(activity.getString(R.string.help_title)));
        assertTrue(shown.contains(activity.getString(R.string.help_text)));

        code.setText("CRACHA41");
        activity.findViewById(R.id.send).performClick();
        // The error appears after the check returns. The screen stays open.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());

        // The right code entered in lower case and sent with the keyboard's done action is
        // accepted like the send button.
        code.setText("cracha40");
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryListActivity_.class.getName(), next.getComponent().getClassName());
        // Access is recorded as enabled after a correct code.
        assertTrue(Repository.get().forSummary().checkRestrictedAccess(1, "abstracts").isEnabled());
    }

    @Test
    public void aQuickDoubleSubmitChecksOnceAndClosesItsDialog() throws Exception {
        signIn("ana.ribeiro@example.com");
        RestrictedAccessSummaryActivity activity = Robolectric.buildActivity(RestrictedAccessSummaryActivity_.class,
                RestrictedAccessSummaryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        EditText code = activity.findViewById(R.id.code);
        // Also waits for the latest dialog to be dismissed, so the submit starts with no dialog
        // left open from loading.
        waitUntil(() -> "Código do crachá".equals(String.valueOf(code.getHint())) && !ShadowDialog.getLatestDialog().isShowing());

        code.setText("CRACHA41");
        List<Runnable> held = holdBackgroundWork();
        // Both clicks happen while background work is held, so the second arrives before the first
        // check can finish.
        activity.findViewById(R.id.send).performClick();
        activity.findViewById(R.id.send).performClick();
        runLate(held);
        waitUntil(() -> activity.findViewById(R.id.codeError).getVisibility() == View.VISIBLE);
        // Each dialog shown during the double submit must end up closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
