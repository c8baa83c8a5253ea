/*
 * Pairs an action string with an Aps block; PubNubMessage nests it under the "pn_apns" key.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class PnApns {
    @SerializedName("action")
    private final String action;
    @SerializedName("aps")
    private final Aps aps;

    public PnApns(String action, Aps aps) {
        this.action = action;
        this.aps = aps;
    }

    public Aps getAps() {
        return aps;
    }
}
