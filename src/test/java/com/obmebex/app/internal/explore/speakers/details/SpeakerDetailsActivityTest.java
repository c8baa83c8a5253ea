/*
 * Exercises the speaker details screen: profile text, social links, talk links and star ratings.
 * open builds the screen and waits for the speaker name, so callers see loaded data. opened taps a
 * button and returns the URI of the started activity, or null when the tap starts nothing. release
 * simulates a finger lifted at a fraction of the rating bar's width and returns the dialog that
 * follows. One test holds background work and then stops the server, so the social buttons are
 * tried both before the details arrive and after the load fails.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeakerDetailsActivityTest extends AppTest {

    private static SpeakerDetailsActivity open(long id, String name) throws Exception {
        SpeakerDetailsActivity activity = Robolectric.buildActivity(SpeakerDetailsActivity_.class,
                SpeakerDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(id).name(name).get()).setup().get();
        TextView shown = activity.findViewById(R.id.speakerName);
        waitUntil(() -> shown.getText().length() > 0);
        return activity;
    }

    private static String opened(SpeakerDetailsActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A tap that starts nothing yields null rather than throwing, which the missing-link
        // assertions depend on.
        return next == null ? null : next.getDataString();
    }

    @Test
    public void showsProfileSocialLinksAndTalks() throws Exception {
        SpeakerDetailsActivity activity = open(102, "Luciana Farias");
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("Luciana Farias\nProfessora Titular\nCampinas, SP\n"));
        assertTrue(texts.contains("Pesquisa transformações de fase em aços avançados"));
        assertTrue(texts.contains("Palestras\nAços avançados de alta resistência\nWorkshop: metalografia quantitativa\n"
                + "Mulheres na metalurgia\n"));

        assertEquals("http://twitter.com/lucianafarias", opened(activity, R.id.twitterButton));
        assertEquals("https://www.linkedin.com/in/lucianafarias", opened(activity, R.id.linkedinButton));
        // This speaker has no Facebook link, so the button opens nothing.
        assertNull(opened(activity, R.id.facebookButton));

        ((LinearLayout) activity.findViewById(R.id.talksWrapper)).getChildAt(1).performClick();
        Intent talk = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionDetailsActivity_.class.getName(), talk.getComponent().getClassName());
        // The second child of the talks list leads to talk 513.
        assertEquals(513L, talk.getLongExtra("id", 0));
    }

    private static AlertDialog release(RatingBar stars, float fraction) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 5 px from the top. For example, 0.9 of the width gives 5
        // stars and 0.5 gives 3, as the tests assert.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * fraction, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * fraction, 5, 0));
        // Cast to the platform AlertDialog so the tests can press its buttons.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aConfirmedRatingReachesTheServerADeclinedOneDoesNotAndAFailedOneSaysSo() throws Exception {
        signIn("ana.ribeiro@example.com");
        RatingBar stars = open(105, "Thiago Moreira").findViewById(R.id.stars_rating);

        AlertDialog declined = release(stars, 0.9f);
        assertEquals(5, (int) stars.getRating());
        // Declining resets the bar to 0 once the main looper runs the posted work.
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, (int) stars.getRating());

        AlertDialog confirm = release(stars, 0.5f);
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("nota 3?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is replaced by a result dialog once the send finishes.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("Sua avaliação foi enviada com sucesso, obrigado por participar!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Reading the score back through the repository shows the server stored the 3 as "3.0".
        assertEquals("3.0", Repository.get().forScore().fetchAll("105").score);

        // With the server stopped, a confirmed rating ends in the error dialog instead.
        EventServer.stop();
        AlertDialog offline = release(stars, 0.9f);
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offline);
        assertEquals("Erro ao enviar sua avaliação, tente novamente.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void beforeOrWithoutTheDetailsTheSocialButtonsDoNothing() throws Exception {
        // Held background work keeps the details from loading, so Twitter opens nothing yet.
        List<Runnable> held = holdBackgroundWork();
        SpeakerDetailsActivity activity = Robolectric.buildActivity(SpeakerDetailsActivity_.class, SpeakerDetailsActivity_
                .intent(RuntimeEnvironment.getApplication()).id(102).name("Luciana Farias").get()).setup().get();
        assertNull(opened(activity, R.id.twitterButton));

        EventServer.stop();
        // The held load now runs against a stopped server and fails. Instagram still opens
        // nothing.
        runLate(held);
        ShadowLooper.idleMainLooper();
        assertNull(opened(activity, R.id.instagramButton));
    }
}
