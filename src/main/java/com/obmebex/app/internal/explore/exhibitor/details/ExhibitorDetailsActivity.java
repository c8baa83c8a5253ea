/*
 * Shows the details of one exhibitor or sponsor, chosen by the id, name and sponsor extras. Once
 * views are bound it sets the toolbar title to the name, sends an analytics event and fetches the
 * record in the background from the sponsor or exhibitor repository. A null result shows an error
 * toast and closes the screen; otherwise renderExhibitor fills the views on the UI thread and
 * stores the record last. The click handlers open the social links, the presentation or the map
 * only after that record is stored, and only when the matching field is non-empty.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.internal.explore.MapActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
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

@EActivity(R.layout.exhibitor_details)
public class ExhibitorDetailsActivity extends AppCompatActivity {

    @ViewById protected Toolbar toolbar;
    @ViewById protected ImageView photo;
    @ViewById protected TextView exhibitorName;
    @ViewById protected TextView description;
    /**
     * Only ever made visible, in renderExhibitor, when a description exists.
     */
    @ViewById protected LinearLayout descriptionView;

    @ViewById protected TextView category;
    @ViewById protected TextView exponent;

    /**
     * Each is a layout whose first child is the icon ImageView that renderExhibitor tints.
     */
    @ViewById protected LinearLayout facebookButton;
    @ViewById protected LinearLayout twitterButton;
    @ViewById protected LinearLayout linkedinButton;
    @ViewById protected LinearLayout instagramButton;

    @ViewById protected LinearLayout socialContainer;
    /**
     * Shown only when the exhibitor has a marker URL, which the map screen receives.
     */
    @ViewById protected LinearLayout viewLocation;

    /**
     * Null until renderExhibitor finishes; every click handler checks it first.
     */
    private Exhibitor exhibitor;

    @Extra protected long id;
    @Extra protected String name;
    /**
     * Extras from the list screen; sponsor picks the repository and the analytics event name.
     */
    @Extra protected boolean sponsor;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Logs the selection before the fetch starts, so the event is sent even when the fetch later
     * fails.
     */
    @AfterViews
    protected void showExhibitorDetails() {
        sendEvent();
        if (name != null &&  "abmseventos".equals("expomafe")) {
            socialContainer.setVisibility(View.GONE);
        } else if (name != null &&  "abmseventos".equals("fispal")) {
            socialContainer.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("expovinis")) {
            socialContainer.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("fispaltec")) {
            socialContainer.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("serigrafia")) {
            socialContainer.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("cbu2017")) {
            category.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("cbu2017")) {
            category.setVisibility(View.GONE);
        }
        else if (name != null &&  "abmseventos".equals("clinicamedica2017")) {
            category.setVisibility(View.GONE);
        }
        fetchExhibitorDetails();
    }

    /**
     * For example, a sponsor with id 12 sends "Sponsor Selected" with "sponsor id" = "12" and its
     * name under "sponsor name"; an exhibitor uses the matching exhibitor keys.
     */
    private void sendEvent() {
        HashMap<String, String> params = new HashMap<>();
        String message = "";
        if (!sponsor) {
            message = "Exhibitor Selected";
            params.put("exhibitor id", String.valueOf(id));
            params.put("exhibitor name", name);
        } else {
            message = "Sponsor Selected";
            params.put("sponsor id", String.valueOf(id));
            params.put("sponsor name", name);
        }
        AnalyticsHolder.registerEvent(message, params);
    }

    /**
     * Runs off the UI thread and keeps the result in a local, leaving the field for
     * renderExhibitor to set.
     */
    @Background
    protected void fetchExhibitorDetails() {
        Exhibitor exhibitor;
        if(name == null && "abmseventos".equals("expomafe")) {
             exhibitor = Repository.get().forSponsor().fetchDetails(941L);
        } else if (sponsor) {
            exhibitor = Repository.get().forSponsor().fetchDetails(id);
        } else {
            exhibitor = Repository.get().forExhibitor().fetchDetails(id);
        }
        // On a null result the screen closes with an error toast rather than showing empty views.
        if (exhibitor == null) {
            closeAndShowErrorMessage();
        } else {
            renderExhibitor(exhibitor);
        }
    }

    @UiThread
    protected void closeAndShowErrorMessage() {
        Toast.makeText(this, R.string.fetch_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The exhibitor is stored last, so the click handlers only see it once rendering is done; a
     * click that comes before that is ignored.
     */
    @UiThread
    protected void renderExhibitor(Exhibitor exhibitor) {
        // The placeholder shows until the image is loaded.
        Picasso.with(this)
                .load(exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty() ? exhibitor.imagePath : "EMPTY_PATH")
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);
        exhibitorName.setText(exhibitor.name);
        // Set from the category first; for exhibitors the next check overwrites it.
        category.setText(exhibitor.category);
        exponent.setText("");

        // The two literals are equal, so this holds for every non-sponsor and the category view
        // shows the place.
        if(!sponsor && "abmseventos".equals("abmseventos")) {
            category.setText(exhibitor.place);
        }

        // Nothing hides the panel here, so without a description it keeps the layout's visibility.
        if (exhibitor.description != null && !exhibitor.description.isEmpty()) {
            description.setText(exhibitor.description);
            descriptionView.setVisibility(View.VISIBLE);
        }
        ((ImageView)facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        // Each icon gets its highlighted image and is tinted primary when its link is present,
        // secondary text otherwise. Its tap handler tests the same condition, so a grey icon does
        // nothing when tapped.
        if (exhibitor.facebookUrl != null && !exhibitor.facebookUrl.isEmpty()) {
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));

        } else {
            ((ImageView)facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        ((ImageView)twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (exhibitor.twitterUrl != null && !exhibitor.twitterUrl.isEmpty()) {
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView)twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }
        ((ImageView)linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (exhibitor.linkedinUrl != null && !exhibitor.linkedinUrl.isEmpty()) {

            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView)linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }
        ((ImageView)instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (exhibitor.instagramUrl != null && !exhibitor.instagramUrl.isEmpty()) {
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        } else {
            ((ImageView)instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        }

        // Visibility is set both ways, matching the test viewLocation makes before opening the
        // map.
        if (exhibitor.markerURL != null && !exhibitor.markerURL.isEmpty()) {
            viewLocation.setVisibility(View.VISIBLE);
        } else {
            viewLocation.setVisibility(View.GONE);
        }
        this.exhibitor = exhibitor;
    }

    /**
     * The Facebook and LinkedIn fields are opened as full URLs.
     */
    @Click
    protected void facebookButton() {
        if (exhibitor != null && exhibitor.facebookUrl != null && !exhibitor.facebookUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.facebookUrl)));
        }
    }

    /**
     * twitterUrl is treated as a handle appended to the Twitter base address.
     */
    @Click
    protected void twitterButton() {
        if (exhibitor != null && exhibitor.twitterUrl != null && !exhibitor.twitterUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://twitter.com/" + exhibitor.twitterUrl)));
        }
    }

    @Click
    protected void linkedinButton() {
        if (exhibitor != null && exhibitor.linkedinUrl != null && !exhibitor.linkedinUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(exhibitor.linkedinUrl)));
        }
    }

    /**
     * instagramUrl is likewise appended to the Instagram base address.
     */
    @Click
    protected void instagramButton() {
        if (exhibitor != null && exhibitor.instagramUrl != null && !exhibitor.instagramUrl.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.instagram.com/" + exhibitor.instagramUrl)));
        }
    }

    @Click
    protected void presentation() {
        if (exhibitor != null && exhibitor.presentationPath != null && !exhibitor.presentationPath.isEmpty()) {
            sendPresentationOpenedEvent();
            Log.e("SITE", exhibitor.presentationPath);
            String url = exhibitor.presentationPath;
            if (!exhibitor.presentationPath.toLowerCase().startsWith("http")) {
                url = "http://" + exhibitor.presentationPath;
            }
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        }
    }

    /**
     * Sends the same event as presentation, then starts the map screen with markerURL passed as a
     * "markerURL" extra.
     */
    @Click
    protected void viewLocation() {
        if (exhibitor != null && exhibitor.markerURL != null && !exhibitor.markerURL.isEmpty()) {
            sendPresentationOpenedEvent();
            Intent intent = MapActivity_.intent(this).get();
            intent.putExtra("markerURL", exhibitor.markerURL);
            startActivity(intent);
        }
    }

    /**
     * Uses the exhibitor keys and event name whatever the sponsor flag is.
     */
    private void sendPresentationOpenedEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("exhibitor id", String.valueOf(id));
        params.put("exhibitor name", name);
        AnalyticsHolder.registerEvent("Exhibitor Presentation Opened", params);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
