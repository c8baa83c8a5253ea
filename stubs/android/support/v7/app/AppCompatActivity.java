// Stand-in for android.support.v7.app.AppCompatActivity (Android support library), built on the
// platform Activity: the v7 Toolbar becomes the platform action bar; a v4 fragment's result comes
// through the activity's onActivityResult.
package android.support.v7.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {

    private ActionBar supportActionBar;
    private final List<Fragment> fragmentsAwaitingResults = new ArrayList<>();

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /**
     * The request code carries the fragment in its upper 16 bits, as the support library's.
     */
    public void startActivityForResultFromFragment(Fragment fragment, Intent intent, int requestCode) {
        fragmentsAwaitingResults.add(fragment);
        // The real support library throws when requestCode needs more than 16 bits; here the upper
        // bits are dropped.
        startActivityForResult(intent, (fragmentsAwaitingResults.size() << 16) + (requestCode & 0xffff));
    }

    /**
     * Hands a result that a fragment asked for to that fragment, with its own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0) {
            fragmentsAwaitingResults.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }
}
