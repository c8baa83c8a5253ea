// Stand-in for android.support.v4.app.Fragment (Android support library): the platform Fragment,
// so the platform FragmentManager of the activity hosts it; its results come through the activity.
package android.support.v4.app;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class Fragment extends android.app.Fragment {

    /**
     * As with the support library, the result comes to the activity's onActivityResult, which
     * hands it on to this fragment.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ((AppCompatActivity) getActivity()).startActivityForResultFromFragment(this, intent, requestCode);
    }
}
