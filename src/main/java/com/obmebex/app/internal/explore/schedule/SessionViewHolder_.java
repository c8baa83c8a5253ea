package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates session_item into itself and then binds the child views by id.
 */
public final class SessionViewHolder_
    extends SessionViewHolder
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SessionViewHolder_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view made in code is never inflated from XML; the
     * flag stops a second inflation.
     */
    public static SessionViewHolder build(Context context) {
        SessionViewHolder_ instance = new SessionViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.session_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier and restores the previous one, so nested
        // builds do not mix listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarTime = (LinearLayout) hasViews.findViewById(R.id.calendarTime);
        presenters = (TextView) hasViews.findViewById(R.id.presenters);
        title = (TextView) hasViews.findViewById(R.id.title);
        tag = (ImageView) hasViews.findViewById(R.id.tag);
        time = (TextView) hasViews.findViewById(R.id.time);
        date = (TextView) hasViews.findViewById(R.id.date);
    }

}
