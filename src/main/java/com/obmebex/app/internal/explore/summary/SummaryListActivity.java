/*
 * Lists summaries and filters them from a search box. After its views are bound, it attaches an
 * adapter over an empty list, shows a blocking dialog and checks on a background thread whether
 * the user may enter the "abstracts" area. With access it fetches summaries and appends them to
 * that list. Without access it closes itself and opens the access-code screen, and a failed check
 * shows an error toast. Typing in the action bar search box filters the list, and tapping a row
 * opens its details.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.summary_list)
@OptionsMenu(R.menu.summary_search)
public class SummaryListActivity extends AppCompatActivity {

    private SummaryAdapter summaryAdapter;
    private List<Summary> loadedSummaries;

    @ViewById
    protected ListView summaryList;

    @ViewById
    protected Toolbar toolbar;

    @OptionsMenuItem(R.id.action_search)
    MenuItem menuSearch;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void showSummaryList() {
        summaryList = (ListView) findViewById(R.id.summary_list);
        summaryList.setAdapter(summaryAdapter);
        loadedSummaries = new ArrayList<Summary>();

        // The adapter is given the same list object that renderSummary later fills, so no list is
        // handed over after loading.
        summaryAdapter = new SummaryAdapter(loadedSummaries, this);
        summaryList.setAdapter(summaryAdapter);
        summaryList.setTextFilterEnabled(true);

        showLoadingDialog();
        checkCode();
    }

    @Background
    protected void fetchSummary() {
        // The number of summaries already loaded is passed to fetchAll; it is 0 on the first call
        // from checkCode.
        List<Summary> result = Repository.get().forSummary().fetchAll(loadedSummaries.size());
        renderSummary(result);
    }

    @Background
    protected void checkCode() {
        RestrictedAccessCheckPayload result = Repository.get().forSummary().checkRestrictedAccess(
            new UserPrefs_(this).userId().get(),
            "abstracts"
        );
        if (result != null) {
            if (result.isSuccess()) {
                // When access is disabled, the dialog is hidden and this screen is swapped for the
                // code entry screen, which starts this list again after a correct code.
                if (result.isEnabled()) {
                    fetchSummary();
                }
                else {
                    hideLoadingDialog();
                    finish();
                    RestrictedAccessSummaryActivity_.intent(this).start();
                }
            }
            else {
                // The reply reports failure, so its own error text is shown.
                showToast(result.getError());
            }
        }
        else {
            // No reply at all; passing null makes showToast use the generic connection error
            // string.
            showToast(null);
        }
    }

    @UiThread
    protected void renderSummary(List<Summary> summaries) {
        loadedSummaries.addAll(summaries);
        // The adapter may show this same list, so the list view is told at once; the empty filter
        // then republishes the full list.
        summaryAdapter.notifyDataSetChanged();
        summaryAdapter.getFilter().filter("");
        hideLoadingDialog();
    }

    @UiThread
    protected void showToast(String error) {
        // Each failure path goes through here, so the loading dialog is dismissed before the toast
        // appears.
        hideLoadingDialog();
        if (error == null) {
            Toast.makeText(getBaseContext(), R.string.connection_error, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    @ItemClick
    public void summaryListItemClicked(Summary summary) {
       // Every field the details screen shows is passed to it as an intent extra taken from the
       // tapped summary.
       SummaryDetailsActivity_.intent(this).id(summary.id).title(summary.title).authors(summary.authors)
                .authorEmail(summary.authorEmail).keywords(summary.keywords).description(summary.description)
                .fileUrl(summary.fileUrl).start();
    }

    @OptionsItem(R.id.action_search)
    protected void search() {
        SearchActivity_.intent(this).start();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchBar = menu.findItem(R.id.action_search);
        // The search view starts expanded, so the query field is visible without tapping the icon
        // first.
        MenuItemCompat.expandActionView(searchBar);
        SearchView searchView = (SearchView) searchBar.getActionView();
        searchView.setOnQueryTextListener(querySendListener());
        return super.onCreateOptionsMenu(menu);
    }

    private SearchView.OnQueryTextListener querySendListener() {
        SearchView.OnQueryTextListener querySendEnterListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                summaryAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView's own submit handling in place after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change refilters, so the list narrows while the user types and
                // clearing the box restores every loaded summary.
                summaryAdapter.getFilter().filter(newText);
                return true;
            }
        };
        return querySendEnterListener;
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }
}
