package com.obmebex.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;

/**
 * Receiver that builds and posts a notification from extras in the broadcast intent.
 */
public class NotificationPublisher extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "not_id";
    public static final String NOTIFICATION_TITLE = "not_title";
    public static final String NOTIFICATION_MESSAGE = "not_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(intent.getStringExtra(NOTIFICATION_TITLE))
                .setContentText(intent.getStringExtra(NOTIFICATION_MESSAGE)).setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context, 9191, new Intent(context, LaunchChooserActivity.class), 0))
                .build();
        // A missing id extra gives 0, so such notifications replace one another.
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
