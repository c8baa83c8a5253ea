// Stand-in for com.google.android.gms.appindexing.AppIndexApi (Google app indexing): logs the
// start and end of a user action; with no Play services here nothing is indexed.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndexApi {

    AppIndexApi() {
    }

    public void start(GoogleApiClient client, Action action) {
        Log.d("AppIndexApi", "start " + action + (client.isConnected() ? "" : " (client not connected)"));
    }

    public void end(GoogleApiClient client, Action action) {
        Log.d("AppIndexApi", "end " + action + (client.isConnected() ? "" : " (client not connected)"));
    }
}
