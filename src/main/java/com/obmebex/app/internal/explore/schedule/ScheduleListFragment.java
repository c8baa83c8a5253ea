/*
 * Shows venues with their sessions in an expandable list, groups being venues and children
 * sessions. Data is fetched from Repository on a background thread: either every session, sorted
 * by venue id, or the talks of the category id taken from the host's intent. The result can be
 * narrowed to selected days before being rendered on the UI thread, behind a non-cancelable
 * progress dialog that rendering closes. A Firebase child listener keeps favoriteIds in step with
 * the user's saved schedule, and that list is handed to each ScheduleAdapter. Tapping a session
 * opens its details screen.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.schedule_list_fragment)
public class ScheduleListFragment extends Fragment {
    @ViewById
    public ExpandableListView scheduleList;
    @ViewById
    public TextView empty;

    /**
     * Last rendered venues, with empty groups removed; the click handler indexes into this list by
     * group and child position, so it must match what the adapter shows.
     */
    private List<Venue> venues;
    private ProgressDialog progressDialog;
    /**
     * One list shared with every ScheduleAdapter built below; the listener edits it in place and
     * invalidates the views instead of rebuilding the adapter. It may hold the same id more than
     * once.
     */
    private ArrayList<String> favoriteIds;
    /**
     * Null means all venues are fetched rather than one category's talks.
     */
    private String categoryId;
    private DatabaseReference scheduleRef;
    private ChildEventListener scheduleListener;


    @AfterViews
    protected void setupScheduleClick() {
        scheduleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {
                sessionSelected(venues.get(groupPosition).sessions.get(childPosition),venues.get(groupPosition));
                // Returning true marks the click as handled.
                return true;
            }
        });
        UserPrefs_ userPreferences = new UserPrefs_(getActivity());
        // The signed-in user is stored as JSON in preferences; its id selects this user's node
        // below.
        User user = new Gson().fromJson(userPreferences.userObject().get(), User.class);

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        // Favourites of this user under the fixed node "40"; each child holds a group of session
        // ids. The listener lives as long as this view; onDestroyView removes it.
        scheduleRef = mDatabase.child(String.valueOf(40)).child("user_schedule").child(String.valueOf(user.id));
        favoriteIds = new ArrayList<String>();
        scheduleListener = scheduleRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // Every value in the added group is taken as a session id.
                for (DataSnapshot snap: dataSnapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    favoriteIds.add(id);
                }
                // The view field may be unset when a callback arrives, so the redraw is skipped
                // then.
                if(scheduleList != null){
                    scheduleList.invalidateViews();
                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                for (DataSnapshot snap: dataSnapshot.getChildren()) {
                    String id = snap.getValue(String.class);
                    // Removes one occurrence; an id never added (its group's change is ignored) is
                    // skipped.
                    favoriteIds.remove(id);
                }
                if(scheduleList != null){
                    scheduleList.invalidateViews();
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @AfterViews
    protected void showScheduleList() {
        if (isAdded()) {


            // The dialog cannot be cancelled by the user; renderSchedule dismisses it, and
            // onDestroyView cancels it if it is still showing.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Aguarde ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // On view recreation with venues already loaded, render them into the new list, which
            // also closes the dialog; otherwise load with or without the previous date filter.
            if(venues != null && venues.size() > 0) {
                renderSchedule(venues);
            }else{
                // The host must be a ScheduleActivity, or this cast fails.
                Set<String> previousSelectedDates = ((ScheduleActivity)getActivity()).getSelectedFields();
                if(previousSelectedDates != null && previousSelectedDates.size() > 0){
                    if(getActivity().getIntent().getExtras() != null){
                        // Without extras, categoryId keeps its earlier value, which may be null.
                        categoryId = getActivity().getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
                    }
                    filterList(previousSelectedDates,categoryId);
                }
                else
                {
                    fetchSchedule();
                }
            }
        }
    }

    @Background
    protected void fetchSchedule() {

        // Runs off the UI thread; a missing extra, or a host already gone, keeps any categoryId
        // already set.
        Activity activity = getActivity();
        if(activity != null && activity.getIntent().getExtras() != null){
            categoryId = activity.getIntent().getExtras().getString(ScheduleActivity.CATEGORY_ID);
        }

        if(categoryId == null){
            List<Venue> venueList = Repository
                    .get()
                    .forSession()
                    .fetchAll();


            // Ascending by venue id; for ids 3 and 7 the comparator returns -4, so venue 3 comes
            // first. The category branch below is not sorted.
            Collections.sort(venueList, new Comparator<Venue>() {
                public int compare(Venue o1, Venue o2) {
                    return o1.id - o2.id;
                }});

            renderSchedule(venueList);
        }else{
            renderSchedule(
                        Repository
                                .get()
                                .forCategory()
                                .fetchTalksByCategory(categoryId)
            );
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in setupScheduleClick, so no callback touches favoriteIds or
        // the list after the view is gone.
        scheduleRef.removeEventListener(scheduleListener);
        if((progressDialog != null) && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Background
    protected void fetchScheduleForFilter(List<Calendar> selectedDates,String categoryId) {
        // Same two fetches as fetchSchedule, but the category comes from the argument instead of
        // the intent.
        if(categoryId == null) {
            List<Venue> venueList = Repository.get().forSession().fetchAll();
            Collections.sort(venueList, new Comparator<Venue>() {
                public int compare(Venue o1, Venue o2) {
                    return o1.id - o2.id;
                }
            });
            renderSchedule(venueList, selectedDates);
        }else{
            renderSchedule(Repository.get().forCategory().fetchTalksByCategory(categoryId), selectedDates);
        }
    }



    @UiThread
    protected void renderSchedule(List<Venue> venues) {
        // A fragment left before this runs has no views to fill.
        if (!isAdded()) {
            return;
        }
        // A failed fetch of a category's talks gives null venues: the dialog closes and the
        // failure is told.
        if (venues == null) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), R.string.fetch_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The list keeps only venues with at least one session, and the field keeps it for clicks
        // and view recreation.
        List<Venue> newVenues = removeEmptyGroups(venues);
        this.venues = newVenues;
        // The empty text shows when the adapter has no groups.
        scheduleList.setEmptyView(empty);
        scheduleList.setAdapter(
                new ScheduleAdapter(newVenues,getActivity(),this.favoriteIds)
        );

        for (int i = 0; i < newVenues.size(); i++) {
            scheduleList.expandGroup(i);
        }

        // The adapter just set is read back; every group ends collapsed before the dialog is
        // dismissed.
        ScheduleAdapter customExpandAdapter = (ScheduleAdapter) scheduleList.getExpandableListAdapter();
        if (customExpandAdapter != null) {
            for (int i = 0; i < customExpandAdapter.getGroupCount(); i++) {
                scheduleList.collapseGroup(i);
            }
            // Checked again because the fragment can be detached while this method runs.
            if (isAdded()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns a new list and leaves the argument untouched; venues with 2, 0 and 1 sessions give a
     * list of the first and third.
     */
    public List<Venue> removeEmptyGroups(List<Venue> venues){
        List<Venue> venuesList = new ArrayList<>();
        for (int i = 0; i < venues.size(); i++) {
            Venue venueVO = venues.get(i);
            if(venueVO.sessions.size() > 0)
                venuesList.add(venueVO);
        }
        return venuesList;
    }

    /**
     * Passes the session's id, title and type and the venue's name as extras to the details
     * screen.
     */
    private void sessionSelected(Session session, Venue venue) {

        SessionDetailsActivity_
                .intent(this)
                .id(session.id)
                .title(session.title)
                .venueName(venue.name)
                .type(session.type)
                .start();
    }

    @UiThread
    public void renderSchedule(List<Venue> venues,List<Calendar> selectedDates) {
        // Keeps, per venue, sessions whose start falls on any selected calendar day by year, month
        // and day; venues left empty are removed by the next render. Null venues (a failed fetch)
        // go straight there.
        if (venues == null) {
            renderSchedule(venues);
            return;
        }
        this.venues = new ArrayList<>();
        for (Venue venue : venues) {
            // A session is added once for each selected date it matches, so two selected entries
            // for the same day would list it twice.
            ArrayList<Session> talks = new ArrayList<Session>();
            for (Session session : venue.sessions) {
                // Days are compared in the default time zone, and the time of day is ignored.
                Calendar sessionDate = Calendar.getInstance();
                sessionDate.setTime(session.startTime);
                for (Calendar selectedDate: selectedDates){
                    if(selectedDate.get(Calendar.YEAR) == sessionDate.get(Calendar.YEAR) &&
                            selectedDate.get(Calendar.MONTH) == sessionDate.get(Calendar.MONTH) &&
                            selectedDate.get(Calendar.DAY_OF_MONTH) == sessionDate.get(Calendar.DAY_OF_MONTH)){
                        talks.add(session);
                    }
                }
            }
            // Each venue is rebuilt with only its kept talks, keeping its id and name.
            this.venues.add(Venue.createVenue(venue.id, venue.name, talks));
        }
        renderSchedule(this.venues);
    }
    @UiThread
    public void filterList(Set<String> selectedFields,String categoryId){
        // The format matches the labels the filter dialog offers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        List<Calendar> selectedDates = new ArrayList<>();
        for (String stringDate: selectedFields) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateFormat.parse(stringDate));
                selectedDates.add(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(selectedDates.size() > 0) {
            fetchScheduleForFilter(selectedDates,categoryId);
        }else{
            // When nothing parses, the unfiltered fetch runs; it reads the category from the
            // intent, not from the argument.
            fetchSchedule();
        }
    }
}
