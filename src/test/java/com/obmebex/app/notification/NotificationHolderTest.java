/*
 * Checks how NotificationHolder's counts change as notifications are saved and removed. Messages
 * are counted per sender id and friend requests per type, and removeAll clears both kinds.
 */
package com.obmebex.app.notification;

import com.obmebex.app.AppTest;

import org.junit.Test;

import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.MESSAGE;
import static com.obmebex.app.notification.NotificationHolder.hasNotificationFor;
import static com.obmebex.app.notification.NotificationHolder.notificationsFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationHolderTest extends AppTest {

    @Test
    public void countsMessagesPerPersonAndRequestsPerType() {
        NotificationHolder.saveNotification(MESSAGE, "2");
        NotificationHolder.saveNotification(MESSAGE, "2");
        NotificationHolder.saveNotification(MESSAGE, "3");
        NotificationHolder.saveNotification(FRIEND_REQUEST_RECEIVED, "3");
        // "2" has two MESSAGE saves and "3" has one, giving 2 and 1. The FRIEND_REQUEST_RECEIVED
        // saved for "3" does not raise its count, so notificationsFor counts only messages.
        assertEquals(2, notificationsFor("2"));
        assertEquals(1, notificationsFor("3"));

        // A single remove takes "2" from 2 to 0, so it drops all of that sender's messages.
        // MESSAGE stays pending while "3" still has one.
        NotificationHolder.removeNotification(MESSAGE, "2");
        assertEquals(0, notificationsFor("2"));
        assertTrue(hasNotificationFor(MESSAGE));
        NotificationHolder.removeNotification(MESSAGE, "3");
        assertFalse(hasNotificationFor(MESSAGE));

        assertTrue(hasNotificationFor(FRIEND_REQUEST_RECEIVED));
        // Removing the friend request type clears it even when the id passed was never saved with
        // it.
        NotificationHolder.removeNotification(FRIEND_REQUEST_RECEIVED, "IGNORED");
        assertFalse(hasNotificationFor(FRIEND_REQUEST_RECEIVED));

        NotificationHolder.saveNotification(MESSAGE, "4");
        NotificationHolder.removeAll();
        assertFalse(hasNotificationFor(MESSAGE));
        // hasNotificationFor also accepts a sender id, and after removeAll nothing is reported for
        // "4".
        assertFalse(hasNotificationFor("4"));
    }
}
