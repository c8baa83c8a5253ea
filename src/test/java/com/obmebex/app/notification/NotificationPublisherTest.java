/*
 * Sends a reminder broadcast to NotificationPublisher through a PendingIntent. It then checks that
 * the NotificationManager holds a notification under the id given in the extras, with the given
 * title and text, and that tapping it opens LaunchChooserActivity.
 */
package com.obmebex.app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obmebex.app.AppTest;
import com.obmebex.app.LaunchChooserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationPublisherTest extends AppTest {

    @Test
    public void theReminderShowsANotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent reminder = new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.NOTIFICATION_ID, 1)
                .putExtra(NotificationPublisher.NOTIFICATION_TITLE, "Lembrete de Palestra")
                .putExtra(NotificationPublisher.NOTIFICATION_MESSAGE, "A apresentação começará em 30 minutos");
        // send() only queues the broadcast. Idling the main looper lets Robolectric deliver it to
        // the receiver before the manager is read.
        PendingIntent.getBroadcast(app, 9090, reminder, PendingIntent.FLAG_UPDATE_CURRENT).send();
        ShadowLooper.idleMainLooper();

        // getNotification(1) looks the notification up by the NOTIFICATION_ID extra set above, so
        // the two values must change together.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Lembrete de Palestra", shadowOf(shown).getContentTitle());
        assertEquals("A apresentação começará em 30 minutos", shadowOf(shown).getContentText());
        // getSavedIntent gives the Intent held by the content PendingIntent, and its component
        // names the activity that opens.
        assertEquals(LaunchChooserActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
