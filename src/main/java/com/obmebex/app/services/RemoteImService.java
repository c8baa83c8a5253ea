/*
 * Turns chat messages stored in a Firebase Realtime Database into device notifications, as a
 * started service that refuses binding. On creation it registers with the app's event dispatcher.
 * A subscribe action adds one child listener for each channel not yet listened to; an unsubscribe
 * action, or destruction, detaches every listener. Each listener filters incoming messages by
 * time, sender and the chat on screen. It then wraps the message text in a chat push and hands it
 * to PushReceiver.show, which counts the message and shows it.
 */
package com.obmebex.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.messages.FirebaseChatActivity;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.notification.Push;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the conversations of the chat channels it is told to subscribe to and raises a
 * notification for each message that someone else writes after the subscription, unless its chat
 * is open on screen.
 */
public class RemoteImService extends Service {

    /**
     * Listener of each subscribed channel, by channel; touched on the main thread only.
     */
    private final Map<String, ChildEventListener> listeners = new HashMap<>();
    /**
     * Event handlers post through this handler, so the plain HashMap of listeners is never changed
     * from two threads at once.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed. The
        // intent is ignored, because channels arrive only through dispatcher events.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind; the service only runs once started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before the listeners are removed, so no further dispatcher event
        // reaches this instance while it is being torn down.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        removeListeners();
        super.onDestroy();
    }

    /**
     * Posted from GetChannelsIService's worker thread; the listeners are added on the main thread.
     */
    @Subscribe
    public void subscribe(final SubscribeToChannelAction action) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (String channel : action.getChannels()) {
                    // Skipping channels already in the map keeps one listener per channel. A
                    // repeated subscribe therefore raises no duplicate notifications and does not
                    // reset a listener's start time.
                    if (!listeners.containsKey(channel)) {
                        listen(channel);
                    }
                }
            }
        });
    }

    @Subscribe
    public void unsubscribe(UnsubscribeToChannelAction action) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Every channel is dropped, whichever channels the action names.
                removeListeners();
            }
        });
    }

    private void listen(final String channel) {
        // Stored messages also arrive as added; only those dated from now on are new, and those
        // of the chat on screen are seen there.
        final long since = System.currentTimeMillis();
        ChildEventListener listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                UserMessage message = dataSnapshot.getValue(UserMessage.class);
                // The signed-in id is read from preferences for each message, so a change of user
                // after subscribing is picked up. It is compared as text because the message
                // carries its sender id as a string.
                String myId = String.valueOf(new UserPrefs_(RemoteImService.this).userId().get());
                // Example: a listener attached at since = 1000 skips a stored message dated 900.
                // It notifies one dated 1500 from another sender whose chat is not on screen.
                // message.date must parse as a long, or Long.parseLong throws
                // NumberFormatException inside this callback.
                if (Long.parseLong(message.date) >= since && !myId.equals(message.id)
                        && !channel.equals(FirebaseChatActivity.shownChat)) {
                    notifyMessage(message);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {}

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {}

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {}

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        // The listener is stored under its channel before it is attached, so removeListeners can
        // find it later.
        listeners.put(channel, listener);
        chatOf(channel).addChildEventListener(listener);
    }

    private void removeListeners() {
        for (Map.Entry<String, ChildEventListener> entry : listeners.entrySet()) {
            chatOf(entry.getKey()).removeEventListener(entry.getValue());
        }
        listeners.clear();
    }

    private DatabaseReference chatOf(String channel) {
        // Every channel sits under the same fixed top-level child, then "chat", then the channel
        // name. removeListeners rebuilds this same path to detach each listener.
        return FirebaseDatabase.getInstance().getReference().child(String.valueOf(40)).child("chat").child(channel);
    }

    private void notifyMessage(UserMessage message) {
        Push push;
        try {
            Bundle data = new Bundle();
            // Push reads a JSON string under "data". Action "chat" is the one that opens the
            // messages section, and the message text becomes the alert.
            data.putString("data", new JSONObject().put("action", "chat").put("alert", message.text).toString());
            push = new Push(data);
        } catch (JSONException e) {
            Log.e("RemoteImService", "notifyMessage", e);
            return;
        }
        // The sender id is passed as the person, so the message count is kept for the sender.
        PushReceiver.show(this, push, message.id);
    }
}
