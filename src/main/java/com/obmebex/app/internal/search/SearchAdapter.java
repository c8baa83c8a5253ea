package com.obmebex.app.internal.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Adapter over a fixed list of sections; it never changes after construction, so ids are plain
 * positions and are not stable.
 */
public class SearchAdapter extends BaseExpandableListAdapter {
    private final List<SearchSection> sections;

    private final Context context;

    public SearchAdapter(List<SearchSection> result, Context context) {
        this.sections = result;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).items.size();
    }

    @Override
    public SearchSection getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public SearchItem getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SearchGroupViewHolder view;
        // Recycles the view only if it is a group view, since the list may pass back a child view
        // here.
        if (convertView != null && convertView instanceof SearchGroupViewHolder) {
            view = (SearchGroupViewHolder) convertView;
        } else {
            view = SearchGroupViewHolder_.build(context);
        }

        view.bind(this.sections.get(groupPosition));

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SearchItemViewHolder view;
        // Same check for child rows, so a group view is never bound as an item.
        if (convertView != null && convertView instanceof SearchItemViewHolder) {
            view = (SearchItemViewHolder) convertView;
        } else {
            view = SearchItemViewHolder_.build(context);
        }

        view.bind(this.sections.get(groupPosition).items.get(childPosition));

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
