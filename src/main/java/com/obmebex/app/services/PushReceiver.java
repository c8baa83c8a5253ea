package com.obmebex.app.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obmebex.app.R;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.notification.Push;

import org.json.JSONException;

/**
 * Receives the pushes that the push service broadcasts: each is counted in NotificationHolder and
 * shown as a notification that opens its section.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A push whose JSON cannot be parsed is logged and dropped, so it is neither counted nor
        // shown.
        try {
            Push push = new Push(intent);
            // A broadcast push passes its channel as the person; RemoteImService passes the
            // sender's id instead.
            show(context, push, push.channel);
        } catch (JSONException e) {
            Log.e("PushReceiver", "onReceive", e);
        }
    }

    /**
     * Counts the push, for the person when it is a message, and shows its notification.
     */
    public static void show(Context context, Push push, String person) {
        // Counted first, so the section's badge is already set when the notification opens it.
        NotificationHolder.saveNotification(push.type, person);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(push.title())
                .setContentText(push.message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(push.intent(context))
                .build();
        // One id per type, so a newer push of the same type replaces the earlier notification of
        // that type.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // PeopleListFragment and MessagesFragment cancel by the same id: the type's ordinal plus one.
        notificationManager.notify(push.type.ordinal() + 1, notification);
    }
}
