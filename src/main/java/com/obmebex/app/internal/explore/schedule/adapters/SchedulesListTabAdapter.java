/*
 * Gives the same two-page layout as the category tab adapter. Here page 0 is the schedule list
 * fragment stored through setSchedFrag, and every other position builds a new schedule fragment.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obmebex.app.internal.explore.schedule.MySchedulesFragment_;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;

public class SchedulesListTabAdapter extends FragmentPagerAdapter {

    private ScheduleListFragment schedFrag;

    public ScheduleListFragment getSchedFrag() {
        return schedFrag;
    }

    public void setSchedFrag(ScheduleListFragment schedFrag) {
        this.schedFrag = schedFrag;
    }

    public SchedulesListTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                // Returns whatever setSchedFrag stored, so it must be set before the pager first
                // asks for page 0.
                return getSchedFrag();
            default:
                return new MySchedulesFragment_.FragmentBuilder_()
                        .build();
        }

    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getPageTitle are only asked for positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position){
        switch (position){
            case 0: return "GERAL";
            default: return "MINHA AGENDA";
        }
    }

}
