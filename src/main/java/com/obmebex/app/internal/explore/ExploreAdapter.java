/*
 * Feeds a list of ExploreArea entries to a list view, one row per entry. getView builds a new
 * ExploreAreaItem through the generated ExploreAreaItem_ builder, or reuses the recycled row it is
 * given, and then binds the entry's image and title into it.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ExploreAdapter extends BaseAdapter {

    /**
     * Held as passed, not copied, and read by position in getCount, getItem and getView.
     */
    private final List<ExploreArea> exploreAreaList;
    private final Context context;

    public ExploreAdapter(List<ExploreArea> exploreAreaList, Context context) {
        this.exploreAreaList = exploreAreaList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return exploreAreaList.size();
    }

    @Override
    public ExploreArea getItem(int position) {
        return exploreAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id stays tied to an entry only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExploreAreaItem exploreAreaItem;

        if (convertView == null) {
            exploreAreaItem = ExploreAreaItem_.build(context);
        } else {
            // The cast holds because every row this adapter returns is an ExploreAreaItem.
            exploreAreaItem = (ExploreAreaItem) convertView;
        }

        exploreAreaItem.bind(exploreAreaList.get(position));

        return exploreAreaItem;
    }
}
