/*
 * Request body carrying one user id under the JSON key "userid_request".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class InvitationActionPayload {
    @SerializedName("userid_request")
    private final int id;

    public InvitationActionPayload(int id) {
        this.id = id;
    }
}
