/*
 * Tests another person's profile screen, opened with a PersonWrapper extra built from repository
 * details or from a hand-made Person. Each open waits until the location text is filled. Link
 * buttons start a view or mail intent, or nothing when the link is absent. The contact button's
 * label and action follow the friendship flags: request, waiting, accept or send message.
 */
package com.obmebex.app.internal.people.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.messages.FirebaseChatActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PersonProfileActivityTest extends AppTest {

    private PersonProfileActivity_ activity;

    /**
     * The label inside the contact button, read to see which friendship state the screen shows.
     */
    private TextView button;

    private void open(int id) throws Exception {
        // Fetches the person from the repository so the wrapper carries the flags currently
        // stored.
        open(Repository.get().forPeople().fetchDetails(id));
    }

    private void open(Person person) throws Exception {
        activity = Robolectric.buildActivity(PersonProfileActivity_.class, PersonProfileActivity_.intent(RuntimeEnvironment.getApplication())
                .wrapper(new PersonWrapper(person)).get()).setup().get();
        button = activity.findViewById(R.id.buttonText);
        TextView location = activity.findViewById(R.id.location);
        // The location is filled once the screen has loaded, so it serves as the ready signal.
        waitUntil(() -> location.getText().length() > 0);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profileShowsLinksAndRequestsContact() throws Exception {
        signIn("ana.ribeiro@example.com");
        open(4);
        assertEquals("Estudante de Engenharia Metalúrgica na Universidade Federal de Minas",
                ((TextView) activity.findViewById(R.id.roleAndCompany)).getText().toString());
        assertEquals("Ouro Preto, MG", ((TextView) activity.findViewById(R.id.location)).getText().toString());
        // A set handle opens its link; the next social button starts nothing because that link is
        // absent.
        assertEquals("http://instagram.com/diegofernandes", tap(R.id.instagramButton).getDataString());
        assertNull(tap(R.id.facebookButton));
        // The e-mail button's intent wraps a SENDTO intent whose data carries the address as its
        // scheme-specific part.
        Intent email = tap(R.id.emailButton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("diego.fernandes@example.com", email.getData().getSchemeSpecificPart());

        assertEquals("Solicitar contato", button.getText().toString());
        // Requesting contact switches the label to the waiting state and sets friendshipTo on the
        // stored person.
        activity.findViewById(R.id.addToContacts).performClick();
        waitUntil(() -> button.getText().toString().equals("Aguardando solicitação"));
        assertTrue(Repository.get().forPeople().fetchDetails(4).friendshipTo);
    }

    @Test
    public void aPersonWithoutPhotoShowsThePlaceholder() throws Exception {
        signIn("ana.ribeiro@example.com");
        // A person with no photo and most fields empty must fall back to the placeholder drawable.
        open(Person.create(99, "Sem Foto", null, "sem.foto@example.com", null, "", null, "Mariana, MG",
                null, null, null, null, false, false, null));
        assertEquals("Sem Foto", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.speaker_placeholder,
                shadowOf(((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theButtonFollowsTheFriendshipFlags() throws Exception {
        signIn("ana.ribeiro@example.com");
        // With a request already pending, the button shows the waiting label and a tap starts
        // nothing.
        open(5);
        assertEquals("Aguardando solicitação", button.getText().toString());
        assertNull(tap(R.id.addToContacts));

        // This person sent a request; tapping accepts it, the label switches to messaging and the
        // friends list gains that person.
        open(3);
        assertEquals("Aceitar solicitação", button.getText().toString());
        activity.findViewById(R.id.addToContacts).performClick();
        waitUntil(() -> button.getText().toString().equals("Enviar mensagem"));
        assertEquals("Carla Mendes", Repository.get().forPeople().fetchFriends(0).get(1).name);

        // For a friend the button opens the chat screen with a wrapper whose chatToken is expected
        // to be chat_1_2.
        open(2);
        assertEquals("Enviar mensagem", button.getText().toString());
        Intent chat = tap(R.id.addToContacts);
        assertEquals(FirebaseChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertEquals("chat_1_2", ((PersonWrapper) chat.getSerializableExtra("wrapper")).get().chatToken);
    }
}
