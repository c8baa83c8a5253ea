/*
 * Checks the coupon screen opened from the explore grid. For an unused coupon it shows the code
 * and a usage hint. For a used coupon it shows the time of use in the device's time zone. Both
 * tests open the screen through openFromExplore. The second test also queries the repository
 * directly to show that another account's code comes back empty.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Coupom;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class MyCoupomActivityTest extends AppTest {

    @Test
    public void showsTheSignedInPersonsUnusedCoupon() throws Exception {
        signIn("ana.ribeiro@example.com");
        MyCoupomActivity activity = openFromExplore();
        assertEquals("SMM17-0001", text(activity, R.id.coupom_value));
        assertEquals("Apresente este código para usar o seu cupom.", text(activity, R.id.mycoupom_label));
    }

    @Test
    public void usedCouponShowsWhenInLocalTimeAndOthersCodeIsNotFound() throws Exception {
        signIn("bruno.carvalho@example.com");
        TimeZone zone = TimeZone.getDefault();
        // The zone is pinned to GMT-03:00 so the expected 10:45:00 text does not depend on the
        // machine. The saved zone is restored in finally so later tests keep their own default.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        try {
            MyCoupomActivity activity = openFromExplore();
            assertEquals("SMM17-0002", text(activity, R.id.coupom_value));
            assertEquals("Este cupom foi utilizado no dia 02/11/2017 10:45:00", text(activity, R.id.mycoupom_label));
        } finally {
            TimeZone.setDefault(zone);
        }

        // Asking with the first test's code returns a Coupom whose code and used fields are both
        // empty strings, not the other account's coupon.
        Coupom other = Repository.get().forCoupom().fetchAll(2, "SMM17-0001", "");
        assertEquals("", other.code);
        assertEquals("", other.used);
    }

    private static MyCoupomActivity openFromExplore() throws Exception {
        // The intent comes from tapExploreTile(8), so the screen is reached the way a tap on the
        // explore grid reaches it.
        MyCoupomActivity activity = Robolectric.buildActivity(MyCoupomActivity_.class, tapExploreTile(8)).setup().get();
        // Assertions must wait for the code view to fill, because the coupon arrives after setup
        // returns.
        waitUntil(() -> text(activity, R.id.coupom_value).length() > 0);
        return activity;
    }

    private static String text(MyCoupomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
