/*
 * Shows one summary as a list row, with its title, authors and keywords; the keywords block is
 * hidden when the summary has none. Rows are built through SummaryPreviewItem_ and reused by the
 * adapter, so bind sets every view on each call.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.summary_preview_item)
public class SummaryPreviewItem extends RelativeLayout {

    @ViewById
    protected LinearLayout keywordsContainer;

	@ViewById
	protected TextView title;
	
	@ViewById
    protected TextView authors;

    @ViewById
    protected TextView keywordsLabel;

    @ViewById
    protected TextView keywords;
	
	public SummaryPreviewItem(Context context) {
		super(context);
	}

	public void bind(Summary summary) {

        // Visibility is set on both branches because a recycled row may still carry the previous
        // summary's state.
        if (summary.keywords == "" || summary.keywords == null || summary.keywords.isEmpty()) {
            keywordsContainer.setVisibility(LinearLayout.GONE);
        } else {
            keywordsContainer.setVisibility(LinearLayout.VISIBLE);
            keywords.setText(summary.keywords);
        }

        title.setText(summary.title);
        authors.setText(summary.authors);
	}
}
