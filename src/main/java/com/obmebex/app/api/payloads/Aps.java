/*
 * Holds the alert, badge and sound fields of a push notification's aps block, which PnApns nests
 * under "aps".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class Aps {
    @SerializedName("alert")
    private final String alert;
    @SerializedName("badge")
    private final Integer badge;
    @SerializedName("sound")
    private final String sound;

    /**
     * Only the alert text varies; badge is always set to 1 and sound to "default" here.
     */
    public Aps(String alert) {
        this.alert = alert;
        badge = 1;
        sound = "default";
    }

    public String getAlert() {
        return alert;
    }

    public Integer getBadge() {
        return badge;
    }

    public String getSound() {
        return sound;
    }
}
