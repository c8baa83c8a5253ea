package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A social link as received: the network's name as type ("Facebook", "Twitter", "Linkedin",
 * "Instagram") and the address or user name as value.
 */
public class SocialLinkPayload {
    @SerializedName("type")
    private final String type;
    @SerializedName("value")
    private final String value;

    public SocialLinkPayload(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The network is named by text here but by a numeric id in UserSocialPayload, so sending a
     * link back needs a mapping between the two.
     */
    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
