// Stand-in for android.support.v4.view.MenuItemCompat (Android support library).
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {

    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }
}
