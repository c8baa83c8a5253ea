/*
 * Shows a coupon code and, once the coupon has been used, the time of use in the device's time
 * zone. When started with a code extra, it renders the code and used extras directly. Without a
 * code, it loads the coupon for the stored user id in the background and then renders on the UI
 * thread.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Coupom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_coupom)
public class MyCoupomActivity extends AppCompatActivity {

    /**
     * Either "false" for an unused coupon, or a timestamp in yyyy-MM-dd HH:mm:ss form, read as
     * GMT, for a used one.
     */
    @Extra protected String used;
    @Extra protected String code;

    @ViewById
    protected Toolbar toolbar;
    @ViewById protected TextView coupom_value;

    @ViewById protected TextView mycoupom_label;

    int userId;
    /**
     * Not assigned anywhere in this class, so fetchCoupom passes it along as null.
     */
    String cpf;

    @AfterViews
    protected void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (code == null) {
            fetchCoupom();
        } else {
            renderCoupom();
        }
    }

    /**
     * Started without a code, the screen shows the signed-in person's coupon.
     */
    @Background
    protected void fetchCoupom() {
        userId = new UserPrefs_(this).userId().get();
        Coupom coupom = Repository.get().forCoupom().fetchAll(userId, code, cpf);
        // The fetched values overwrite the extras' fields, so renderCoupom reads them the same way
        // on both paths.
        code = coupom.code;
        used = coupom.used;
        renderCoupom();
    }

    @UiThread
    @TargetApi(Build.VERSION_CODES.N)
    protected void renderCoupom() {

        coupom_value.setText(code);

        if (!used.equals("false")) {

            SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {

                // get the current timezone with getTimeZone
                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                //TIME API FORMAT
                apiFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The stored text is taken as GMT and reformatted in the device zone. For example,
                // 12:00:00 GMT shows as 09:00:00 on a device three hours behind.
                Date usedDate = apiFormat.parse(used);

                SimpleDateFormat sdfCurrent = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                sdfCurrent.setTimeZone(tz);
                String formattedCurrent = sdfCurrent.format(usedDate);
                mycoupom_label.setText("Este cupom foi utilizado no dia "+formattedCurrent);

            }catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){ finish(); }
}
