/*
 * Shows the explore menu. Once its views are injected, it builds the entries for the "abmseventos"
 * key through AreaCreator and sets them on the list with an ExploreAdapter. A click on a row logs
 * a "Menu Item Selected" analytics event with the entry's event name, then starts the entry's
 * Intent if it has one.
 */
package com.obmebex.app.internal.explore;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.explore)
public class ExploreFragment extends Fragment {

    @ViewById
    protected ListView exploreList;

    /**
     * Runs after injection, so exploreList is set by the time setAdapter is called.
     */
    @AfterViews
    protected void loadExploreAreas() {

        exploreList.setAdapter(new ExploreAdapter(createExploreAreas(), getActivity()));

    }

    private List<ExploreArea> createExploreAreas() {
        return AreaCreator.createFor("abmseventos", getActivity());
    }

    @ItemClick
    protected void exploreListItemClicked(ExploreArea exploreArea) {
        // Logged before the null check, so entries without a target are counted too.
        sendEventOfClickInSection(exploreArea.eventName);
        if(exploreArea.target != null) {
            startActivity(exploreArea.target);
        }
    }

    private static void sendEventOfClickInSection(String eventName) {
        HashMap<String,String> params = new HashMap<>();
        params.put("item name", eventName);
        AnalyticsHolder.registerEvent("Menu Item Selected", params);
    }

}
