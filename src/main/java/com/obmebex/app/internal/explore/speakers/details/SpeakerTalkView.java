/*
 * A row that shows one talk's title on the speaker details screen; bind sets the title and returns
 * the view, so it can be built, bound and added in a single expression.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Session;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.speaker_talk_item)
public class SpeakerTalkView extends RelativeLayout {

    @ViewById protected TextView title;

    public SpeakerTalkView(Context context) {
        super(context);
    }

    public SpeakerTalkView bind(Session talk) {

        title.setText(talk.title);
        return this;

    }

}
