/*
 * Serves a grid of speakers from the caller's list, which it keeps for its whole life. Counts and
 * items are read from that list on each call, and each row's id is its position. getView reuses
 * the recycled SpeakerPreviewItem when one is given, builds one otherwise, and binds the speaker
 * at that position.
 */
package com.obmebex.app.internal.explore.speakers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Speaker;

import java.util.List;

/**
 * Backs the speaker grid with the caller's list; items the caller appends show after it notifies
 * the adapter.
 */
public class SpeakersAdapter extends BaseAdapter {

    /**
     * Final and not copied, so the caller changes rows only by editing this same list.
     */
    private final List<Speaker> speakers;
    private final Context context;

    public SpeakersAdapter(List<Speaker> speakers, Context context) {
        this.speakers = speakers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public Speaker getItem(int position) {
        return speakers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids shift when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeakerPreviewItem speakerPreviewItem;

        // The cast in the else branch assumes every recycled view came from this method.
        if (convertView == null) {
            speakerPreviewItem = SpeakerPreviewItem_.build(context);
        } else {
            speakerPreviewItem = (SpeakerPreviewItem) convertView;
        }

        speakerPreviewItem.bind(speakers.get(position));

        return speakerPreviewItem;
    }
}
