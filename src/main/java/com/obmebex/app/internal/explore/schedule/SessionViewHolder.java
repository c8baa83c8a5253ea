/*
 * Inflates the session_item layout and fills it from a Session: title, a speakers line built from
 * type and speakers, the start date, and the start-to-finish time. Formatting is left to the date,
 * time and speakers presenters. bind hides the tag, so a caller that wants it shown calls showTag
 * after bind.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.values.Session;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.session_item)
public class SessionViewHolder extends RelativeLayout {

    @ViewById
    protected ImageView tag;

    @ViewById
    protected TextView title;

    @ViewById
    protected TextView presenters;

    @ViewById
    protected LinearLayout calendarTime;

    @ViewById
    protected TextView time;

    @ViewById
    protected TextView date;

    public SessionViewHolder(Context context) {
        super(context);
    }

    public void bind(Session session) {
        // Reset on every bind so a view bound again does not keep a tag from an earlier session.
        tag.setVisibility(View.INVISIBLE);
        title.setText(session.title);
        presenters.setText(SessionSpeakersPresenter.present(session.type, session.speakers));
        date.setText(DatePresenter.present(session.startTime));
        time.setText(TimePresenter.present(session.startTime, session.finishTime));
    }

    public void showTag() {
        tag.setVisibility(View.VISIBLE);
    }
}
