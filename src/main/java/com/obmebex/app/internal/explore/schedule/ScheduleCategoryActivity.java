/*
 * Hosts the schedule pager with a single category fragment and lets the user pick days to filter
 * it by. The selected day labels live in selectedFields, seeded from the launching intent's FILTER
 * extra. That set is replaced either by the dialog's positive button or by an activity result with
 * code 1, and both paths hand it to the fragment's filterList. The dialog edits a copy, so
 * cancelling keeps the current selection. Labels are dd/MM/yyyy strings built from a fixed start
 * and end day.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.schedule.adapters.SchedulesCategoryTabAdapter;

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

@EActivity(R.layout.activity_schedule_category)
@OptionsMenu(R.menu.schedules_list)
public class ScheduleCategoryActivity extends AppCompatActivity{

    @ViewById
    ViewPager pager;
    @ViewById
    TabLayout tabs;
    @ViewById
    Toolbar toolbar;

    private HashSet<String> selectedFields;
    private HashSet<String> tempSelectedFields;
    private SimpleDateFormat dateFormat;
    private GeneralSchedulesCategoryFragment schedulesCategoryFragment;
    private String[] positionNames;

    /**
     * Reads the FILTER extra and also stores it in selectedFields, overwriting the field with null
     * when the extra is absent; getSelectedFields only returns the current value.
     */
    public HashSet<String> getSelectedFieldsFromIntent()
    {
         if(getIntent().getSerializableExtra(ScheduleActivity.FILTER) != null) {
             selectedFields = (HashSet<String>) getIntent().getSerializableExtra(ScheduleActivity.FILTER);
         }else{
             selectedFields = null;
         }
        return selectedFields;
    }

    public HashSet<String> getSelectedFields()
    {
        return selectedFields;
    }

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.schedule_title);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @AfterViews
    protected void setupPager() {
        // Each call re-reads the intent and rewrites selectedFields, so after this check the field
        // holds the extra whether or not it is empty.
        if(getSelectedFieldsFromIntent() != null && getSelectedFieldsFromIntent().size() > 0){
            selectedFields = getSelectedFieldsFromIntent();
        }

        // The fragment instance is kept in a field so the filter dialog and onActivityResult can
        // reach it later.
        schedulesCategoryFragment = GeneralSchedulesCategoryFragment_.builder().build();
        SchedulesCategoryTabAdapter schedulesCategoryTabAdapter = new SchedulesCategoryTabAdapter(getSupportFragmentManager());
        schedulesCategoryTabAdapter.setCategoryFragment(schedulesCategoryFragment);

        pager.setAdapter(schedulesCategoryTabAdapter);
        tabs.setupWithViewPager(pager);
    }


    @OptionsItem
    protected void filter(){
        // No selection yet means an empty set, so clone and contains below never see null.
        if(selectedFields == null){
            selectedFields = new HashSet<>();
        }

        Calendar startDate = parseDate("2017-11-01");
        Calendar endDate = parseDate("2017-11-04");

        // dateFormat must be set before getDatesNames runs, and positionNames before
        // getSelectedArray, which the builder call below evaluates.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        positionNames = getDatesNames(startDate, endDate);
        // Checkbox clicks change only this copy; cancelling drops it and the positive button makes
        // it the selection.
        tempSelectedFields = (HashSet<String>) selectedFields.clone();

        new AlertDialog.Builder(this)
            .setTitle("Filtrar por:")
            .setMultiChoiceItems(positionNames, getSelectedArray(), new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                    if(isChecked){
                        // which is the index of the clicked row in positionNames.
                        tempSelectedFields.add(positionNames[which]);
                    }else{
                        tempSelectedFields.remove(positionNames[which]);
                    }
                }
            }).setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The copy itself becomes the selection, so the next dialog clones it again.
                    selectedFields = tempSelectedFields;
                    schedulesCategoryFragment.filterList(selectedFields);
                }
            }).setNegativeButton("Cancelar", null)
            .show();

    }
    /**
     * Returns one label per calendar day from startDate to endDate inclusive; for example, a start
     * and end two days apart give three labels. current is a separate Calendar, so startDate is
     * not advanced.
     */
    private String[] getDatesNames(Calendar startDate, Calendar endDate)
    {
        List<String> res = new ArrayList<>();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(startDate.getTimeInMillis());

        // Both ends come from parseDate with the time of day of their creation; endDate is made
        // after startDate, so on the last day current is not later than endDate and that day is
        // listed.
        while(current.compareTo(endDate) <= 0) {
            res.add(dateFormat.format(current.getTime()));
            current.add(Calendar.DATE, 1);
        }

        String[] array = new String[res.size()];
        res.toArray(array);

        return array;
    }

    /**
     * Row i is checked when its label is already in selectedFields; this needs positionNames and a
     * non-null selectedFields, as filter() arranges.
     */
    public boolean[] getSelectedArray() {
        boolean[] selected = new boolean[positionNames.length];

        for (int i = 0; i < positionNames.length; i++) {
            selected[i] = selectedFields.contains(positionNames[i]);
        }

        return selected;
    }
    /**
     * Splits a yyyy-MM-dd string and sets year, month and day on a Calendar for now, keeping the
     * current time of day; the month is lowered by one because Calendar months start at zero, so
     * 11 becomes 10.
     */
    private Calendar parseDate(String stringDate)
    {
        String[] items = stringDate.split("-");
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(items[0]), Integer.parseInt(items[1]) - 1, Integer.parseInt(items[2]));

        return cal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a new FILTER set; a null set still clears selectedFields but
        // leaves the fragment's list as it was.
        if (resultCode == 1) {
            selectedFields = (HashSet<String>) data.getSerializableExtra(ScheduleActivity.FILTER);
            if(selectedFields != null){
                schedulesCategoryFragment.filterList(selectedFields);
            }
        }
    }

}
