// Stand-in for android.support.v4.app.FragmentManager (Android support library): the activity's
// platform FragmentManager, whose transactions take the stand-in fragments.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {

    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return fragmentManager.beginTransaction();
    }
}
