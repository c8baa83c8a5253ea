/*
 * Checks RemoteImService in two ways. First, a boot broadcast starts it. Second, once a signed-in
 * user's channels are loaded through GetChannelsIService, messages written to the Firebase
 * database become notifications counted per sender. This continues until an
 * UnsubscribeToChannelAction on the application's event dispatcher stops the counting.
 */
package com.obmebex.app.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.obmebex.app.AppTest;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.notification.NotificationHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RemoteImServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheService() {
        // Clearing first ensures the next started service comes from the boot broadcast and not
        // from earlier setup.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(RemoteImService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notifiesTheMessagesOfTheUsersChannelsUntilUnsubscribed() throws Exception {
        signIn("ana.ribeiro@example.com");
        // The service is only created, not started. handleIntent then runs the channel lookup on
        // this thread, and idling the looper runs anything it posted to the main thread.
        Robolectric.buildService(RemoteImService.class).create();
        Robolectric.buildIntentService(GetChannelsIService.class, new Intent(app, GetChannelsIService.class))
                .create().handleIntent();
        ShadowLooper.idleMainLooper();

        // Only the first write, from "2", may be counted. The write from "1" and the one in
        // chat_1_3 must add nothing, as the check after them shows.
        write("chat_1_2", "2", "Oi Ana");
        write("chat_1_2", "1", "Oi Bruno");
        write("chat_1_3", "3", "Aceita?");
        waitUntil(() -> NotificationHolder.notificationsFor("2") == 1);
        // The notification id is the MESSAGE type's ordinal plus one, so reordering
        // NOTIFICATION_TYPE changes where it is found.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE.ordinal() + 1);
        assertEquals("Mensagem", shadowOf(shown).getContentTitle());
        assertEquals("Oi Ana", shadowOf(shown).getContentText());
        assertEquals(0, NotificationHolder.notificationsFor("1") + NotificationHolder.notificationsFor("3"));

        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new UnsubscribeToChannelAction());
        ShadowLooper.idleMainLooper();
        write("chat_1_2", "2", "Ainda aí?");
        // The count for "2" stays at 1 even though a new message from "2" was written after the
        // unsubscribe.
        assertEquals(1, NotificationHolder.notificationsFor("2"));
    }

    private static void write(String chat, String from, String text) {
        // Each message goes under 40/chat/<chat>, and push() gives it a new key. The sender is the
        // first UserMessage argument, the text the third, and the time the current clock in
        // milliseconds as a string.
        FirebaseDatabase.getInstance().getReference().child("40").child("chat").child(chat).push()
                .setValue(new UserMessage(from, "", text, "", String.valueOf(System.currentTimeMillis())));
        ShadowLooper.idleMainLooper();
    }
}
