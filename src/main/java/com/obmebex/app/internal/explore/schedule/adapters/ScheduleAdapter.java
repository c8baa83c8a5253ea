/*
 * Shows venues as expandable groups, with each venue's sessions as the children. Rows that are
 * recycled are reused only when they are already the right holder type, and the venue or session
 * is then bound into them. A session row gets a tag when tags are enabled and the session's id, as
 * a string, is in the favorite-id list. Group and child ids are plain positions and are declared
 * unstable.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obmebex.app.internal.explore.schedule.SessionViewHolder;
import com.obmebex.app.internal.explore.schedule.SessionViewHolder_;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder_;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseExpandableListAdapter{

    private final List<Venue> venues;
    /**
     * Holds session ids in string form. The two-argument constructor leaves this list empty, so
     * that adapter never shows a tag.
     */
    private final List<String> favoriteIds;
    private final Context context;
    /**
     * Starts true and is changed by disableTags and enableTags. It is read each time a child view
     * is built, so a change appears only on rows built afterwards.
     */
    private boolean isTagEnable = true;

    @Override
    public int getGroupCount() {
        return venues.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be below getGroupCount(), because it indexes straight into the venue
        // list.
        return venues.get(groupPosition).sessions.size();
    }

    @Override
    public Venue getGroup(int groupPosition) {
        return venues.get(groupPosition);
    }

    @Override
    public Session getChild(int groupPosition, int childPosition) {
        return venues.get(groupPosition).sessions.get(childPosition);
    }

    public ScheduleAdapter(List<Venue> venues, Context context){
        this.venues = venues;
        this.context = context;
        favoriteIds = new ArrayList<>();
    }

    public ScheduleAdapter(List<Venue> venues, Context context, List<String> favoriteIds){
        this.venues = venues;
        this.context = context;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds reports false: after the venue list
        // changes, the same id can name a different row.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View currentView, ViewGroup viewGroup) {

        VenueViewHolder venueViewHolder;

        // The instanceof test already rejects null. A recycled view of another kind is not reused,
        // and a new holder is built instead.
        if(currentView != null &&
                currentView instanceof VenueViewHolder){
            venueViewHolder = (VenueViewHolder)currentView;
        }
        else{
            venueViewHolder = VenueViewHolder_.build(context);
        }

        venueViewHolder.bind(venues.get(groupPosition));

        return venueViewHolder;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View currentView, ViewGroup viewGroup) {

        SessionViewHolder sessionViewHolder;

        if (currentView != null &&
                currentView instanceof SessionViewHolder){
            sessionViewHolder = (SessionViewHolder) currentView;
        }
        else{
            sessionViewHolder = SessionViewHolder_.build(context);
        }

        sessionViewHolder.bind(venues.get(groupPosition).sessions.get(childPosition));
        // The numeric id goes through String.valueOf so it can be matched against the string list.
        // For example, session id 12 matches the entry "12".
        if (isTagEnable && favoriteIds.contains(String.valueOf(venues.get(groupPosition).sessions.get(childPosition).id)))
            sessionViewHolder.showTag();

        return sessionViewHolder;

    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void disableTags()
    {
        isTagEnable = false;
    }

    public void enableTags()
    {
        isTagEnable = true;
    }
}
