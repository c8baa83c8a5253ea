/*
 * Exercises the summary details screen. It checks the abstract text and the mail, file and video
 * intents where a summary has them. It also covers the star-rating vote, including the repeated
 * vote and the offline case. Each open waits until the title is filled, so assertions run after
 * the asynchronous load. Votes are made by synthetic touch events on the rating bar and confirmed
 * through the latest alert dialog. They are then checked against the repository and the following
 * toasts. Stopping the event server before confirming a vote makes the request fail.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.EventServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SummaryDetailsActivityTest extends AppTest {

    /**
     * Passes the summary id through the intent builder's id extra. It then blocks until the title
     * view is non-empty, which marks the details as loaded.
     */
    private static SummaryDetailsActivity open(int id) throws Exception {
        SummaryDetailsActivity activity = Robolectric.buildActivity(SummaryDetailsActivity_.class,
                SummaryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(id).get()).setup().get();
        TextView title = activity.findViewById(R.id.summary_title);
        waitUntil(() -> title.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheAbstractAndOpensMailFileAndVideoWhereThereAreAny() throws Exception {
        signIn("ana.ribeiro@example.com");
        SummaryDetailsActivity activity = open(401);
        // The expected block must appear contiguously in the flattened view texts, so labels and
        // values have to keep this order and these newline separators.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Efeito do nióbio na recristalização de aços "
                + "microligados\nAutores\nBruno Carvalho; Luciana Farias\nEnviar e-mail ao autor\nPalavras-chave\n"
                + "nióbio, recristalização, laminação\n"));
        activity.findViewById(R.id.has_email_img).performClick();
        // The started intent carries the mail intent in its EXTRA_INTENT extra, so the recipient
        // list is read from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"bruno.carvalho@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        activity.findViewById(R.id.download_button).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/files/abstracts/401.txt"));
        activity.findViewById(R.id.layout_summary_video).performClick();
        assertEquals("https://www.youtube.com/watch?v=metalurgia401", shadowOf(activity).getNextStartedActivity().getDataString());

        // Summary 408 is expected to have no author e-mail, file or video. So both taps start
        // nothing, the download label changes and the video row is hidden.
        SummaryDetailsActivity bare = open(408);
        bare.findViewById(R.id.has_email_img).performClick();
        bare.findViewById(R.id.download_button).performClick();
        // getNextStartedActivity returns null when nothing was started, so this one check covers
        // both taps.
        assertNull(shadowOf(bare).getNextStartedActivity());
        assertEquals("Arquivo indisponível", ((TextView) bare.findViewById(R.id.button_text)).getText().toString());
        assertEquals(View.GONE, bare.findViewById(R.id.layout_summary_video).getVisibility());
    }

    /**
     * Sends a down event and an up event at the given fraction of the bar's width, at a fixed y of
     * 5, so the bar sees a tap. A fraction of 0.7 is expected to produce the score of 4 asserted
     * later, which needs the bar to be laid out with a width.
     */
    private static void tapStars(RatingBar stars, float fraction) {
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * fraction, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * fraction, 5, 0));
    }

    @Test
    public void votesOnceThenIsToldItAlreadyVoted() throws Exception {
        signIn("ana.ribeiro@example.com");
        SummaryDetailsActivity first = open(402);
        // Two screens are opened on the same summary before either votes, so the second still
        // offers voting after the first has voted.
        SummaryDetailsActivity second = open(402);
        RatingBar stars = first.findViewById(R.id.summary_stars_rating);
        // The bar stays an indicator until the screen has loaded the user's vote state, so the tap
        // waits until it becomes editable.
        waitUntil(() -> !stars.isIndicator());
        tapStars(stars, 0.7f);
        // A tap only asks for confirmation; the vote is sent when this dialog's positive button is
        // clicked.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Seu voto foi realizado com sucesso.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful vote the bar locks again, and the repository reports a score of 4 for
        // this summary.
        assertTrue(stars.isIndicator());
        assertEquals(4, Repository.get().forSummary().getRatingSummary(402, 1).getScore());

        RatingBar late = second.findViewById(R.id.summary_stars_rating);
        waitUntil(() -> !late.isIndicator());
        tapStars(late, 0.45f);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves the second screen showed a new dialog, not the one left from the
        // first vote.
        assertNotSame(confirm, retry);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second vote is refused, and the toast reports the earlier score of 4 rather than
        // anything from the 0.45 tap.
        waitUntil(() -> "Você já votou (nota 4).".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen reads the stored vote, shows 4 stars and stays locked.
        RatingBar again = open(402).findViewById(R.id.summary_stars_rating);
        waitUntil(() -> again.getRating() == 4);
        assertTrue(again.isIndicator());
    }

    @Test
    public void aVoteWithoutNetworkShowsTheConnectionError() throws Exception {
        signIn("ana.ribeiro@example.com");
        SummaryDetailsActivity activity = open(402);
        RatingBar stars = activity.findViewById(R.id.summary_stars_rating);
        waitUntil(() -> !stars.isIndicator());
        // The server is stopped only after the screen has loaded, so only the vote request fails.
        EventServer.stop();
        tapStars(stars, 0.7f);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        // A failed vote leaves the bar editable, so the user can try again.
        assertFalse(stars.isIndicator());
    }
}
