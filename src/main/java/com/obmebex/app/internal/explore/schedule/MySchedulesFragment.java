/*
 * Shows the signed-in user's favourite sessions, grouped by venue in an expandable list, and keeps
 * them in step with a Firebase Realtime Database node. Each group added to or removed from the
 * user's node updates favoriteIds. fetchSessions then reloads every venue in the background and
 * sorts the venues by id, and filterSchedules keeps only favourite sessions. renderSchedule drops
 * empty venues and installs a fresh adapter on the UI thread. The venues field holds what was last
 * rendered, so child clicks resolve to the session shown.
 */
package com.obmebex.app.internal.explore.schedule;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.adapters.ScheduleAdapter;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.my_schedule_list)
public class MySchedulesFragment extends Fragment {

    @ViewById
    public TextView empty;

    @ViewById
    public ExpandableListView scheduleList;

    /**
     * A List, so an id present in two groups is held twice and removed one copy at a time;
     * contains in filterSchedules still matches while any copy remains.
     */
    private List<String> favoriteIds;
    private List<Venue> venues;
    private DatabaseReference scheduleRef;
    private ChildEventListener scheduleListener;

    @AfterViews
    protected void setupScheduleList() {
        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition), venues.get(groupPosition));
                return true;
            }
        });

        // The user is read back from the JSON saved in UserPrefs; its id selects the database node
        // below.
        User me = new Gson().fromJson(new UserPrefs_(getActivity()).userObject().get(), User.class);
        DatabaseReference mDatabase  = FirebaseDatabase.getInstance().getReference();

        // Favourites are stored under the path 40/user_schedule/<user id>. Each child is a group
        // whose values are session id strings. The listener lives as long as this view;
        // onDestroyView removes it.
        scheduleRef = mDatabase.child(String.valueOf(40)).child("user_schedule").child(String.valueOf(me.id));
        favoriteIds = new ArrayList<>();
        scheduleListener = scheduleRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    favoriteIds.add(id);
                }
                // Every added group triggers a full reload from the repository, not just of that
                // group's sessions.
                fetchSessions();
            }
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {}
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                for(DataSnapshot snap : dataSnapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    // Removes one occurrence; an id never added (its group's change is ignored) is
                    // skipped.
                    favoriteIds.remove(id);
                }
                fetchSessions();
            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {}
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scheduleRef.removeEventListener(scheduleListener);
    }

    @Background
    protected void fetchSessions() {
        final List<Venue> venues = Repository.get().forSession().fetchAll();
        Collections.sort(venues, new Comparator<Venue>() {
            @Override
            public int compare(Venue o1, Venue o2) {
                // Ascending venue id: for ids 3 and 1 this returns 2, so venue 1 comes first.
                return o1.id - o2.id;
            }
        });
        filterSchedules(venues);
    }

    @UiThread
    protected void filterSchedules(List<Venue> venues) {
        List<Venue> filteredVenues = new ArrayList<>();
        for (Venue venue : venues) {
            List<Session> newListSession = new ArrayList<>();
            for (Session session : venue.sessions) {
                if (favoriteIds.contains(String.valueOf(session.id))) {
                    newListSession.add(session);
                }
            }
            // Venues are kept even when none of their sessions are favourites; renderSchedule
            // drops them.
            filteredVenues.add(Venue.createVenue(venue.id, venue.name, newListSession));
        }

        renderSchedule(filteredVenues);
    }

    @UiThread
    protected void renderSchedule(List<Venue> venues) {
        // A fragment left before this runs has no views to fill.
        if (!isAdded()) {
            return;
        }
        List<Venue> newList = removeEmptyGroups(venues);
        ScheduleAdapter adapter = new ScheduleAdapter(newList, getActivity(), favoriteIds);
        adapter.disableTags();
        // Stored only after the empty groups are removed, so the group and child positions given
        // to the click listener index the same list the adapter shows.
        this.venues = newList;
        // The empty view appears when the new adapter has no groups, for example when the user has
        // no favourites.
        scheduleList.setEmptyView(empty);
        scheduleList.setAdapter(adapter);
        for (int i=0; i < newList.size(); i++) {
            scheduleList.expandGroup(i);
        }

        ScheduleAdapter customExpandAdapter = (ScheduleAdapter) scheduleList.getExpandableListAdapter();

        if (customExpandAdapter != null) {
            for (int i = 0 ; i < customExpandAdapter.getGroupCount() ;i++) {
                scheduleList.collapseGroup(i);
            }
        }
    }

    /**
     * Builds a new list and leaves the input untouched; venues whose session list is empty are
     * left out.
     */
    public List<Venue> removeEmptyGroups(List<Venue> oldList) {
        List<Venue> newList = new ArrayList<Venue>();
        for (Venue data: oldList) {
            if (data.sessions.size() > 0) {
                newList.add(data);
            }
        }
        return newList;
    }

    private void sessionSelected(Session session, Venue venue) {
        // Opens the session details screen with the session's id, title and type and the venue's
        // name.
        SessionDetailsActivity_.intent(this).id(session.id).title(session.title).venueName(venue.name).type(session.type).start();
    }

}
