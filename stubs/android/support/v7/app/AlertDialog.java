// Stand-in for android.support.v7.app.AlertDialog (Android support library): its Builder is the
// platform AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /**
     * create() here gives the platform AlertDialog, not this class.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
