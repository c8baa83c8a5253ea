package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A social link as sent in a profile update: the network's type id and the address.
 */
public class UserSocialPayload {
    /**
     * There are no getters because this object is only serialized into a profile update.
     */
    @SerializedName("typeid")
    private final int typeId;
    @SerializedName("url")
    private final String url;

    public UserSocialPayload(int typeId, String url) {
        this.typeId = typeId;
        this.url = url;
    }
}
