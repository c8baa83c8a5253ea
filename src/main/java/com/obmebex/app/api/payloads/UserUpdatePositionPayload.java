/*
 * Request body, serialized by Gson as "userid" and "positionid", that pairs a user id with a
 * position id.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePositionPayload {
    @SerializedName("userid")
    private final int     userId;
    @SerializedName("positionid")
    private final int     positionId;

    public UserUpdatePositionPayload(int userId, int positionId) {
        this.userId = userId;
        this.positionId = positionId;
    }
}
