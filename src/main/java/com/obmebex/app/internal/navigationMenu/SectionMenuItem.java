/*
 * Menu row view whose layout and child views are injected by AndroidAnnotations. bind copies a
 * Section's icon, tints it with the primary colour, sets the title and shows a badge based on
 * pending notifications.
 */
package com.obmebex.app.internal.navigationMenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.notification.NotificationHolder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.section_menu_item)
public class SectionMenuItem extends LinearLayout {
    @ViewById
    protected ImageView icon;

    @ViewById
    protected TextView title;

    @ViewById
    protected View badge;

    public SectionMenuItem(Context context) {
        super(context);
    }

    public void bind(Section section) {
        icon.setImageResource(section.getIconResourceId());
        icon.setColorFilter(getResources().getColor(R.color.primary));
        title.setText(section.getTitle());
        // The section is recognised by icon id. The users entry shows the badge for a received
        // friend request, and the messages entry shows it for an approved request or a message.
        // Every other entry hides it, so a reused row never keeps a stale badge.
        if (section.getIconResourceId() == R.drawable.user_icon) {
            badge.setVisibility(NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED) ? VISIBLE : GONE);
        } else if (section.getIconResourceId() == R.drawable.messages_icon) {
            badge.setVisibility(
                    NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED) ||
                            NotificationHolder.hasNotificationFor(NotificationHolder.NOTIFICATION_TYPE.MESSAGE) ?
                            VISIBLE : GONE);
        }
        else {
            badge.setVisibility(GONE);
        }
    }
}
