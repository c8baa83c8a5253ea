/*
 * Serves a grid of exhibitors from a list it holds by reference. getCount and getItem read that
 * list, and each row's id is its position. getView reuses the recycled ExhibitorPreviewItem when
 * one is given, builds one otherwise, and binds the exhibitor at that position to it.
 * setExhibitors only swaps the reference and does not call notifyDataSetChanged, so the grid keeps
 * its old rows until the caller does.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

/**
 * Backs the exhibitor grid with the caller's list; setExhibitors points it at a new list.
 */
public class ExhibitorAdapter extends BaseAdapter {

    /**
     * Not final because setExhibitors replaces it; the caller's list is kept, not copied.
     */
    private List<Exhibitor> exhibitors;
    private final Context context;

    public ExhibitorAdapter(List<Exhibitor> exhibitors, Context context) {
        this.exhibitors = exhibitors;
        this.context = context;
    }

    public void setExhibitors(List<Exhibitor> exhibitors) {
        this.exhibitors = exhibitors;
    }

    @Override
    public int getCount() {
        return exhibitors.size();
    }

    @Override
    public Exhibitor getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after a list swap the row at position 0 still has id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExhibitorPreviewItem exhibitorPreviewItem;

        // The cast in the else branch holds only while every recycled view this grid hands back
        // was built here.
        if (convertView == null) {
            exhibitorPreviewItem = ExhibitorPreviewItem_.build(context);
        } else {
            exhibitorPreviewItem = (ExhibitorPreviewItem) convertView;
        }

        exhibitorPreviewItem.bind(exhibitors.get(position));

        return exhibitorPreviewItem;
    }
}
