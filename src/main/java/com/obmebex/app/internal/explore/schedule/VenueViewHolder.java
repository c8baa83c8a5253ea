/*
 * Inflates the venue_item layout and shows a venue's name as a group row.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Venue;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.venue_item)
public class VenueViewHolder extends RelativeLayout {

    @ViewById
    protected TextView name;

    public VenueViewHolder(Context context) {
        super(context);
    }

    /**
     * Only the name is shown; sessions are bound separately.
     */
    public void bind(Venue venue) {
        name.setText(venue.name);
    }

}
