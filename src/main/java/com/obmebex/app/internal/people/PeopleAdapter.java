/*
 * List adapter that shows each Person through a PeopleViewHolder row. It passes along the
 * invitations flag and the listener for accept and deny clicks.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Person;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {

    /**
     * Held by reference, so people the owning fragment adds or removes show up after
     * notifyDataSetChanged.
     */
    private final List<Person> peopleList;
    private final Context context;
    private final boolean invitations;
    private final InvitationListener listener;

    public PeopleAdapter(List<Person> peopleList, Context context, boolean invitations, InvitationListener listener) {
        this.peopleList = peopleList;
        this.context = context;
        this.invitations = invitations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return peopleList.size();
    }

    @Override
    public Person getItem(int position) {
        return peopleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PeopleViewHolder itemView;
        // Reuses a recycled row only if it is already a PeopleViewHolder and otherwise builds one.
        // Either way it rebinds the row to the person at this position, which replaces its old
        // content and listeners.
        if (view != null && view instanceof PeopleViewHolder) {
            itemView = (PeopleViewHolder) view;
        } else {
            itemView = PeopleViewHolder_.build(context);
        }
        itemView.bind(peopleList.get(position), invitations, listener, position);
        return itemView;
    }
}
