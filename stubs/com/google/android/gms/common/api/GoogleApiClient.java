// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services): a client
// for the APIs added to its builder, connected between connect and disconnect. No Play services
// run here, so it talks to nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<Api> apis;
    private boolean connected;

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        // Connected at once with no callbacks; the real client connects asynchronously.
        connected = true;
        Log.d("GoogleApiClient", "Connected to " + apis);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {

        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
