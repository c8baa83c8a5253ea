/*
 * Edits the signed-in person's profile. showProfile fills the form from the user JSON stored in
 * UserPrefs and starts loadPositions, which fetches the position list in the background;
 * showPositions then fills the spinner and selects the user's current position. Tapping the photo
 * opens the gallery, and photoPicked decodes the chosen image into newPhoto. save reads every
 * field on the UI thread and passes the values to saveProfile, which submits them in the
 * background and reports the result through showSaved. positions, me and newPhoto are the state
 * these paths share.
 */
package com.obmebex.app.internal.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The signed-in person's own profile as a form; Salvar sends every field and, when one was picked
 * from the gallery, the new photo.
 */
@EFragment(R.layout.fragment_profile)
public class ProfileFragment extends Fragment {

    private static final int PICK_PHOTO = 1;

    @ViewById
    protected ImageView photo;
    @ViewById
    protected EditText name;
    @ViewById
    protected EditText role;
    @ViewById
    protected EditText company;
    @ViewById
    protected EditText location;
    @ViewById
    protected Spinner position;
    @ViewById
    protected EditText phone;
    @ViewById
    protected EditText facebook;
    @ViewById
    protected EditText linkedin;
    @ViewById
    protected EditText twitter;
    @ViewById
    protected EditText instagram;

    /**
     * Parsed in showProfile and read again by showPositions and save.
     */
    private User me;
    /**
     * Starts empty so that save works before loadPositions returns; afterwards its indexes match
     * the spinner's items.
     */
    private List<Position> positions = new ArrayList<>();

    /**
     * Stays null until a photo is picked, so an unchanged photo is not sent.
     */
    private Bitmap newPhoto;

    @AfterViews
    protected void showProfile() {
        me = new Gson().fromJson(new UserPrefs_(getActivity()).userObject().get(), User.class);
        try {
            // A failed photo load is only printed, and the fields below are still filled.
            Picasso.with(getActivity()).load(me.imageUrl).placeholder(R.drawable.speaker_placeholder).into(photo);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        name.setText(me.name);
        role.setText(me.role);
        company.setText(me.company);
        location.setText(me.location);
        phone.setText(me.phone);
        facebook.setText(me.facebookProfileUrl);
        linkedin.setText(me.linkedinProfileUrl);
        twitter.setText(me.twitterProfileUrl);
        instagram.setText(me.instagramProfileUrl);
        // Runs after the fields are filled because showPositions reads me.position.
        loadPositions();
    }

    @Background
    protected void loadPositions() {
        showPositions(Repository.get().forLogin().loadPositions());
    }

    @UiThread
    protected void showPositions(List<Position> positions) {
        this.positions = positions;
        List<String> descriptions = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < positions.size(); i++) {
            descriptions.add(positions.get(i).description);
            // Matches by id: if the stored position has id 7 and is third in the list, selected
            // becomes 2. With no stored position or no match, the first item stays selected.
            if (me.position != null && me.position.id == positions.get(i).id) {
                selected = i;
            }
        }
        // descriptions is built in the order of positions, so a spinner index is also an index
        // into positions in save.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, descriptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        position.setAdapter(adapter);
        position.setSelection(selected);
    }

    @Click
    protected void photo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result arrives in photoPicked.
        startActivityForResult(intent, PICK_PHOTO);
    }

    @OnActivityResult(PICK_PHOTO)
    protected void photoPicked(int resultCode, Intent data) {
        // A cancelled pick leaves newPhoto and the shown photo as they were.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A second pick replaces the earlier bitmap, and only the last one is sent.
                newPhoto = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(data.getData()));
                photo.setImageBitmap(newPhoto);
            } catch (FileNotFoundException e) {
                Toast.makeText(getActivity(), "Erro ao abrir a foto.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Click
    protected void save() {
        // Until the positions arrive, the stored position is kept.
        int positionId = positions.isEmpty()
                ? (me.position == null ? 0 : me.position.id)
                : positions.get(position.getSelectedItemPosition()).id;
        // View values are read here on the UI thread and passed as plain values, because
        // saveProfile runs on a background thread. positionId is 0 when positions have not arrived
        // and no position is stored.
        saveProfile(name.getText().toString(), role.getText().toString(),
                company.getText().toString(), location.getText().toString(), positionId,
                phone.getText().toString(), facebook.getText().toString(),
                linkedin.getText().toString(), twitter.getText().toString(),
                instagram.getText().toString(), newPhoto);
    }

    @Background
    protected void saveProfile(String name, String role, String company, String location,
                               int positionId, String phone, String facebook, String linkedin,
                               String twitter, String instagram, Bitmap photo) {
        // The boolean result is handed to showSaved, which runs on the UI thread.
        boolean saved = Repository.get().forProfile().editProfile(name, role, company, location,
                positionId, phone, facebook, linkedin, twitter, instagram, photo);
        showSaved(saved);
    }

    @UiThread
    protected void showSaved(boolean saved) {
        Toast.makeText(getActivity(),
                saved ? "Perfil salvo com sucesso!" : "Erro ao salvar o perfil, tente novamente.",
                Toast.LENGTH_SHORT).show();
    }
}
