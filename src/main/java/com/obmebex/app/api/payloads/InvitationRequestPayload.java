/*
 * Request body carrying one user id under the JSON key "userid_friend".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class InvitationRequestPayload {
    @SerializedName("userid_friend")
    private final int id;

    public InvitationRequestPayload(int id) {
        this.id = id;
    }
}
