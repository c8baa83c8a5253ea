/*
 * Hosts the schedule tabs in a pager under a toolbar and offers a menu filter that lets the user
 * tick days from a fixed range. The ticked day names go to ScheduleListFragment along with the
 * category id from the launching intent. selectedFields holds the applied filter.
 * getSelectedFields fills it from the intent's FILTER extra, and homeSelected returns it to the
 * caller as the activity result. A GoogleApiClient is connected for app indexing between onStart
 * and onStop.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesListTabAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.schedule)
@OptionsMenu(R.menu.schedules_list)
public class ScheduleActivity extends AppCompatActivity {
    private GoogleApiClient client;
    public static final String CATEGORY_ID = "ScheduleActivity.CategotyID";
    public static final String FILTER = "ScheduleActivity.FILTER";
    /**
     * The applied day names in dd/MM/yyyy form; null means no filter.
     */
    private HashSet<String> selectedFields;
    /**
     * Working copy edited while the filter dialog is open.
     */
    private HashSet<String> tempSelectedFields;
    private SimpleDateFormat dateFormat;
    private String[] positionNames;
    private ScheduleListFragment schedFrag;

    public void setSelectedFields(HashSet<String> selectedFields) {
        this.selectedFields = selectedFields;
    }

    /**
     * Re-reads the intent on each call, so it replaces whatever setSelectedFields or filter
     * stored, and it returns null when the intent has no FILTER extra.
     */
    public HashSet<String> getSelectedFields() {
        if(getIntent().getSerializableExtra(FILTER) != null) {
            selectedFields = (HashSet<String>) getIntent().getSerializableExtra(FILTER);
        } else {
            selectedFields = null;
        }
        return selectedFields;
    }

    @ViewById
    Toolbar toolbar;
    @ViewById
    ViewPager pager;
    @ViewById
    TabLayout tabs;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        // A filter left as an empty set still counts as non-null here and is returned with result
        // 1.
        if(selectedFields != null) {
            Intent intent = new Intent();
            intent.putExtra(FILTER, selectedFields);
            setResult(1, intent);
        } else {
            setResult(0);
        }
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }



    @OptionsItem
    protected void filter() {
        if (selectedFields == null) {
            // Created on first use so the clone below and getSelectedArray do not hit a null.
            selectedFields = new HashSet<>();
        }

        Calendar startDate = parseDate("2017-11-01");
        Calendar endDate = parseDate("2017-11-04");
        // Must be set before getDatesNames, which formats every day with it.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        positionNames = getDatesNames(startDate, endDate);
        // Ticks go into a clone, so Cancel leaves selectedFields untouched; only the positive
        // button copies the clone back.
        tempSelectedFields = (HashSet<String>) selectedFields.clone();
        new AlertDialog.Builder(this)
                .setTitle("Filtrar por:")
                .setMultiChoiceItems(positionNames, getSelectedArray(), new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {

                        if(isChecked) {
                            // which indexes positionNames, in the same order as the checked array
                            // from getSelectedArray.
                            tempSelectedFields.add(positionNames[which]);
                        } else {
                            tempSelectedFields.remove(positionNames[which]);
                        }
                    }
                })
                .setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedFields = tempSelectedFields;
                        // schedFrag comes from setupPager; the category id is the one this
                        // activity was launched with.
                        schedFrag.filterList(selectedFields, getIntent().getStringExtra(CATEGORY_ID));
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Needs positionNames and selectedFields to be set; filter sets both before it calls this.
     */
    public boolean [] getSelectedArray() {
        boolean [] selected = new boolean [positionNames.length];
        for(int i = 0; i < positionNames.length; i++) {
            selected[i] = selectedFields.contains(positionNames[i]);
        }
        return selected;
    }

    private String [] getDatesNames(Calendar startDate, Calendar endDate) {
        List<String> res = new ArrayList<>();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(startDate.getTimeInMillis());
        // Inclusive of both ends, one name per day: ends three days apart give four names.
        // parseDate keeps the current clock time, and the start is built first, so its time of day
        // is never later than the end's and the last day still compares as less than or equal.
        while(current.compareTo(endDate) <= 0) {
            res.add(dateFormat.format(current.getTime()));
            current.add(Calendar.DAY_OF_MONTH, 1);
        }

        String [] array = new String [res.size()];
        res.toArray(array);
        return array;
    }

    private Calendar parseDate(String date) {
        String [] split = date.split("-");

        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, so a month part of 1 becomes 0; hours, minutes and seconds
        // keep the values from getInstance.
        cal.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        return cal;
    }

    private SchedulesListTabAdapter tabsAdapter;
    @AfterViews
    protected void setupPager() {
        tabsAdapter = new SchedulesListTabAdapter(getSupportFragmentManager());
        // The same fragment instance goes into the tab adapter and receives filterList calls from
        // the filter dialog.
        schedFrag = new ScheduleListFragment_.FragmentBuilder_().build();
        tabsAdapter.setSchedFrag(schedFrag);

        pager.setAdapter(tabsAdapter);
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here once; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Schedule Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        // Indexing starts only after connect has been called; onStop ends it before disconnecting,
        // in the reverse order.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
