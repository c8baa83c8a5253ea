package com.obmebex.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obmebex.app.internal.MainActivity_;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {
    public final NotificationHolder.NOTIFICATION_TYPE type;
    public final String action;
    public final String message;

    public final String channel;


    /**
     * Reads the JSON in the "com.parse.Data" extra; a missing action or alert throws
     * JSONException.
     */
    public Push(Intent intent) throws JSONException {
        JSONObject parseData = new JSONObject(intent.getExtras().getString("com.parse.Data"));

        System.out.println("PUSH - Parse " + parseData);

        this.action = parseData.getString("action");
        this.type = NotificationHolder.NOTIFICATION_TYPE.fromAction(this.action);
        this.message = parseData.getString("alert");
        this.channel = intent.getExtras().getString("com.parse.channel");
    }

    /**
     * Same fields taken from a "data" string in a bundle; this source carries no channel, so
     * channel is null.
     */
    public Push(Bundle data) throws JSONException {
        JSONObject parseData = new JSONObject(data.getString("data"));

        this.action = parseData.getString("action");
        this.type = NotificationHolder.NOTIFICATION_TYPE.fromAction(this.action);
        this.message = parseData.getString("alert");
        this.channel = null;
    }

    public PendingIntent intent(Context context) {
        // Received friend requests open MainActivity with selection 1; every other type opens it
        // with 2.
        int selected = type.equals(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED) ? 1 : 2;
        Intent activity = MainActivity_.intent(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .selected(selected)
                .get();
        Intent[] intents = {activity};
        // The request code is the type's notification id, so a new intent replaces only the
        // pending one of its own type.
        return PendingIntent.getActivities(context, type.ordinal() + 1, intents, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public String title() {
        String title = null;
        switch (type) {
            case FRIEND_REQUEST_RECEIVED:
                title = "Convite recebido";
                break;
            case FRIEND_REQUEST_APPROVED:
                title = "Convite aceito";
                break;
            case MESSAGE:
                title = "Mensagem";
                break;
        }
        return title;
    }
}
