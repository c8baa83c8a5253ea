/*
 * Shows exhibitors, or sponsors when the sponsors extra is set, in a grid that fetches pages in
 * the background and appends them as the user scrolls to the end. loadedExhibitors is the list the
 * adapter shows. Each fetch is given the list it was started for and hands it to renderExhibitor,
 * which appends on the UI thread and clears loading. The filter dialog maps checked category names
 * to ids and restarts paging on a fresh list with the filtered fetch, using categories fetched
 * once at start.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.exhibitor_list)
@OptionsMenu(R.menu.people)
public class ExhibitorListActivity extends AppCompatActivity {

    /**
     * True from a page request until renderExhibitor appends a non-empty page; while it is true
     * the scroll listener requests nothing.
     */
    private boolean loading;
    /**
     * Tells the scroll listener which fetch to use for the next page; set when the dialog's
     * Filtrar button is pressed.
     */
    private boolean isFiltered = false;
    private static final String NO_FILTER = "no_filter";

    /**
     * Category names in dialog order; the dialog's item index is looked up here.
     */
    private String[] positionNames;
    /**
     * Names checked in the filter dialog, created empty on the first filter tap and kept between
     * dialogs so earlier checks show again.
     */
    private List<String> selectedFields;
    /**
     * Null until the background category fetch completes.
     */
    private List<BussinessCategoryPayload> categoryPayloads;
    private String categoryId;

    @ViewById protected Toolbar toolbar;
    @ViewById protected GridView exhibitorList;
    /**
     * Replaced, not cleared, when a filter is applied, so renderExhibitor can spot a stale page by
     * comparing list identity.
     */
    private List<Exhibitor> loadedExhibitors;
    private ExhibitorAdapter exhibitorsAdapter;

    /**
     * Chooses sponsors over exhibitors for the title, the repository and the details screen.
     */
    @Extra protected boolean sponsors;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(sponsors ? R.string.sponsor_title : R.string.exhibitor_title);
    }

    @Background
    protected void fetchCategories(){
        categoryPayloads = Repository.get().forExhibitor().fetchBussinessCategories();
    }

    /**
     * Marks loading before the scroll listener is attached. On the empty grid the last visible
     * position (-1) equals totalItemCount - 1 (-1), so the listener would otherwise start a second
     * request for page one alongside the offset-0 fetch below.
     */
    @AfterViews
    protected void showExhibitorList() {
        fetchCategories();
        loadedExhibitors = new ArrayList<>();
        exhibitorsAdapter = new ExhibitorAdapter(loadedExhibitors, this);
        exhibitorList.setAdapter(exhibitorsAdapter);
        loading = true;
        setupScroll();
        fetchExhibitorList(loadedExhibitors);
    }

    /**
     * The size of the list shown when the page was asked for is passed as the offset, so each
     * call asks for the next page after what is already shown.
     */
    @Background
    protected void fetchExhibitorList(List<Exhibitor> shown) {
        List<Exhibitor> exhibitors = sponsors ?
                Repository.get().forSponsor().fetchAll(shown.size()) :
                Repository.get().forExhibitor().fetchAll(shown.size());
        // loading is cleared only when a page comes back non-empty (in renderExhibitor), so after
        // an empty page the scroll listener stops asking for more.
        if (!exhibitors.isEmpty()) {
            renderExhibitor(shown, exhibitors);
        }
    }

    @Background
    protected void fetchFilteredExhibitorList(List<Exhibitor> shown) {
        // Pages through the filtered results the same way, with the offset taken from the size of
        // the list shown.
        List<Exhibitor> exhibitors = Repository.get().forExhibitor().fetchFiltered(getCategoryId(), shown.size());
        if (!exhibitors.isEmpty()) {
            renderExhibitor(shown, exhibitors);
        }
    }

    /**
     * Joins the ids of the checked names with commas in check order, e.g. names mapping to 3 and 7
     * give "3,7"; a name with no match adds an empty string, leaving an empty slot between commas.
     */
    private String getCategoryId(){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i<selectedFields.size(); i++) {
            if (i > 0){
                builder.append(",");
            }
            builder.append(getCategoryId(selectedFields.get(i)));
        }
        return builder.
                toString();
    }

    /**
     * The first category with exactly this name wins; returns an empty string when none matches.
     */
    private String getCategoryId(String name){
        for (BussinessCategoryPayload payload : categoryPayloads){
            if (payload.getName().equals(name)){
                return payload.getCategoryId();
            }
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!sponsors && "abmseventos".equals("cba")) {
            toolbar.getMenu().clear();
        }
        if(sponsors || "abmseventos".equals("expomafe")) {
            toolbar.getMenu().clear();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checking or unchecking an item edits selectedFields at once, so the changes stay whichever
     * button closes the dialog; only Filtrar reloads the grid.
     */
    @OptionsItem
    protected void filter() {
        // Until the categories have arrived there is nothing to filter by, so the tap is ignored.
        if (categoryPayloads == null) {
            return;
        }
        if (selectedFields == null) {
            selectedFields = new ArrayList<>();
        }
        // Rebuilt on each open so item indexes match the current category order.
        positionNames = getCategoryNames();
        new AlertDialog.Builder(this)
            .setTitle("Filtrar por:")
            .setMultiChoiceItems(positionNames, getSelectedArray(), new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if (isChecked) {
                        selectedFields.add(positionNames[which]);
                    } else {
                        selectedFields.remove(positionNames[which]);
                    }
                }
            })
            .setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A new list, not a cleared one: pages still loading for the old list fail the
                    // identity check in renderExhibitor and are dropped.
                    loadedExhibitors = new ArrayList<>();
                    exhibitorsAdapter.setExhibitors(loadedExhibitors);
                    exhibitorsAdapter.notifyDataSetChanged();
                    // Set before fetching so the scroll listener, now at the end of an empty grid,
                    // does not start another request.
                    loading = true;
                    // With no names checked the full list comes back, paged with the unfiltered
                    // fetch.
                    if (selectedFields.size() == 0) {
                        isFiltered = false;
                        fetchExhibitorList(loadedExhibitors);
                    } else {
                        isFiltered = true;
                        fetchFilteredExhibitorList(loadedExhibitors);
                        dialog.dismiss();
                    }
                }
            })
            .setNegativeButton("Cancelar", null)
            .create()
            .show();
    }

    /**
     * Only called once the category fetch has finished, since categoryPayloads is null before.
     */
    private String[] getCategoryNames(){
        String[] categoriesNames = new String[categoryPayloads.size()];
        for(int i =0; i<categoryPayloads.size(); i++){
            categoriesNames[i] = categoryPayloads.get(i).getName();
        }
        return categoriesNames;
    }

    /**
     * One flag per entry of positionNames, true when that name is checked; positionNames must be
     * set first, as filter() does.
     */
    public boolean[] getSelectedArray() {
        boolean[] array = new boolean[positionNames.length];

        for (int i = 0; i < positionNames.length; i++) {
            array[i] = selectedFields.contains(positionNames[i]);
        }
        return array;
    }

    /**
     * Requests the next page once the last item is visible and nothing is loading, choosing the
     * fetch by isFiltered; with 20 items, showing position 19 requests offset 20.
     */
    private void setupScroll() {
        exhibitorList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isFiltered) {
                    if ((exhibitorList.getLastVisiblePosition() == totalItemCount - 1) && !loading) {
                        loading = true;
                        fetchExhibitorList(loadedExhibitors);
                    }
                } else {
                    if ((exhibitorList.getLastVisiblePosition() == totalItemCount - 1) && !loading) {
                        loading = true;
                        fetchFilteredExhibitorList(loadedExhibitors);
                    }
                }
            }
        });
    }

    /**
     * Appends on the UI thread, so the list, notifyDataSetChanged and the end of loading stay
     * together: the scroll listener never sees a finished page that is not in the list yet. A page
     * asked for a list that the filter has since replaced is dropped.
     */
    @UiThread
    protected void renderExhibitor(List<Exhibitor> shown, List<Exhibitor> exhibitors) {
        if (shown != loadedExhibitors) {
            return;
        }
        loadedExhibitors.addAll(exhibitors);
        exhibitorsAdapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Passes id, name and the sponsors flag so the details screen fetches from the matching
     * repository.
     */
    @ItemClick
    protected void exhibitorListItemClicked(Exhibitor exhibitor) {
        ExhibitorDetailsActivity_
                .intent(this)
                .id(exhibitor.id)
                .name(exhibitor.name)
                .sponsor(sponsors)
                .start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
