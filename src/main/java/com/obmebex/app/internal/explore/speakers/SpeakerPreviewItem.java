/*
 * A grid cell that shows one speaker's photo and name; bind loads the photo with Picasso over a
 * placeholder and sets the name.
 */
package com.obmebex.app.internal.explore.speakers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Speaker;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.speaker_preview_item)
public class SpeakerPreviewItem extends RelativeLayout {

    @ViewById protected ImageView   photo;
    @ViewById protected TextView    name;

    public SpeakerPreviewItem(Context context) {
        super(context);
    }

    public void bind(Speaker speaker) {

        // Picasso rejects an empty path, so a null or empty imagePath is swapped for a fixed
        // non-empty string and the placeholder image stays in view.
        Picasso.with(getContext())
                .load( !(speaker.imagePath == null || speaker.imagePath.isEmpty()) ? speaker.imagePath : "EMPTY_PATH")
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);

        name.setText(speaker.name);

    }

}
