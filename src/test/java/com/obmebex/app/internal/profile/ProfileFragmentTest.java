/*
 * Tests the profile editor shown when the main activity opens with selected(3). It checks that the
 * form is prefilled from the signed-in user and that edits are saved. It also checks that saving
 * without a name fails and leaves the stored profile unchanged. Opening waits until the position
 * spinner holds 8 entries, which marks the form data as loaded.
 */
package com.obmebex.app.internal.profile;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileFragmentTest extends AppTest {

    private MainActivity_ activity;

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity_.class,
                MainActivity_.intent(RuntimeEnvironment.getApplication()).selected(3).get()).setup().get();
        Spinner position = activity.findViewById(R.id.position);
        waitUntil(() -> position.getCount() == 8);
    }

    /**
     * Clicks save and waits for the given toast, which is the only way the test tells success from
     * failure.
     */
    private void save(String toast) throws Exception {
        activity.findViewById(R.id.save).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEditedProfileIsSavedOnTheServer() throws Exception {
        signIn("ana.ribeiro@example.com");
        open();
        Spinner position = activity.findViewById(R.id.position);
        assertEquals("Ana Paula Ribeiro", field(R.id.name).getText().toString());
        assertEquals("anaribeiro", field(R.id.twitter).getText().toString());
        assertEquals("Engenheiro(a)", position.getSelectedItem());

        field(R.id.role).setText("Gerente de Processos");
        field(R.id.twitter).setText("anapaula");
        field(R.id.facebook).setText("");
        // Index 4 of the spinner is expected to be stored with the description Gestor(a).
        position.setSelection(4);
        save("Perfil salvo com sucesso!");

        // Re-reads the user through a fresh login, so the checks see stored values, not the form.
        // Untouched fields must keep their values, and the cleared field is saved as an empty
        // string.
        User saved = Repository.get().forLogin().loginViaEmail("ana.ribeiro@example.com", PASSWORD).getUser();
        assertEquals("Gerente de Processos", saved.role);
        assertEquals("Aços Vale do Paraíba", saved.company);
        assertEquals("anapaula", saved.twitterProfileUrl);
        assertEquals("", saved.facebookProfileUrl);
        assertEquals("https://www.linkedin.com/in/anapaularibeiro", saved.linkedinProfileUrl);
        assertEquals("Gestor(a)", saved.position.description);
    }

    @Test
    public void aProfileWithoutNameIsNotSaved() throws Exception {
        signIn("ana.ribeiro@example.com");
        open();
        // An empty name must be rejected with the error toast, and the stored name must stay as it
        // was.
        field(R.id.name).setText("");
        save("Erro ao salvar o perfil, tente novamente.");
        assertEquals("Ana Paula Ribeiro", Repository.get().forPeople().fetchDetails(1).name);
    }
}
