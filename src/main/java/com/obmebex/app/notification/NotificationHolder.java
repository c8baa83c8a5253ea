package com.obmebex.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.app.ObmebexApplication_;

/**
 * Keeps notification counters in the "notifications" shared preferences: one counter per type name
 * and one per person for messages.
 */
public class NotificationHolder {
    public enum NOTIFICATION_TYPE {
        FRIEND_REQUEST_APPROVED,
        FRIEND_REQUEST_RECEIVED,
        MESSAGE;

        public static NOTIFICATION_TYPE fromAction(final String action) {
            // The order matters: an action with both "chat" and "approved" is a MESSAGE, and
            // anything matching neither is a received friend request.
            return action.toLowerCase().contains("chat") ? MESSAGE :
                    action.toLowerCase().contains("approved") ? FRIEND_REQUEST_APPROVED :
                            FRIEND_REQUEST_RECEIVED;
        }
    }

    public static void saveNotification(final NOTIFICATION_TYPE type, String person) {
        SharedPreferences prefs = getPrefs();
        prefs
                .edit()
                .putInt(type.name(), prefs.getInt(type.name(), 0) + 1)
                .putInt(type.equals(NOTIFICATION_TYPE.MESSAGE) ? person : "IGNORED", prefs.getInt(!type.equals(NOTIFICATION_TYPE.MESSAGE) ? "IGNORED" : person, 0) + 1)
                .apply();
    }

    public static void removeNotification(NOTIFICATION_TYPE type, String person) {
        SharedPreferences prefs = getPrefs();
        prefs
                .edit()
                .putInt(type.name(), type.equals(NOTIFICATION_TYPE.MESSAGE) ? prefs.getInt(type.name(), 0) - prefs.getInt(person, 0) : 0)
                .putInt(person, 0)
                .apply();
    }

    public static void removeAll() {
        SharedPreferences prefs = getPrefs();
        prefs
                .edit()
                .clear()
                .apply();
    }

    public static boolean hasNotificationFor(NOTIFICATION_TYPE type) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(type.name(), 0) > 0;
    }

    public static boolean hasNotificationFor(String person) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(person, 0) > 0;
    }

    public static int notificationsFor(String person) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(person, 0);
    }

    private static SharedPreferences getPrefs() {
        return ObmebexApplication_.getInstance().getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }
}
