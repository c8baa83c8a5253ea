// Stand-in for android.support.v4.app.FragmentPagerAdapter (Android support library): each page
// is the fragment getItem gives, added once to the pager through the platform FragmentManager
// and detached while the pager does not keep it.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final android.app.FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm.fragmentManager);
    }

    /**
     * A fragment's own getFragmentManager() is the platform one.
     */
    public FragmentPagerAdapter(android.app.FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Reuse comes only from this adapter's own map. The library also finds a fragment already
        // in the manager by its tag.
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            fragments.put(position, fragment);
            transaction.add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    /**
     * The transaction runs when the manager next executes, which may be while it is adding the
     * fragment that holds the pager.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
