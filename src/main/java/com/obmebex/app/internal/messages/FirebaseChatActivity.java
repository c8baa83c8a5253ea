/*
 * Shows and sends the messages of one chat. setupChat reads the contact from the wrapper extra and
 * the signed-in user from the JSON in UserPrefs, and clears that contact's message notification.
 * It then attaches a child listener to the conversation node, which appends each message to
 * userMessages, refreshes MessagesAdapter and scrolls to the end. send writes a new child to the
 * same node and asks the server in the background to notify the contact; the written message
 * reaches the screen through the listener. onResume and onPause keep shownChat in step with the
 * visible chat, and onDestroy detaches the listener that setupChat added.
 */
package com.obmebex.app.internal.messages;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * The conversation with one contact, kept in Firebase under 40/chat/<the contact's chat token>,
 * oldest message first.
 */
@EActivity(R.layout.activity_firebase_chat)
public class FirebaseChatActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ListView messages;

    @ViewById
    protected EditText message;

    /**
     * setupChat reads this without a check, so the activity must be started with it, as
     * MessagesFragment does through the generated intent builder.
     */
    @Extra
    protected PersonWrapper wrapper;

    /**
     * The chat token of the conversation on screen, null while none is; RemoteImService does not
     * notify its messages.
     */
    public static String shownChat;

    /**
     * Set in setupChat and read by send, sendPush and onResume.
     */
    private Person person;
    private User me;
    /**
     * Only ever appended to, in arrival order, so a list index is also the adapter position.
     */
    private final List<UserMessage> userMessages = new ArrayList<>();
    private MessagesAdapter adapter;
    private DatabaseReference ref;
    private ChildEventListener listener;

    @AfterViews
    protected void setupChat() {
        person = wrapper.get();
        me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Message notifications are keyed by the contact's numeric id turned into a string.
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE, String.valueOf(person.id));

        adapter = new MessagesAdapter();
        messages.setAdapter(adapter);

        // Kept in a field so that send writes to the very node the listener watches and onDestroy
        // can detach from it.
        ref = FirebaseDatabase.getInstance().getReference().child(String.valueOf(40)).child("chat").child(person.chatToken);
        // Messages already stored arrive first, then each new one as it is written.
        listener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                userMessages.add(dataSnapshot.getValue(UserMessage.class));
                adapter.notifyDataSetChanged();
                // Keeps the newest message in view; for example, when the third message arrives
                // the list selects position 2.
                messages.setSelection(userMessages.size() - 1);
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
        ref.addChildEventListener(listener);
    }

    @Click
    protected void send() {
        String text = message.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // Nothing is added to userMessages here: push() creates a child with a generated key, and
        // onChildAdded adds the message, so it shows once. The date is the epoch millisecond count
        // as a string, which the adapter reads back with Long.parseLong.
        ref.push().setValue(new UserMessage(String.valueOf(me.id), me.imageUrl, text, me.name,
                String.valueOf(new Date().getTime())));
        // The box is cleared at once, and sendPush receives the text as an argument because it
        // runs on a background thread.
        message.setText("");
        sendPush(text);
    }

    /**
     * Lets the server tell the contact about the new message.
     */
    @Background
    protected void sendPush(String text) {
        // Sends the contact's chat token, the sender's name, the text and the token stored in
        // UserPrefs.
        Repository.get().forChat().sendPush(person.chatToken, me.name, text, new UserPrefs_(this).token().get());
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupChat runs while the activity is created, so person is set before the first
        // onResume.
        shownChat = person.chatToken;
    }

    @Override
    protected void onPause() {
        // Cleared as soon as the chat leaves the screen, so RemoteImService notifies its messages
        // again.
        shownChat = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Without this, the listener would keep appending to the list of a destroyed activity.
        ref.removeEventListener(listener);
        super.onDestroy();
    }

    /**
     * Reads userMessages directly, so each append must be followed by notifyDataSetChanged.
     */
    private class MessagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userMessages.size();
        }

        @Override
        public UserMessage getItem(int position) {
            return userMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(FirebaseChatActivity.this).inflate(R.layout.chat_message_item, viewGroup, false);
            }
            UserMessage userMessage = userMessages.get(position);
            // A failed photo load is only printed, and the row still shows name, text and time.
            try {
                Picasso.with(FirebaseChatActivity.this).load(userMessage.imagePath).placeholder(R.drawable.speaker_placeholder).into((ImageView) view.findViewById(R.id.photo));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            ((TextView) view.findViewById(R.id.name)).setText(userMessage.name);
            ((TextView) view.findViewById(R.id.text)).setText(userMessage.text);
            ((TextView) view.findViewById(R.id.time)).setText(MessageTimePolicy.displayTime(new Date(Long.parseLong(userMessage.date))));
            // The time string comes from MessageTimePolicy after the stored millisecond string has
            // been parsed to a Date.
            return view;
        }
    }
}
