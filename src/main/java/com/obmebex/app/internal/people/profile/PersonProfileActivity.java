/*
 * Shows one person's profile, taken from the wrapper extra, and lets the user follow their social
 * links or move a contact request forward. On start it shows a progress dialog and fetches fresh
 * details in the background, then fills the photo, texts, social icons and action button on the UI
 * thread. The action button's label stands for the friendship state, and tapping it opens the
 * chat, accepts a pending request or sends a new one, each through a background call. The person
 * and progressDialog fields are shared by background methods and UI-thread callbacks. Each
 * background call is meant to follow showLoadingDialog, and the UI callback that follows it
 * dismisses that dialog.
 */
package com.obmebex.app.internal.people.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.FirebaseChatActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.person_profile)
public class PersonProfileActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected ImageView photo;
    @ViewById
    protected TextView name;
    @ViewById
    protected TextView roleAndCompany;
    @ViewById
    protected TextView location;
    @ViewById
    protected TextView buttonText;
    /**
     * Required extra: setupToolbar unwraps it without a null check, so starting the activity
     * without it throws.
     */
    @Extra
    protected PersonWrapper wrapper;
    @ViewById
    protected LinearLayout facebookButton;
    @ViewById
    protected LinearLayout twitterButton;
    @ViewById
    protected LinearLayout linkedinButton;
    @ViewById
    protected LinearLayout instagramButton;
    @ViewById
    protected LinearLayout emailButton;

    /**
     * Starts as the unwrapped extra and is replaced by each non-null fetchDetails result. It is
     * written on background threads and read on the UI thread.
     */
    private Person person;
    /**
     * Set by showLoadingDialog. changeButtonLabel and showRequestErrorMessage dismiss it without a
     * null check, so each background call that reaches them must be preceded by showLoadingDialog.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar() {
        person = wrapper.get();
        setSupportActionBar(toolbar);
        // The title comes from the passed-in data and is not updated after the refresh.
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Shown before the fetch so that showPersonDetails has a dialog to dismiss when the result
        // arrives.
        showLoadingDialog();
        updateUserInfo();
    }

    @UiThread
    protected void showPersonDetails() {

        // Dismissing and nulling here keeps a later dismiss from acting on a dialog that is
        // already closed.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A null or empty photoPath becomes null, because Picasso rejects an empty path but shows
        // the placeholder for null.
        Picasso.with(this)
                .load(person.photoPath == null || person.photoPath.isEmpty() ? null : person.photoPath)
                .placeholder(R.drawable.speaker_placeholder)
                .into(photo);

        name.setText(person.name);

        String role = person.role != null && !person.role.isEmpty() ?
                person.role : "";

        String company = person.company != null && !person.company.isEmpty() ?
                person.company : "";

        // The separator is added only when both parts are present. Role "Dev" with company "Loja"
        // gives "Dev na Loja", role alone gives "Dev", and both empty gives an empty line.
        String separator = (role.isEmpty() || company.isEmpty()) ? "" : " na ";

        roleAndCompany.setText(role + separator + company);
        location.setText(person.location);
        selectButtonText();
        highlightCorrectSocialButtons();
    }

    /**
     * For each social button, the first child is cast to ImageView and given the highlighted icon.
     * It is tinted primary when the matching link is present and secondary_text when it is null or
     * empty. Moving that ImageView from child 0 in the layout makes these casts fail.
     */
    private void highlightCorrectSocialButtons() {
        ((ImageView) facebookButton.getChildAt(0)).setImageResource(R.drawable.ic_facebook_highlighted);
        if (person.facebookUrl == null || person.facebookUrl.isEmpty()) {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) facebookButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) twitterButton.getChildAt(0)).setImageResource(R.drawable.ic_twitter_highlighted);
        if (person.twitterUrl == null || person.twitterUrl.isEmpty()) {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) twitterButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) linkedinButton.getChildAt(0)).setImageResource(R.drawable.ic_linkedin_highlighted);
        if (person.linkedinUrl == null || person.linkedinUrl.isEmpty()) {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) linkedinButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) instagramButton.getChildAt(0)).setImageResource(R.drawable.ic_instagram_highlighted);
        if (person.instagramUrl == null || person.instagramUrl.isEmpty()) {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) instagramButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }

        ((ImageView) emailButton.getChildAt(0)).setImageResource(R.drawable.ic_email_highlighted);
        if (person.email == null || person.email.isEmpty()) {
            ((ImageView) emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.secondary_text));
        } else {
            ((ImageView) emailButton.getChildAt(0)).setColorFilter(getResources().getColor(R.color.primary));
        }
    }

    /**
     * The order of checks matters: an outgoing request, then an incoming one (a pending request
     * already carries its chatToken), then an existing chatToken means they are contacts,
     * otherwise nothing yet. addToContacts branches on these exact strings, so changing a label
     * here breaks that flow.
     */
    private void selectButtonText() {
        // Example: friendshipTo true shows "Aguardando solicitação" even if a chatToken exists,
        // because the outgoing-request check comes first.
        if (person.friendshipTo) {
            buttonText.setText("Aguardando solicitação");
        } else {
            if (person.friendshipFrom) {
                buttonText.setText("Aceitar solicitação");
            } else {
                if (person.chatToken != null && !person.chatToken.isEmpty()) {
                    buttonText.setText("Enviar mensagem");
                } else {
                    buttonText.setText("Solicitar contato");
                }
            }
        }
    }

    @Click
    protected void facebookButton() {
        // Empty links do nothing on tap, which matches the grey tint set in
        // highlightCorrectSocialButtons.
        if (person.facebookUrl != null && !person.facebookUrl.isEmpty()) {
            Uri uri;
            // Open in the Facebook app when it is installed, otherwise in the browser
            try {
                // This call throws NameNotFoundException when the package is absent, and the catch
                // then falls back to the plain URL.
                this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                // The full profile URL is passed as the href of the app's facewebmodal scheme.
                uri = Uri.parse("fb://facewebmodal/f?href=" + person.facebookUrl);
            } catch (PackageManager.NameNotFoundException e) {
                uri = Uri.parse(person.facebookUrl);
            }
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Click
    protected void twitterButton() {
        if (person.twitterUrl != null && !person.twitterUrl.isEmpty()) {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://twitter.com/" + person.twitterUrl));
            startActivity(twitterIntent);
        }
    }

    @Click
    protected void linkedinButton() {
        if (person.linkedinUrl != null && !person.linkedinUrl.isEmpty()) {
            Intent linkedinIntent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(person.linkedinUrl));
            startActivity(linkedinIntent);
        }
    }

    @Click
    protected void instagramButton() {
        if (person.instagramUrl != null && !person.instagramUrl.isEmpty()) {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://instagram.com/" + person.instagramUrl));
            startActivity(instagramIntent);
        }
    }

    @Click
    protected void emailButton() {
        if (person.email != null && !person.email.isEmpty()) {
            // Uri.fromParts builds the mailto URI from the raw address and encodes it, instead of
            // concatenating strings.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", person.email, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sinnapse contato");
            // The chooser lets the user pick which mail app handles the SENDTO intent.
            startActivity(Intent.createChooser(intent, "Enviar email"));
        }
    }

    @Click
    protected void addToContacts() {
        // The signed-in user is rebuilt from JSON stored in preferences on every tap. Only the
        // new-request branch uses it.
        User me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        // The branch follows the visible label set by selectButtonText or changeButtonLabel, so
        // these strings must match exactly. The waiting label makes the tap do nothing.
        if (buttonText.getText().toString().equals("Enviar mensagem")) {
            FirebaseChatActivity_.intent(this)
                    .wrapper(new PersonWrapper(person))
                    .start();
        } else if (!buttonText.getText().toString().equals("Aguardando solicitação")) {
            if (buttonText.getText().toString().equals("Aceitar solicitação")) {
                showLoadingDialog();
                // Accepting uses the person's chatToken to identify the pending invitation.
                acceptFriendRequest(person.chatToken);
            } else {
                showLoadingDialog();
                requestFriendship(me.id, person.id, me.name);
            }
        }
    }

    /**
     * On success, only the label changes and the profile is not refetched. On failure, the
     * server's message is shown as a toast. In both cases the channel-list service is started.
     */
    @Background
    protected void requestFriendship(int myId, int id, String userName) {
        Log.e("REQUEST_FRIENDSHIP", userName);
        ResultWithMessagePayload result =
                Repository.get().forPeople().requestFriendship(myId, id, userName);
        if (result.isResult()) {
            changeButtonLabel("Aguardando solicitação", false);
        } else {
            showRequestErrorMessage(result.getError());
        }
        getChatList();
    }

    /**
     * On success, the label becomes "Enviar mensagem" and the profile is refetched, which opens a
     * second loading dialog. On failure, a fixed message is shown. Either way the channel list is
     * refreshed.
     */
    @Background
    protected void acceptFriendRequest(String chatToken) {
        boolean result = Repository.get().forPeople().acceptInvitation(chatToken);
        if (result) {
            changeButtonLabel("Enviar mensagem", true);
        } else {
            showRequestErrorMessage("Erro ao aceitar a solicitação, tente novamente.");
        }
        getChatList();
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until a UI callback dismisses
     * it. Calling this again replaces the reference without dismissing the older dialog.
     */
    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    protected void changeButtonLabel(String label, boolean shouldUpdateUSer) {
        // Throws if no dialog is open, so this must follow a showLoadingDialog call.
        progressDialog.dismiss();
        progressDialog = null;
        buttonText.setText(label);
        if (shouldUpdateUSer) {
            // A new dialog is opened here because updateUserInfo ends in showPersonDetails, which
            // dismisses it.
            showLoadingDialog();
            updateUserInfo();
        }
    }

    @Background
    protected void updateUserInfo() {
        Person updatedPerson = Repository.get().forPeople().fetchDetails(person.id);
        // If the fetch returns null, the current data is kept, so the screen still renders and the
        // dialog is still dismissed.
        person = updatedPerson == null ? person : updatedPerson;
        showPersonDetails();
    }

    @UiThread
    protected void showRequestErrorMessage(String error) {
        // Same precondition as changeButtonLabel: a dialog must be open.
        progressDialog.dismiss();
        progressDialog = null;
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    protected void getChatList() {
        // The service is started through the application context, so it does not depend on this
        // activity staying alive.
        ObmebexApplication_.applicationContext.startService(
                new Intent(
                        ObmebexApplication_.applicationContext,
                        GetChannelsIService.class
                )
        );
    }
}
