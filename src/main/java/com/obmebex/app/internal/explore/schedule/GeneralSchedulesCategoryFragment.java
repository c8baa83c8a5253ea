/*
 * Loads the event categories in the background and lays them out as image tiles, either full width
 * or two to a row; tapping a tile opens ScheduleActivity for that category and passes along the
 * host activity's day filter. filterList narrows the grid to categories that have a session on one
 * of the chosen days. It parses the day strings, fetches every venue in the background, collects
 * the category ids of sessions that fall on those days, and redraws the grid from the cached
 * payload filtered to those ids. Background methods hand their results to showCategories, which
 * draws on the UI thread.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.general_schedule_categories_fragment)
public class GeneralSchedulesCategoryFragment extends Fragment {

    @ViewById
    LinearLayout categoriesList;
    /**
     * The last full fetch. Only getCategories assigns it, so each filter starts from the complete
     * list and a wider filter can bring back tiles that an earlier filter hid.
     */
    private GeneralCategoriesPayLoad payload;
    private Set<Calendar> selectedDates;
    private Fragment me;

    @AfterViews
    protected void loadData() {
        getCategories();
    }

    /**
     * Runs off the main thread because the repository fetch can block. The isAdded check skips
     * drawing into a fragment that has already been detached; showCategories checks again, since
     * the user may leave before it runs.
     */
    @Background
    protected void getCategories() {
        // Kept for the tile click listener, where this refers to the listener rather than the
        // fragment, so ScheduleActivity_.intent(me) needs the fragment reference.
        me = this;
        payload = Repository.get().forCategory().fetchCategories(40);
        if (isAdded()) {
            showCategories(payload);
        }
    }

    /**
     * Rebuilds the whole grid each time, so calling it again replaces the old views instead of
     * adding to them. A failed fetch (null payload) is told instead.
     */
    @UiThread
    protected void showCategories(GeneralCategoriesPayLoad payload) {
        if (!isAdded()) {
            return;
        }
        if (payload == null) {
            Toast.makeText(getActivity(), R.string.fetch_error, Toast.LENGTH_SHORT).show();
            return;
        }
        categoriesList.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();

        LinearLayout horizontalLayout = null;
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // Width 0 with weight 1 lets two such views split a row equally. The height is 200 scaled
        // by xdpi over DENSITY_DEFAULT (160): for example, an xdpi of 320 gives round(200 × 2) =
        // 400 px.
        LinearLayout.LayoutParams size1Params = new LinearLayout.LayoutParams (0, Math.round((200.0F) * (displayMetrics.xdpi/DisplayMetrics.DENSITY_DEFAULT)), 1.0f);

        // Categories of size "2" take a full row; the others are paired side by side.
        for (final CategoryPayload category : payload.getEventCategories()) {
            final View categoryItem = inflater.inflate(R.layout.schedule_category_item,  categoriesList, false);
            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCategoryClickItem(category.getCategoryId(),category.getName());
                    ScheduleActivity scheduleActivity = new ScheduleActivity();
                    // The host activity must be a ScheduleCategoryActivity; with any other host
                    // these casts throw ClassCastException when a tile is tapped.
                    scheduleActivity.setSelectedFields(((ScheduleCategoryActivity) getActivity()).getSelectedFields());

                    Intent intent = ScheduleActivity_.intent(me).get();
                    intent.putExtra(ScheduleActivity.CATEGORY_ID, category.getCategoryId());
                    HashSet<String> selectedDates = ((ScheduleCategoryActivity) getActivity()).getSelectedFields();
                    // An absent or empty filter adds no extra, and
                    // ScheduleActivity.getSelectedFields then returns null.
                    if(selectedDates != null && selectedDates.size() > 0) {
                        intent.putExtra(ScheduleActivity.FILTER, selectedDates);
                    }
                    // Request code 1. ScheduleActivity.homeSelected answers with result 1 and the
                    // FILTER extra when it holds a filter, and with 0 otherwise.
                    startActivityForResult(intent, 1);
                }
            });

            TextView title = (TextView) categoryItem.findViewById(R.id.category_name);
            ImageView img = (ImageView) categoryItem.findViewById(R.id.background_image);
            Picasso.with(getActivity()).load(category.getImage()).into(img);
            // Turns the two characters backslash and n in a category name into real line breaks.
            String adjustTitle = category.getName().replace("\\n", System.getProperty("line.separator"));
            title.setText(adjustTitle);

            // Worked example: sizes 1, 2, 1, 1, 1 give a row of the first tile plus filler, then
            // the size-2 tile alone, then a row of the next two tiles, then the last tile plus
            // filler.
            if(category.getSize().equals("2")) {
                // A single tile still waiting for a partner is padded with an empty filler view
                // before the full-width tile, so it keeps half width.
                if(horizontalLayout != null) {
                    View dummyView = new View(getActivity());
                    dummyView.setLayoutParams(size1Params);
                    horizontalLayout.addView(dummyView);
                    categoriesList.addView(horizontalLayout);
                    horizontalLayout = null;
                }
                categoriesList.addView(categoryItem);
            } else {
                categoryItem.setLayoutParams(size1Params);
                if (horizontalLayout == null) {
                    horizontalLayout = new LinearLayout(getActivity());
                    horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    horizontalLayout.addView(categoryItem);
                } else {
                    horizontalLayout.addView(categoryItem);
                    categoriesList.addView(horizontalLayout);
                    horizontalLayout = null;
                }
            }
        }
        // A half-filled row left at the end gets the same filler before it is added.
        if(horizontalLayout != null) {
            View dummyView = new View(getActivity());
            dummyView.setLayoutParams(size1Params);
            horizontalLayout.addView(dummyView);
            categoriesList.addView(horizontalLayout);
        }
    }

    private void sendCategoryClickItem(String categoryID, String categoryName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("category id", categoryID);
        map.put("category name", categoryName);
        // Logs the tap with the category id and name as event properties.
        AnalyticsHolder.registerEvent("Category Selected", map);
    }

    @Background
    protected void fetchScheduleForFilter(Set<Calendar> selectedDates) {
        this.selectedDates = selectedDates;
        List<Venue> venues = Repository.get().forSession().fetchAll();
        // Runs on this background thread; filterCategories then hands the id set to
        // getCategoriesForFilter, which runs as a further background task.
        filterCategories(venues, this.selectedDates);
    }

    protected void filterCategories(List<Venue> venues,Set<Calendar> selectedDates) {
        Set<String> categoriesId = new HashSet<>();
        for (Venue venue : venues) {
            for (Session session : venue.sessions) {
                // Only year, month and day are compared, so a session's time of day never affects
                // the match.
                final Calendar sessionDate = Calendar.getInstance();
                sessionDate.setTime(session.startTime);
                for (Calendar selectedDate : selectedDates) {
                    if(selectedDate.get(Calendar.YEAR) == sessionDate.get(Calendar.YEAR)
                            && selectedDate.get(Calendar.MONTH) == sessionDate.get(Calendar.MONTH)
                            && selectedDate.get(Calendar.DAY_OF_MONTH) == sessionDate.get(Calendar.DAY_OF_MONTH)) {
                        // A set, so a category with many matching sessions is listed once.
                        categoriesId.add(session.categoryId);
                    }
                }
            }
        }
         getCategoriesForFilter(categoriesId);
    }

    /**
     * Filters the cached payload from getCategories, so it does nothing without an earlier load;
     * the original order of the categories is kept.
     */
    @Background
    protected void getCategoriesForFilter(Set<String> categoriesId) {
        if (payload != null && isAdded()) {
            List<CategoryPayload> filteredCats = new ArrayList<>();
            for (CategoryPayload category : payload.getEventCategories()) {
                if (categoriesId.contains(category.getCategoryId())) {
                    filteredCats.add(category);
                }
            }
            GeneralCategoriesPayLoad filteredPayload = new GeneralCategoriesPayLoad();
            CategoryPayload[] filtered = new CategoryPayload[filteredCats.size()];
            filteredCats.toArray(filtered);
            filteredPayload.setEventCategories(filtered);
            showCategories(filteredPayload);
        }
    }

    public void filterList(Set<String> selectedFields) {
        // The same pattern that ScheduleActivity uses to build the day names it passes here.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Set<Calendar> selectedDates = new HashSet<>();
        for(String stringDate : selectedFields) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateFormat.parse(stringDate));
                selectedDates.add(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // For example, {"bad"} parses to no days, so the full category list is reloaded instead of
        // being filtered down to nothing.
        if(selectedDates.size() > 0) {
            fetchScheduleForFilter(selectedDates);
        } else {
            getCategories();
        }
    }
}
