/*
 * Adapts a list of summaries into SummaryPreviewItem rows and filters them by a case-insensitive
 * substring match on title, authors or keywords. It keeps the full list and the list currently
 * shown, and both start as the same object passed in. Filtering replaces the shown list with the
 * full list for an empty query, or with a new list of matches otherwise. Count, items and
 * positions all refer to the shown list.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	private List<Summary> summaries;
    private List<Summary> summariesFiltered;
    private Filter filter;

	/**
	 * The list is stored by reference, so items the caller adds to it appear once the adapter is
	 * notified.
	 */
	public SummaryAdapter(List<Summary> summaries, Context context) {
		this.summaries = summaries;
        this.summariesFiltered = summaries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return summariesFiltered.size();
	}

	@Override
	public Summary getItem(int position) {
		return summariesFiltered.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the shown list, so the same summary gets a different id after
		// filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (summariesFiltered == null) {
            summariesFiltered = summaries;
        }

		// A recycled row is rebound in place; a new one is built only when none is passed in.
		SummaryPreviewItem view = (SummaryPreviewItem)convertView;
		if (convertView == null) {
			view = SummaryPreviewItem_.build(context);
		}

		view.bind(summariesFiltered.get(position));

		return view;
	}

    @Override
    public Filter getFilter() {
        // One filter for every query, so a new query cancels the ones still pending.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // Both the query and the fields are lowercased, so "bio" matches a title of
                // "Biology Notes".
                String charSeqLC = charSequence.toString().toLowerCase();
                ArrayList<Summary> FilteredArrList = new ArrayList<Summary>();

                if (summariesFiltered == null) {
                    summariesFiltered = new ArrayList<Summary>(summaries);
                }

                // An empty query publishes the full list object itself rather than a copy.
                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.values = summaries;
                    filterResults.count = summaries.size();
                } else {
                    for (Summary data : summaries) {
                        String title = data.title == null ? "" : data.title.toLowerCase();
                        String authors = data.authors == null ? "" : data.authors.toLowerCase();
                        String keywords = data.keywords == null ? "" : data.keywords.toLowerCase();

                        // A summary matches if any one field contains the query, so a query of
                        // "anal" keeps a summary titled "Molecular Analysis" whatever its authors
                        // and keywords are.
                        if (title.contains(charSeqLC) || authors.contains(charSeqLC) || keywords.contains(charSeqLC)) {
                            FilteredArrList.add(data);
                        }
                    }

                    filterResults.values = FilteredArrList;
                    filterResults.count = FilteredArrList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                summariesFiltered = (List<Summary>) filterResults.values;

                // The message appears only when there are summaries but none match, so an empty
                // list filtered at startup shows nothing.
                if (summariesFiltered.size() == 0 && summaries.size() > 0 && summaries != null) {
                    Toast.makeText(context, "Sua busca não retornou resultados!", Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
