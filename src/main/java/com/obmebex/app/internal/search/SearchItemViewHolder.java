package com.obmebex.app.internal.search;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Row view for a single hit, showing its display name.
 */
@EViewGroup(R.layout.search_item)
public class SearchItemViewHolder extends RelativeLayout {
    @ViewById
    protected TextView text;

    public SearchItemViewHolder(final Context context) {
        super(context);
    }

    public void bind(SearchItem item) {
        this.text.setText(item.displayName);
    }
}
