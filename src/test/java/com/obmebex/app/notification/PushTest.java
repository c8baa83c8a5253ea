/*
 * Builds Push objects from a JSON payload, passed either under the Bundle key "data" or as the
 * intent extra "com.parse.Data". It checks that the action chooses the notification type, the
 * title and the "selected" section of the intent the push opens. It also checks that a payload
 * without an alert fails to parse.
 */
package com.obmebex.app.notification;

import android.content.Intent;
import android.os.Bundle;

import com.obmebex.app.AppTest;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.MESSAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void typeTitleAndSectionFollowTheAction() throws Exception {
        // Message and approved-request pushes must open section 2, while a received request opens
        // section 1.
        assertPush("Chat_Approved", MESSAGE, "Mensagem", 2);
        assertPush("friend_approved", FRIEND_REQUEST_APPROVED, "Convite aceito", 2);
        assertPush("friend_request", FRIEND_REQUEST_RECEIVED, "Convite recebido", 1);
        // The constructor reads the alert as it is built, so a payload holding only an action
        // throws JSONException. Reaching the next line means the payload was accepted.
        try {
            new Push(new Intent().putExtra("com.parse.Data", "{\"action\":\"chat\"}"));
            throw new AssertionError("a push without alert was read");
        } catch (JSONException expected) {
        }
    }

    private static void assertPush(String action, NotificationHolder.NOTIFICATION_TYPE type, String title, int section)
            throws Exception {
        Bundle data = new Bundle();
        data.putString("data", "{\"action\":\"" + action + "\",\"alert\":\"Oi\"}");
        Push push = new Push(data);
        assertEquals(type, push.type);
        assertEquals(title, push.title());
        // intent(...) returns a PendingIntent, and getSavedIntents()[0] is the first intent it
        // wraps. The section is read with a default of -1, so a missing "selected" extra fails the
        // check.
        Intent opened = shadowOf(push.intent(RuntimeEnvironment.getApplication())).getSavedIntents()[0];
        assertEquals(section, opened.getIntExtra("selected", -1));
    }
}
