/*
 * Shows one summary fetched by id and lets the user email its author, open its file or video link,
 * and rate it with stars. When the views are bound, the toolbar is set up and an analytics event
 * is sent before a background fetch. A null fetch shows an error toast and closes the screen.
 * Otherwise renderSummary fills the views on the UI thread, keeps the summary in a field and
 * starts getRatingSummary, which either shows the user's existing score or unlocks the bar.
 * Changing the bar asks for confirmation, then ratingSummary posts the score.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_details)
public class SummaryDetailsActivity extends AppCompatActivity {

    @ViewById protected TextView summary_title;
    @ViewById protected TextView summary_author;
    @ViewById protected TextView summary_description;
    @ViewById protected TextView summary_keywords;
    @ViewById protected LinearLayout download_button;
    @ViewById protected LinearLayout layout_summary_rating;
    @ViewById protected Toolbar toolbar;
    @ViewById protected LinearLayout layout_summary_video;
    @ViewById protected View view_from_rating;
    @ViewById protected View venue_divider_keywords;
    @ViewById protected TextView keywords_header;

    @ViewById protected TextView text_rating;
    @ViewById protected RatingBar summary_stars_rating;
    @ViewById protected TextView button_text;
    @ViewById protected ImageView has_email_img;

    /**
     * id picks the summary to fetch, and with title it labels the analytics event; the displayed
     * text comes from the fetched Summary.
     */
    @Extra protected long id;
    @Extra protected String description;
    @Extra protected String authors;
    @Extra protected String keywords;
    @Extra protected String fileUrl;
    @Extra protected String title;
    @Extra protected String authorEmail;

    /**
     * Null until renderSummary finishes; the rating confirmation reads its id, so a rating can
     * only be sent once a fetch has succeeded.
     */
    private Summary summary;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setTitle(getResources().getString(R.string.summary_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryDetails() {
        // The event is sent before the fetch, so it is recorded even when the fetch fails and the
        // screen closes.
        sendEvent();
        fetchSummaryDetails();
    }

    private void sendEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("summary id", String.valueOf(id));
        map.put("summary title", title);
        AnalyticsHolder.registerEvent("Summary Selected", map);
    }

    @Background
    protected void fetchSummaryDetails() {
        // Runs on a background thread; a null result is treated as a failed fetch.
        Summary summary = Repository.get().forSummary().fetchDetails(id);
        if (summary == null) {
            closeAndShowErrorMessage();
        } else {
            System.out.println(summary.authorEmail);
            renderSummary(summary);
        }
    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        // The toast is queued before finish so the error stays visible after the screen closes.
        Toast.makeText(this, R.string.fetch_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @UiThread
    protected void renderSummary(final Summary summary) {
        // A null or empty address gets the plain icon and no click listener, so tapping it does
        // nothing.
        if (summary.authorEmail == null || summary.authorEmail.isEmpty()) {
            has_email_img.setImageResource(R.drawable.ic_email);
        } else {
            has_email_img.setImageResource(R.drawable.ic_email_highlighted);

            has_email_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SEND with text/plain plus EXTRA_EMAIL as a one-element array fills
                    // the recipient; the chooser lets the user pick the mail app.
                    Intent mailer = new Intent(Intent.ACTION_SEND);
                    mailer.setType("text/plain");
                    mailer.putExtra(Intent.EXTRA_EMAIL, new String[]{ summary.authorEmail });
                    mailer.putExtra(Intent.EXTRA_SUBJECT, "");
                    mailer.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(mailer, "Send email..."));
                }
            });
        }

        layout_summary_rating.setVisibility(View.VISIBLE);
        text_rating.setVisibility(View.VISIBLE);
        // The rating state is loaded in the background for the current user from preferences, and
        // the result decides whether the bar stays read-only.
        getRatingSummary(summary.id, new UserPrefs_(this).userId().get());

        // Null, empty or a single space counts as no file: the button is greyed and relabelled
        // instead of opening a link. Two spaces would still be treated as a link.
        if (summary.fileUrl != null && !"".equals(summary.fileUrl) && !" ".equals(summary.fileUrl)) {
            download_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(summary.fileUrl));
                    startActivity(browserIntent);
                }
            });
        } else {
            download_button.setBackgroundColor(Color.LTGRAY);
            button_text.setText(R.string.no_summary);
        }


        // The keyword text, its divider and its header are shown or hidden together so no empty
        // section remains.
        if (summary.keywords != "" && summary.keywords != null && !summary.keywords.isEmpty()) {
            summary_keywords.setVisibility(View.VISIBLE);
            venue_divider_keywords.setVisibility(View.VISIBLE);
            keywords_header.setVisibility(View.VISIBLE);
            summary_keywords.setText(summary.keywords);
        } else {
            summary_keywords.setVisibility(View.GONE);
            venue_divider_keywords.setVisibility(View.GONE);
            keywords_header.setVisibility(View.GONE);
        }

        // Without a video URL the whole video row is hidden; with one, tapping it opens the URL
        // with ACTION_VIEW.
        if (summary.videoUrl != "" && summary.videoUrl != null && !summary.videoUrl.isEmpty()) {
            layout_summary_video.setVisibility(View.VISIBLE);

            layout_summary_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(summary.videoUrl)));

                    Log.i("Video", "Video Playing....");
                }
            });

        } else {
            layout_summary_video.setVisibility(View.GONE);
        }

        summary_title.setText(summary.title);
        summary_author.setText(summary.authors);
        summary_description.setText(summary.description);

        // Stored last, yet early enough: the rating listener is installed by a runnable posted
        // from getRatingSummary, which runs only after this UI-thread method returns.
        this.summary = summary;
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    /**
     * Sends the user's score. On success the bar becomes read-only so the same user cannot vote
     * again. On failure the server's message is shown, or the connection error when none came.
     */
    @Background
    protected void ratingSummary(int abstractId, long userId, int score) {
        RatingPayload result = Repository.get().forSummary().ratingSummary(abstractId, userId, score);

        if(result == null){
            showMessage(getString(R.string.connection_error));
        }else if(result.isResult()){
            // The bar is a view, so it is locked on the UI thread like the listener setup below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    summary_stars_rating.setIsIndicator(true);
                }
            });
            showMessage("Seu voto foi realizado com sucesso.");
        }else{
            showMessage(result.getMsg());
        }
    }

    @Background
    protected void getRatingSummary(int abstractId, long userId) {
        // A true isResult means the user already has a score, which is shown; otherwise the bar is
        // made editable.
        GetRatingPayload result = Repository.get().forSummary().getRatingSummary(abstractId, userId);

        if(result.isResult()){
                // The score is applied as raw progress rather than through setRating.
                summary_stars_rating.setProgress(result.getScore());
        }else{
            // View changes are posted to the UI thread because this method runs in the background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    summary_stars_rating.setIsIndicator(false);
                    summary_stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SummaryDetailsActivity.this);
                            builder.setMessage("Gostaria de confirmar a nota de: " + String.valueOf((int) rating) + " estrelas?");
                            // Declining only closes the dialog; the bar keeps the newly chosen
                            // value.
                            builder.setNegativeButton("Não", null);
                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id comes from the summary field rather than from this
                                    // method's abstractId parameter.
                                    ratingSummary(summary.id , new UserPrefs_(SummaryDetailsActivity.this).userId().get(), (int) rating);
                                }
                            });
                            builder.show();
                        }
                    });
                }
            });


        }
    }

    @UiThread
    protected void showMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
