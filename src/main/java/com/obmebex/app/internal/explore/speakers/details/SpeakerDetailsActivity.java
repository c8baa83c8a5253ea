/*
 * Shows one speaker's profile and lets the user rate the speaker from one to five stars. On start
 * it logs an analytics event and fetches details on a background thread. renderSpeaker then fills
 * the views on the UI thread, tints each social icon by whether its link exists, adds a clickable
 * row for each talk and stores the speaker for the social click handlers. Lifting a finger on the
 * star bar sets a rating from the touch position and asks for confirmation; fetchAddScore then
 * submits the user id, the speaker id and the rating, and afterAddScore reports the outcome.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Score;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.speaker_details)
public class SpeakerDetailsActivity extends AppCompatActivity {

    /**
     * Both extras come from the launching screen. The name titles the toolbar before the details
     * arrive, and both values go into the analytics event.
     */
    @Extra protected long   id;
    @Extra protected String name;

    /**
     * Null until renderSpeaker stores a loaded speaker; each social click handler checks it before
     * opening a link.
     */
    private Speaker speaker;

    @ViewById protected Toolbar           toolbar;
    @ViewById protected ImageView         photo;
    @ViewById protected TextView          speakerName;
    @ViewById protected TextView          roleAndCompany;
    @ViewById protected TextView          bio;
    @ViewById protected TextView          location;
    @ViewById protected LinearLayout      facebookButton;
    @ViewById protected LinearLayout      twitterButton;
    @ViewById protected LinearLayout      linkedinButton;
    @ViewById protected LinearLayout      instagramButton;
    @ViewById protected TextView          talksHeader;
    @ViewById protected RatingBar         stars_rating;
    @ViewById protected LinearLayout      talksWrapper;

    @ViewById protected LinearLayout socialContainer;

    @AfterViews protected void setupToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

        // Returning true for every event keeps the bar's own touch handling from running. The
        // rating changes only through the computation when the finger lifts, and the pressed look
        // is set by hand below.
        stars_rating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP){
                    float touchPositionX = event.getX();
                    float width = stars_rating.getWidth();
                    // This is the touch position as a fraction of the bar's width, times five. On
                    // a 500-pixel bar, a lift at x 230 gives 2.3, which is truncated to 2 and
                    // raised by one to 3 stars, so each fifth of the width maps to one star.
                    float starsf = (touchPositionX / width) * 5.0f;
                    int stars = (int)starsf + 1;
                    stars_rating.setRating(stars);
                    // The confirmation text reads the rating back from the bar instead of using
                    // the computed stars.
                    new AlertDialog.Builder(SpeakerDetailsActivity.this)
                            .setTitle("")
                            .setMessage("Deseja avaliar este palestrante com a nota "+(int)stars_rating.getRating()+"?")
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming sends the rating on a background thread;
                                            // the bar keeps showing it until the result dialog is
                                            // dismissed.
                                            fetchAddScore();
                                        }
                                    })
                            .setNegativeButton(android.R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining clears the bar, so no rating stays shown
                                            // that was not submitted.
                                            stars_rating.setRating(0);
                                        }
                                    })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    v.setPressed(false);
                }
                // Down and cancel only toggle the pressed look, which the consumed events would
                // otherwise have set.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setPressed(true);
                }

                if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    v.setPressed(false);
                }

                return true;
            }
        });

    }

    @AfterViews protected void showSpeakerDetails() {

        if("demoflavor".equals("serigrafia")) {
            sendEvent();
            if(name != null){
                socialContainer.setVisibility(View.GONE);
            }
            fetchSpeakerDetails();
            return;
        }

        sendEvent();
        fetchSpeakerDetails();

    }

    /**
     * Records a "Speaker Selected" event keyed by the speaker id as a string and the name, which
     * is null if no name extra was given.
     */
    private void sendEvent() {
        HashMap<String, String> eventParams = new HashMap<>();

        eventParams.put("speaker id", String.valueOf(id));
        eventParams.put("speaker name", name);

        AnalyticsHolder.registerEvent("Speaker Selected", eventParams);
    }

    @Background protected void fetchSpeakerDetails() {

        // The local variable hides the field. The field is set only on the UI thread in
        // renderSpeaker, and a null result is passed on for it to ignore.
        Speaker speaker = Repository.get().forSpeaker().fetchDetails(id);
        renderSpeaker(speaker);
    }

    @Background protected void fetchUpdateStars() {

        // Looks up the speaker's score by its id as a string and hands the result, which may be
        // null, to renderStars.
        Score score = Repository.get().forScore().fetchAll(String.valueOf(id));
        renderStars(score);

    }

    @Background protected void fetchAddScore() {

        // The stored user id names who is rating. The rating is read from the bar when this runs,
        // after the user has confirmed.
        int userId = new UserPrefs_( this)
                .userId()
                .get();

        // afterAddScore treats a null score as a failed submission.
        Score score = Repository.get().forScore().fetchAddScore(userId, String.valueOf(id), (int)stars_rating.getRating());
        afterAddScore(score);

    }

    /**
     * A null score means the rating was not saved. The stars are cleared once the user dismisses
     * the message.
     */
    @UiThread protected void afterAddScore(Score score) {
        new AlertDialog.Builder(SpeakerDetailsActivity.this)
                .setTitle("")
                .setMessage(score == null ? "Erro ao enviar sua avaliação, tente novamente."
                        : "Sua avaliação foi enviada com sucesso, obrigado por participar!")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stars_rating.setRating(0);
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @UiThread protected void renderSpeaker(Speaker speaker) {

        // A failed fetch gives null: the screen keeps its title and empty fields.
        if (speaker == null)
            return;

        // Picasso rejects an empty path, so a null or empty imagePath is swapped for a fixed
        // non-empty string and the placeholder covers the photo.
        Picasso.with(this)
                .load( !(speaker.imagePath == null || speaker.imagePath.isEmpty()) ? speaker.imagePath : "EMPTY_PATH")
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);

        speakerName.setText(speaker.name);

        // INVISIBLE keeps the line's space in the layout, and it is used only when both role and
        // company are blank; the text itself shows only the role.
        if ((speaker.role == null || speaker.role.isEmpty()) && (speaker.company == null || speaker.company.isEmpty())) {
            roleAndCompany.setVisibility(View.INVISIBLE);
        }

        roleAndCompany.setText(speaker.role == null ? "" : speaker.role);

        location.setText(speaker.location);

        bio.setText(speaker.bio);

        // Facebook
        ((ImageView)facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        // Each social icon gets the same highlighted drawable. It is tinted with the primary
        // colour when its link is non-empty and with the secondary text colour otherwise, and the
        // click handlers repeat that emptiness check.
        if(speaker.facebookUrl != null && !speaker.facebookUrl.isEmpty()) {
            ((ImageView) facebookButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) facebookButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Twitter
        ((ImageView)twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if(speaker.twitterUrl != null && !speaker.twitterUrl.isEmpty()) {
            ((ImageView) twitterButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) twitterButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Linkedin
        ((ImageView)linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if(speaker.linkedinUrl != null && !speaker.linkedinUrl.isEmpty()) {
            ((ImageView) linkedinButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) linkedinButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Instagram
        ((ImageView)instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if(speaker.instagramUrl != null && !speaker.instagramUrl.isEmpty()) {
            ((ImageView) instagramButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView) instagramButton.getChildAt(0))
                    .setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        if(speaker.talks != null)
            for (final Session talk : speaker.talks) {
                // Each talk becomes a row bound to its title. The talk variable is final so the
                // click listener can pass that talk's id and title to the session details screen.
                SpeakerTalkView v = SpeakerTalkView_.build(this).bind(talk);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionDetailsActivity_.intent(SpeakerDetailsActivity.this)
                                .id(talk.id)
                                .title(talk.title)
                                .start();
                    }
                });
                talksWrapper.addView(v);
            }

        // With no talks, the header and the list area are both removed from the layout.
        if(speaker.talks == null || speaker.talks.isEmpty()) {
            talksHeader.setVisibility(View.GONE);
            talksWrapper.setVisibility(View.GONE);
        }

        // The click handlers below read this field; until it is set they do nothing.
        this.speaker = speaker;

    }

    @UiThread protected void renderStars(Score score) {
        // The score comes as a string, and a value like "3.6" is shown as 4 stars; a failed fetch
        // (null) leaves the bar as it is.
        if (score != null)
            stars_rating.setRating(Math.round(Float.parseFloat(score.score)));
    }

    @Click protected void facebookButton() {

        // The guard makes a tap on a dimmed icon, or any tap before the details load, do nothing.
        if(speaker == null || speaker.facebookUrl == null || speaker.facebookUrl.isEmpty())
            return;

        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.facebookUrl)));

    }

    @Click protected void twitterButton() {

        if(speaker == null || speaker.twitterUrl == null || speaker.twitterUrl.isEmpty())
            return;

        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/"+speaker.twitterUrl)));

    }

    @Click protected void linkedinButton() {

        if(speaker == null || speaker.linkedinUrl == null || speaker.linkedinUrl.isEmpty())
            return;

        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(speaker.linkedinUrl)));

    }

    @Click protected void instagramButton() {

        if(speaker == null || speaker.instagramUrl == null || speaker.instagramUrl.isEmpty())
            return;

        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/"+speaker.instagramUrl)));

    }

    @OptionsItem(android.R.id.home) protected void homeSelected() {
        finish();
    }

}
