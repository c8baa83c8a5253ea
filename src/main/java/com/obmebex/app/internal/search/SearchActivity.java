package com.obmebex.app.internal.search;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Search screen that shows results grouped into sections in an expandable list, with each section
 * kept expanded.
 */
@EActivity(R.layout.search)
@OptionsMenu(R.menu.search)
public class SearchActivity extends AppCompatActivity {
    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ExpandableListView list;

    @ViewById
    protected TextView empty;

    private ProgressDialog progressDialog;
    /**
     * Holds the list the current adapter was built from, so child clicks index into the same data
     * that is on screen.
     */
    private List<SearchSection> lastResult;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        // Starts with an empty result so the empty view shows the instructions before any search
        // is run.
        displaySearchResult(new ArrayList<SearchSection>(), "Faça a busca digitando na barra a cima e clicando no ícone de busca no teclado");
        setupClicks();
    }

    private void setupClicks() {
        // Consuming group clicks keeps sections from collapsing after expandAll has opened them.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Relies on lastResult being the list behind the current adapter;
                // displaySearchResult sets both together.
                performClickOnChild(lastResult.get(groupPosition).items.get(childPosition));
                return true;
            }
        });
    }

    private void performClickOnChild(SearchItem item) {
        // Only users are matched by the literal "USERS"; the other types are compared against
        // upper-cased string resources, so a mismatch between server type and resource text leaves
        // the click without effect.
        if (item.type.equals("USERS")) {
            openUser(item);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.speakers_title).toUpperCase())) {
            openSpeaker(item);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.exhibitor_title).toUpperCase())) {
            openExhibitor(item, false);
        } else if (item.type.equals(getBaseContext().getResources().getString(R.string.sponsor_title).toUpperCase())) {
            openExhibitor(item, true);
        }
    }

    private void openUser(SearchItem item) {
        PersonProfileActivity_.intent(this)
                .wrapper(new PersonWrapper(item.getUser()))
                .start();
    }

    private void openSpeaker(SearchItem item) {
        Speaker speaker = item.getSpeaker();
        SpeakerDetailsActivity_.intent(this)
                .id(speaker.id)
                .name(speaker.name)
                .start();
    }

    private void openExhibitor(SearchItem item, boolean isSponsor) {
        Exhibitor exhibitor = item.getExhibitor();
        ExhibitorDetailsActivity_.intent(this)
                .id(exhibitor.id)
                .name(exhibitor.name)
                .sponsor(isSponsor)
                .start();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuItem searchBar = menu.findItem(R.id.action_search);
        // The search view is expanded as soon as the menu is built, so typing can start right
        // away.
        MenuItemCompat.expandActionView(searchBar);
        SearchView searchView = (SearchView) searchBar.getActionView();
        searchView.setOnQueryTextListener(querySendListener());
        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The dialog is shown on the UI thread before the background search starts; the
                // display and error paths dismiss it.
                showLoadingDialog();
                searchFor(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behavior; a search runs only on
                // submit.
                return false;
            }
        };
    }

    /**
     * Runs off the UI thread; a null result from the repository is treated as a failed search.
     */
    @Background
    protected void searchFor(String term) {
        SearchResult result = Repository.get().forSearch().searchFor(term);
        if (result == null) {
            showErrorMessage();
        } else {
            displaySearchResult(result.sections, "Sua busca não retornou resultados");
        }
    }

    @UiThread
    protected void showErrorMessage() {
        Toast.makeText(this, "Erro ao buscar, tente novamente", Toast.LENGTH_SHORT).show();

        displaySearchResult(new ArrayList<SearchSection>(), "Erro ao buscar, tente novamente");

        // The dialog may not exist yet when this is reached from the initial empty display.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @UiThread
    protected void displaySearchResult(List<SearchSection> result, String ifEmptyMessage) {
        empty.setText(ifEmptyMessage);
        // The empty view is set again on every display so it shows whatever message was passed
        // this time.
        list.setEmptyView(empty);
        // A null indicator removes the expand and collapse arrows, since groups cannot be
        // collapsed.
        list.setGroupIndicator(null);
        list.setAdapter(new SearchAdapter(result, this));
        lastResult = result;
        expandAll(result);

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void expandAll(List<SearchSection> result) {
        for (int i = 0; i < result.size(); i++) {
            list.expandGroup(i, false);
        }
    }

    protected void showLoadingDialog() {
        // Reuses a dialog that is already showing, so repeated submits do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Aguarde ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the dialog if it is still up when the activity goes, as a background search may
        // not have finished.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
