package com.obmebex.app.internal.people;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Two pages: every attendee, then the invitations received. Each page is built once, so getItem
 * gives the fragment that is on screen. It takes the platform FragmentManager, which is what
 * PeopleFragment's getFragmentManager() gives.
 */
public class PeoplePagerAdapter extends FragmentPagerAdapter {

    private final Fragment allPeople;
    private final Fragment invitations;

    public PeoplePagerAdapter(FragmentManager fm) {
        super(fm);
        allPeople = PeopleListFragment_.builder().invitations(false).build();
        invitations = PeopleListFragment_.builder().invitations(true).build();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position but 0 gives the invitations page. getCount keeps positions to 0 and 1.
        return position == 0 ? allPeople : invitations;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles, in the same order as getItem.
        return position == 0 ? "TODOS" : "CONVITES";
    }
}
