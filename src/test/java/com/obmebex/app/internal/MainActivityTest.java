/*
 * Exercises the main screen as a signed-in user. It covers the side menu's entries and badges,
 * sharing and signing out, and opening a section from a notification intent. It also follows a
 * push from broadcast to notification, badge and cancellation. Pushes arrive as the push service's
 * broadcast, so they pass through the app's registered receiver. Notifications are looked up by
 * the id PushReceiver uses, the type's ordinal plus one.
 */
package com.obmebex.app.internal;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.obmebex.app.AppTest;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.MessagesFragment;
import com.obmebex.app.internal.people.PeopleFragment;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.notification.Push;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.MESSAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void menuShowsTheBadgesAndSairSignsOut() throws Exception {
        signIn("ana.ribeiro@example.com");
        // A message count saved before the screen opens makes Mensagens start with a badge, while
        // Usuários starts without one.
        NotificationHolder.saveNotification(MESSAGE, "2");
        Activity main = open(MainActivity_.intent(RuntimeEnvironment.getApplication()).get());
        navigationButton((ViewGroup) main.findViewById(R.id.toolbar)).performClick();
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu);
        // The menu's children follow the order of these texts: index 1 is Usuários, 2 Mensagens, 4
        // Compartilhar and 5 Sair.
        assertEquals("Explore\nUsuários\nMensagens\nPerfil\nCompartilhar\nSair\n", texts(menu));
        assertEquals(View.GONE, menu.getChildAt(1).findViewById(R.id.badge).getVisibility());
        assertEquals(View.VISIBLE, menu.getChildAt(2).findViewById(R.id.badge).getVisibility());

        menu.getChildAt(4).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Sharing starts a chooser and leaves the selected section as it was.
        assertEquals("Explore", main.getActionBar().getTitle());

        navigationButton((ViewGroup) main.findViewById(R.id.toolbar)).performClick();
        menu.getChildAt(5).performClick();
        assertTrue(main.isFinishing());
        Intent signInScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(LaunchChooserActivity.class.getName(), signInScreen.getComponent().getClassName());
        // With the session gone, the sign-in screen must stay open instead of forwarding to the
        // main screen.
        assertFalse(Robolectric.buildActivity(LaunchChooserActivity.class, signInScreen).setup().get().isFinishing());
        assertTrue(new UserPrefs_(main).token().get().isEmpty());
        // Signing out also clears the saved notification counts.
        assertFalse(NotificationHolder.hasNotificationFor(MESSAGE));
    }

    @Test
    public void aNotificationOpensTheSectionItNames() throws Exception {
        signIn("ana.ribeiro@example.com");
        // Intents come from Push.intent, the same intent a notification tap sends, so only the
        // action decides the section.
        Activity people = open(intentOf("friend_request"));
        assertEquals("Usuários", people.getActionBar().getTitle());
        assertTrue(people.getFragmentManager().findFragmentById(R.id.container) instanceof PeopleFragment);
        Activity messages = open(intentOf("chat"));
        assertEquals("Mensagens", messages.getActionBar().getTitle());
        assertTrue(messages.getFragmentManager().findFragmentById(R.id.container) instanceof MessagesFragment);
    }

    @Test
    public void aPushNotifiesAndBadgesItsSection() throws Exception {
        signIn("ana.ribeiro@example.com");
        push("friend_request_received", "Bruno quer ser seu contato");
        push("friendship_approved", "Bruno aceitou seu convite");
        Notification received = notification(FRIEND_REQUEST_RECEIVED);
        assertEquals("Convite recebido", shadowOf(received).getContentTitle());
        assertEquals("Bruno quer ser seu contato", shadowOf(received).getContentText());
        assertEquals("Convite aceito", shadowOf(notification(FRIEND_REQUEST_APPROVED)).getContentTitle());

        // Sending the pending intent plays the tap. The activity it starts is taken from the
        // application and opened.
        received.contentIntent.send();
        Activity main = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Usuários", main.getActionBar().getTitle());
        // Lets posted work run, so opening Usuários has cancelled the invite notification before
        // the check.
        ShadowLooper.idleMainLooper();
        assertNull(notification(FRIEND_REQUEST_RECEIVED));
        View navigation = navigationButton((ViewGroup) main.findViewById(R.id.toolbar));
        navigation.performClick();
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu);
        assertEquals(View.GONE, menu.getChildAt(1).findViewById(R.id.badge).getVisibility());
        assertEquals(View.VISIBLE, menu.getChildAt(2).findViewById(R.id.badge).getVisibility());

        // Opening Mensagens clears the approved-invite notification and badge, so approvals are
        // counted under that section.
        menu.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(notification(FRIEND_REQUEST_APPROVED));
        navigation.performClick();
        assertEquals(View.GONE, menu.getChildAt(1).findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(2).findViewById(R.id.badge).getVisibility());

        // The menu is closed and reopened around the push, so the badges are read again after the
        // new count.
        navigation.performClick();
        push("friend_request_received", "Igor quer ser seu contato");
        navigation.performClick();
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById(R.id.badge).getVisibility());
    }

    /** Plays the push service: its broadcast, as the manifest registers the app's receiver for it. */
    private static void push(String action, String alert) {
        // The extras match what the receiver reads: a JSON payload with action and alert, and a
        // channel.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"action\":\"" + action + "\",\"alert\":\"" + alert + "\"}")
                .putExtra("com.parse.channel", "user_1"));
        // Delivers the broadcast, which runs the receiver on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when no notification with that id is showing.
     */
    private static Notification notification(NotificationHolder.NOTIFICATION_TYPE type) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(type.ordinal() + 1);
    }

    private static Intent intentOf(String action) throws Exception {
        Bundle data = new Bundle();
        data.putString("data", "{\"action\":\"" + action + "\",\"alert\":\"Oi\"}");
        // Push.intent gives a PendingIntent. Its shadow exposes the wrapped intent, which is
        // opened directly with no notification involved.
        return shadowOf(new Push(data).intent(RuntimeEnvironment.getApplication())).getSavedIntents()[0];
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
    }

    /**
     * The toolbar's navigation icon is found as its first ImageButton child; a toolbar without one
     * fails the test.
     */
    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
