/*
 * Shows speakers in a grid that grows one page at a time as the user scrolls to its end.
 * showSpeakerList creates the list that the adapter shares, sets the loading flag, installs the
 * scroll listener and starts the first fetch. fetchSpeakerList runs on a background thread and
 * asks the repository for speakers past those already loaded. renderSpeakers appends them on the
 * UI thread and clears the flag, so the next scroll to the end can ask for another page. Tapping a
 * speaker opens its details screen with its id and name.
 */
package com.obmebex.app.internal.explore.speakers;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.speaker_list)
public class SpeakerListActivity extends AppCompatActivity {

    @ViewById protected Toolbar         toolbar;
    @ViewById protected GridView        speakerList;

    /**
     * Owned by this activity and shared with the adapter, so appending here and notifying the
     * adapter is all the grid needs; its size is also the offset of the next page.
     */
    protected List<Speaker>     loadedSpeakers;
    private   SpeakersAdapter   adapter;
    /**
     * True while a fetch is pending. A null or empty page returns before renderSpeakers, so the
     * flag stays true and no later page is requested.
     */
    private   boolean           loading;

    @AfterViews protected void setupToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @AfterViews protected void showSpeakerList() {

        loadedSpeakers  = new ArrayList<>();
        adapter         = new SpeakersAdapter(loadedSpeakers, this);

        speakerList.setAdapter(adapter);

        // Set before the listener is installed, so a scroll callback that comes while the first
        // page loads does not start a second fetch.
        loading = true;

        setupScroll();
        fetchSpeakerList();

    }

    @Background protected void fetchSpeakerList() {

        List<Speaker> speakers = fetchSpeakersFromRepo();

        if (speakers == null || speakers.isEmpty())
            return;

        renderSpeakers(speakers);

    }

    protected List<Speaker> fetchSpeakersFromRepo() {

        // Runs on the background thread. With 20 speakers already loaded it asks for the page that
        // starts at 20.
        return Repository.get().forSpeaker().fetchAll(loadedSpeakers.size());

    }

    protected void setupScroll() {

        speakerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires when the last item is visible and no fetch is pending.
                if (speakerList.getLastVisiblePosition() == totalItemCount-1 && !loading) {
                    // Set before the fetch, so the repeated onScroll calls while this page loads
                    // are ignored.
                    loading = true;
                    fetchSpeakerList();
                }
            }
        });

    }

    /**
     * Appending on the UI thread keeps the adapter's list and the grid in step before the refresh;
     * loading ends here too, so the scroll listener never asks again for a page not yet shown.
     */
    @UiThread protected void renderSpeakers(List<Speaker> speakers) {

        loadedSpeakers.addAll(speakers);
        adapter.notifyDataSetChanged();
        loading = false;

    }

    @ItemClick protected void speakerListItemClicked(Speaker speaker) {

        SpeakerDetailsActivity_.intent(this)
                .id(speaker.id)
                .name(speaker.name)
                .start();

    }

    @OptionsItem(android.R.id.home) protected void homeSelected() {
        finish();
    }

}
