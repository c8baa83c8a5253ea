/*
 * Drives the sign-in screen through its fields and buttons against the test server started for
 * each test. Sign-in and sign-up must end on the main screen with the user stored. A
 * forgotten-password request must toast success or failure, and bad input must toast the server's
 * own error text. The helpers fill all three fields at once, wait for the next toast by counting
 * shown toasts, and check that the launcher finishes after starting the main activity.
 */
package com.obmebex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchChooserActivityTest extends AppTest {

    /**
     * Built fresh before each test, so no launcher state carries over between tests.
     */
    private LaunchChooserActivity launcher;

    @Before
    public void openLauncher() {
        launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
    }

    @Test
    public void signsInAndAStoredSessionGoesStraightToTheMainScreen() throws Exception {
        type("", "ana.ribeiro@example.com", PASSWORD);
        launcher.findViewById(R.id.signIn).performClick();
        // Sign-in runs in the background; the launcher finishing marks that it is done.
        waitUntil(launcher::isFinishing);
        assertOpensMain(launcher);
        // This account is the one the server holds as user 1.
        assertEquals(1, (int) new UserPrefs_(launcher).userId().get());

        // A second launcher, with the session now stored, must go straight to the main screen with
        // no input.
        assertOpensMain(Robolectric.buildActivity(LaunchChooserActivity.class).setup().get());
    }

    @Test
    public void signsUpAndMustPickAPosition() throws Exception {
        type("Sofia Prado", "sofia.prado@example.com", PASSWORD);
        launcher.findViewById(R.id.signUp).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog positions = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Arrays.asList(shadowOf(positions).getItems()).contains("Professor(a)"));
        // Back does not dismiss the position list, so picking a position is required.
        positions.onBackPressed();
        assertTrue(positions.isShowing());
        shadowOf(positions).clickOnItem(2);
        waitUntil(launcher::isFinishing);
        assertOpensMain(launcher);
        // Signing in again reads the user back from the server. Item 2 coming back as position id
        // 3 shows the choice was stored there.
        assertEquals(3, Repository.get().forLogin().loginViaEmail("sofia.prado@example.com", PASSWORD).getUser().position.id);
    }

    @Test
    public void asksForANewPassword() throws Exception {
        type("", "ana.ribeiro@example.com", "");
        // Only the e-mail matters here: a known address toasts the sent text, an unknown one the
        // error text.
        launcher.findViewById(R.id.forgotPassword).performClick();
        assertEquals(launcher.getString(R.string.new_password_sent), nextToast());
        type("", "nobody@example.com", "");
        launcher.findViewById(R.id.forgotPassword).performClick();
        assertEquals(launcher.getString(R.string.new_password_error), nextToast());
    }

    @Test
    public void showsTheServersMessageForWrongOrEmptyInput() throws Exception {
        type("", "ana.ribeiro@example.com", "wrong");
        launcher.findViewById(R.id.signIn).performClick();
        assertEquals("E-mail e/ou senha inválidos", nextToast());
        type("", "", "");
        launcher.findViewById(R.id.signIn).performClick();
        assertEquals("Preencha todos os campos", nextToast());
        type("Ana", "ana.ribeiro@example.com", PASSWORD);
        launcher.findViewById(R.id.signUp).performClick();
        assertEquals("Usuário já cadastrado", nextToast());
        // None of the failed attempts left a session token behind.
        assertTrue(new UserPrefs_(launcher).token().get().isEmpty());
    }

    private void type(String name, String email, String password) {
        ((EditText) launcher.findViewById(R.id.name)).setText(name);
        ((EditText) launcher.findViewById(R.id.email)).setText(email);
        ((EditText) launcher.findViewById(R.id.password)).setText(password);
    }

    private static String nextToast() throws Exception {
        // The count is taken before waiting, so a toast shown earlier in the test is not taken for
        // the new one.
        int shown = ShadowToast.shownToastCount();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertOpensMain(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
