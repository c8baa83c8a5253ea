/*
 * Hosts the people screen: a ViewPager with sliding tabs, a filter menu item shown only on the
 * first page, and a multi-choice dialog that filters that page's list by position. After the views
 * are injected, setupTabs wires the pager and starts loadPositions on a background thread. The
 * filter action needs that result and shows an error toast until it arrives. Chosen position ids
 * are kept as strings in selectedItems, persist between dialog openings, and are converted to an
 * int array for the first page's PeopleListFragment.
 */
package com.obmebex.app.internal.people;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.internal.tabs.SlidingTabLayout;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.people)
@OptionsMenu(R.menu.people)
public class PeopleFragment extends Fragment {

    @ViewById
    protected SlidingTabLayout tabs;

    @ViewById
    protected ViewPager pages;

    protected PeoplePagerAdapter pagesAdapter;

    protected int pageToSelect = 0;

    private List<Position> positions;
    private List<String> selectedItems;

    @AfterViews
    protected void setupTabs() {
        // Clears the held notification of the received-friend-request type, which SectionMenuItem
        // reads to decide the users badge.
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED, "IGNORED");

        selectedItems= new ArrayList<>();

        tabs.setSelectedIndicatorColors(getResources().getColor(android.R.color.white));
        tabs.setDividerColors(getResources().getColor(R.color.primary));
        pagesAdapter = new PeoplePagerAdapter(getFragmentManager());
        pages.setAdapter(pagesAdapter);

        //atualiza o menu de opções ao trocar de página
        pages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Rebuilding the menu on each page change makes onPrepareOptionsMenu run again and
                // show or hide the filter item.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Opens on page 0 unless setPageToSelect was called before the views were injected.
        pages.setCurrentItem(pageToSelect);
        tabs.setViewPager(pages);

        loadPositions();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.filter);
        menuItem.setVisible(pages.getCurrentItem() == 0);
        super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem
    protected void filter() {
        if (positions == null) {
            Toast.makeText(getActivity(), "Erro ao buscar a lista de filtros, tente novamente.", Toast.LENGTH_SHORT).show();
        } else {
            showListOfPositionsDialog();
        }
    }

    @Background
    protected void loadPositions() {
        // Runs off the UI thread. Until it returns, positions stays null and filter only shows the
        // error toast.
        positions = Repository.get().forLogin().loadPositions();
    }

    public void setPageToSelect(int page) {
        this.pageToSelect = page;
    }

    /**
     * Names follow the order of positions, and checked states come from selectedItems, so earlier
     * choices appear checked. Each click adds or removes that position's id. Filtrar reloads page
     * 0 with the current ids, while Cancelar keeps whatever the clicks changed.
     */
    private void showListOfPositionsDialog() {
        final CharSequence[] positionNames = getListOfPositionNames();
        new AlertDialog.Builder(getActivity())
                .setTitle("Filtrar por:")
                .setMultiChoiceItems(positionNames, createASelectedArray(positionNames), new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        // Maps the clicked name back to its Position by a case-insensitive match
                        // on the description. When descriptions are duplicated, the first match
                        // wins.
                        String item = String.valueOf(getPositionByName(positionNames[which]).id);
                        if (isChecked) {
                            selectedItems.add(item);
                        } else if (selectedItems.contains(item)){
                            selectedItems.remove(item);
                        }
                    }
                })
                .setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PeopleListFragment peopleListFragment = (PeopleListFragment) pagesAdapter.getItem(0);
                        peopleListFragment.reloadFiteredList(getFilteredList());
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private int[] getFilteredList() {
        // An empty selection yields an empty array, the same value PeopleListFragment starts with.
        return (selectedItems.isEmpty() ? new int[0] : integerListToArrayPrimitive(selectedItems));
    }

    private int[] integerListToArrayPrimitive(List<String> selectedItems) {
        int[] ids = new int[selectedItems.size()];
        for (int i = 0; i < selectedItems.size(); i++) {
            // Ids were stored with String.valueOf, so parsing returns the same ints. Choosing 3
            // then 7 gives {3, 7}.
            ids[i] = Integer.parseInt(selectedItems.get(i));
        }
        return ids;
    }

    private boolean[] createASelectedArray(CharSequence[] positionNames) {
        boolean[] selected = new boolean[positionNames.length];
        for (int i = 0; i < positionNames.length; i++) {
            Position position = getPositionByName(positionNames[i]);
            selected[i] = selectedItems.contains(String.valueOf(position.id));
        }
        return selected;
    }

    private Position getPositionByName(CharSequence name) {
        for (Position position : positions) {
            if (position.description.toLowerCase().equals(name.toString().toLowerCase())) {
                return position;
            }
        }
        return null;
    }

    private CharSequence[] getListOfPositionNames() {
        CharSequence[] names = new CharSequence[positions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = positions.get(i).description;
        }
        return names;
    }
}
