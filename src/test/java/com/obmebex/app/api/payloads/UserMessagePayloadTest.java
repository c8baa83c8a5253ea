/*
 * Checks that a message payload takes the sender's id, image and name from whichever side wrote
 * it, the signed-in user or the other person, and keeps the date as milliseconds in text.
 */
package com.obmebex.app.api.payloads;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserMessagePayloadTest {

    @Test
    public void aMessageCarriesItsSendersIdImageAndName() {
        // Stores 1 as the signed-in id, so the payload's sender field decides which side wrote the
        // message.
        new UserPrefs_(ObmebexApplication_.getInstance()).userId().put(1);
        User me = User.createUser(1, "Ana", "ana@example.com", null, null, null, null, "ana.png",
                null, null, null, null, null);
        Person bruno = Person.create(2, "Bruno", null, "bruno@example.com", null, "bruno.png", null, null,
                null, null, null, null, false, false, "chat_1_2");

        // Sender 2 is the other person, so their image and name are used, and Date(5) gives the
        // date text 5.
        UserMessage theirs = new UserMessagePayload("chat_1_2", "2", "1", "Oi").toUserMessage(me, bruno, new Date(5));
        assertEquals("2 bruno.png Bruno 5", theirs.id + " " + theirs.imagePath + " " + theirs.name + " " + theirs.date);
        UserMessage mine = new UserMessagePayload("chat_1_2", "1", "2", "Olá").toUserMessage(me, bruno, new Date(5));
        assertEquals("1 ana.png Ana", mine.id + " " + mine.imagePath + " " + mine.name);
    }
}
