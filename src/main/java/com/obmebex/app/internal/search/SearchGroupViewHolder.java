package com.obmebex.app.internal.search;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row view for a section header; it shows the section type string as it came.
 */
@EViewGroup(R.layout.search_group_item)
public class SearchGroupViewHolder extends RelativeLayout {
    @ViewById
    protected TextView text;

    public SearchGroupViewHolder(final Context context) {
        super(context);
    }

    public void bind(final SearchSection section) {
        this.text.setText(section.type);
    }
}
