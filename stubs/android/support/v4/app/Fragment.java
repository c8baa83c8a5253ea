// Stand-in for android.support.v4.app.Fragment (Android support library): the platform Fragment,
// so the platform FragmentManager of the activity hosts it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
