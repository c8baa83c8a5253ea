/*
 * Supplies a two-page pager. Page 0 is the category fragment handed in through
 * setCategoryFragment, and every other position gets a newly built schedule fragment. Page titles
 * follow the same split.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmebex.app.internal.explore.schedule.GeneralSchedulesCategoryFragment;
import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;

public class SchedulesCategoryTabAdapter extends FragmentPagerAdapter {
    private GeneralSchedulesCategoryFragment categoryFragment;

    public SchedulesCategoryTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // setCategoryFragment must run before the pager first asks for page 0, or this
                // returns null.
                return categoryFragment;
            default:
                // Builds a new fragment on each call. FragmentPagerAdapter only calls getItem when
                // the fragment manager does not already hold that page.
                return new MySchedulesFragment_.FragmentBuilder_()
                        .build();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "GERAL";
            default:
                return "MINHA AGENDA";
        }
    }

    public void setCategoryFragment(GeneralSchedulesCategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    public GeneralSchedulesCategoryFragment getCategoryFragment(){
        return categoryFragment;
    }
}
