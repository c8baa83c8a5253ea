package com.obmebex.app.internal.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.services.RemoteImService;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

public class MessagesFragmentTest extends AppTest {

    /**
     * Writes straight to the database under 40/chat/<chat>. The timestamp is the current epoch
     * millis stored as a string.
     */
    private static void write(String chat, String id, String name, String text) {
        FirebaseDatabase.getInstance().getReference().child("40").child("chat").child(chat).push()
                .setValue(new UserMessage(id, null, text, name, String.valueOf(new Date().getTime())));
    }

    private static String messages(FirebaseChatActivity_ chat) {
        ListView list = chat.findViewById(R.id.messages);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void contactsOpenAChatThatSendsAndReceives() throws Exception {
        signIn("ana.ribeiro@example.com");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(2).get()).setup().get();
        ListView contacts = main.findViewById(R.id.list);
        waitUntil(() -> contacts.getCount() == 1);
        contacts.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FirebaseChatActivity_.class.getName(), intent.getComponent().getClassName());

        FirebaseChatActivity_ chat = Robolectric.buildActivity(FirebaseChatActivity_.class, intent).setup().get();
        assertEquals("Bruno Carvalho", chat.getActionBar().getTitle());
        EditText message = chat.findViewById(R.id.message);
        message.setText("Oi, Bruno!");
        chat.findViewById(R.id.send).performClick();
        // The reply arrives from outside the screen, between the two taps on send.
        write("chat_1_2", "2", "Bruno Carvalho", "Oi, Ana!");
        chat.findViewById(R.id.send).performClick(); // empty: not sent
        waitUntil(() -> chat.<ListView>findViewById(R.id.messages).getCount() == 2);
        // Exactly two rows, each rendered as the sender's name, the text and HH:mm, in the order
        // they were sent.
        assertTrue(messages(chat).matches("Ana Paula Ribeiro\nOi, Bruno!\n\\d\\d:\\d\\d\nBruno Carvalho\nOi, Ana!\n\\d\\d:\\d\\d\n"));
        // The message field is emptied after a send.
        assertEquals("", message.getText().toString());
    }

    @Test
    public void aNewMessageWithTheChatClosedNotifiesAndBadgesMensagens() throws Exception {
        signIn("ana.ribeiro@example.com");
        // This message exists before the chat service starts listening, and the zero count below
        // shows it raises no notification.
        write("chat_1_2", "2", "Bruno Carvalho", "Mensagem antiga");
        MainActivity_ main = withChatService(3);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> true);
        assertEquals(0, shadowOf(manager).size());
        write("chat_1_2", "2", "Bruno Carvalho", "Está por aí?");
        waitUntil(() -> shadowOf(manager).size() == 1);
        assertEquals("Está por aí?", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
        // While the chat stays closed, the new message also shows the badge on the Mensagens row.
        assertEquals(View.VISIBLE, badgeOfMensagens(main));

        // Opening the chat with person 2 clears the badge.
        Robolectric.buildActivity(FirebaseChatActivity_.class, FirebaseChatActivity_.intent(main)
                .wrapper(new PersonWrapper(Repository.get().forPeople().fetchDetails(2))).get()).setup();
        assertEquals(View.GONE, badgeOfMensagens(main));
    }

    @Test
    public void aMessageInTheOpenChatRaisesNoNotification() throws Exception {
        signIn("ana.ribeiro@example.com");
        MainActivity_ main = withChatService(3);
        ActivityController<FirebaseChatActivity_> chat = Robolectric.buildActivity(FirebaseChatActivity_.class,
                FirebaseChatActivity_.intent(main).wrapper(new PersonWrapper(Repository.get().forPeople().fetchDetails(2))).get()).setup();
        write("chat_1_2", "2", "Bruno Carvalho", "Viu minha mensagem?");
        waitUntil(() -> chat.get().<ListView>findViewById(R.id.messages).getCount() == 1);
        // The message arrived while the chat was open, so closing the chat afterwards must not
        // produce a late notification or badge.
        chat.pause().stop().destroy();
        assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(View.GONE, badgeOfMensagens(main));
    }

    /** The main screen on a section, with the chat service listening to the user's channels. */
    private static MainActivity_ withChatService(int section) {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(section).get()).setup().get();
        // Both services are started by hand, so the chat listener is attached to the user's
        // channels before any message is written.
        Robolectric.buildService(RemoteImService.class).create().startCommand(0, 0);
        Robolectric.buildIntentService(GetChannelsIService.class,
                new Intent(main, GetChannelsIService.class)).create().handleIntent();
        return main;
    }

    /** Opens the section menu afresh, which binds its rows, and reads the Mensagens row's badge. */
    private static int badgeOfMensagens(MainActivity_ main) {
        // Takes the toolbar's first touchable view as the navigation button, so this depends on
        // the order of the toolbar's views.
        View navigation = main.findViewById(R.id.toolbar).getTouchables().get(0);
        // Clicks until the menu is visible, because a click on an open menu could close it. The
        // loop never ends if the menu never shows.
        do {
            navigation.performClick();
        } while (main.findViewById(R.id.menu_wrapper).getVisibility() != View.VISIBLE);
        // The Mensagens entry is child 2 of the menu.
        return ((LinearLayout) main.findViewById(R.id.menu)).getChildAt(2).findViewById(R.id.badge).getVisibility();
    }
}
