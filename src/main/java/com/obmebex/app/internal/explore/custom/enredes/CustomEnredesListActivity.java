/*
 * Shows a fixed pair of speaker previews on the speaker list screen. The fetch returns a built-in
 * list instead of calling a repository, and scrolling loads nothing more because the scroll setup
 * is empty.
 */
package com.obmebex.app.internal.explore.custom.enredes;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.speaker_list)
public class CustomEnredesListActivity extends SpeakerListActivity {

    @Override
    protected void setupScroll() {
        // Fixed list, no paging on scroll.
    }

    @Override
    protected List<Speaker> fetchSpeakersFromRepo() {
        // A new list on each call, with an id, display name and image address per entry.
        List<Speaker> speakers = new ArrayList<Speaker>();
        speakers.add(Speaker.createPreview(32L, "Carla Nunes", "http://api.eventapp.example/images/palestrante/speaker-one.jpg"));
        speakers.add(Speaker.createPreview(31L, "Paulo Ramos", "http://api.eventapp.example/images/palestrante/speaker-two.png"));
        return speakers;
    }
}
