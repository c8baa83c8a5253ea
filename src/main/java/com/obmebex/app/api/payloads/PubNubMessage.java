/*
 * Outgoing message body made of a "pn_other" string and a "pn_apns" push block built from PnApns
 * and Aps.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class PubNubMessage {
    @SerializedName("pn_other")
    private final String pnOther;
    @SerializedName("pn_apns")
    private final PnApns pnApns;

    public PubNubMessage(String pnOther, PnApns pnApns) {
        this.pnOther = pnOther;
        this.pnApns = pnApns;
    }
}
