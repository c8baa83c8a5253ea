/*
 * Row view for one person, laid out and injected by AndroidAnnotations. bind loads the photo with
 * Picasso and fills the name and a role line. In invitation mode it also shows accept and decline
 * buttons that report the person and row position to the InvitationListener.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Person;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.person_view)
public class PeopleViewHolder extends LinearLayout {
    @ViewById
    protected ImageView photo;

    @ViewById
    protected TextView name;

    @ViewById
    protected TextView role;

    @ViewById
    protected ImageView accept;

    @ViewById
    protected ImageView decline;

    private boolean invitations;

    public PeopleViewHolder(Context context) {
        super(context);
    }

    public void bind(final Person person, boolean invitations, final InvitationListener listener, final int position) {
        this.invitations = invitations;
        try {
            // A missing or empty photo path is passed as null, so Picasso shows the placeholder.
            // Any exception from the load is printed, and the rest of the row is still bound.
            Picasso.with(getContext()).load(person.photoPath == null || person.photoPath.isEmpty() ? null : person.photoPath).placeholder(R.drawable.speaker_placeholder).into(photo);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        name.setText(person.name);
        String speakerJob = "";
        String speakerCompany = "";
        if (person.role != null && !person.role.isEmpty()) {
            speakerJob = person.role;
        }
        if (person.company != null && !person.company.isEmpty()) {
            speakerCompany = person.company;
        }
        // " na " is added only when both parts are present. Role "Engineer" with company "X" gives
        // "Engineer na X", a missing company gives "Engineer", and both missing leave the line
        // empty.
        role.setText(speakerJob + (speakerJob.isEmpty() || speakerCompany.isEmpty() ? "" : " na ") + speakerCompany);

        accept.setVisibility(invitations ? VISIBLE : GONE);
        decline.setVisibility(invitations ? VISIBLE : GONE);

        setListener(person, invitations, listener, position);
    }

    private void setListener(final Person person, final boolean invitations, final InvitationListener listener, final int position) {
        // Listeners are set only in invitation mode. They capture the person and position at bind
        // time, and a reused row gets new ones on its next bind.
        if (invitations) {
            accept.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.acceptInvitation(person.chatToken, position);
                }
            });
            decline.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.denyInvitation(person.id, position);
                }
            });
        }
    }
}
