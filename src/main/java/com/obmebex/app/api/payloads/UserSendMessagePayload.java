/*
 * Holds an outgoing chat message for JSON. The constructor converts its timestamp, which arrives
 * as a decimal string, by integer division by Constants.TIME_TOKEN_FACTOR before storing it as a
 * string.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.utils.Constants;

public class UserSendMessagePayload {
    @SerializedName("chat_token")
    private final String     chatToken;
    @SerializedName("senderID")
    private final String     senderId;
    @SerializedName("receiverID")
    private final String     receiverId;
    @SerializedName("text")
    private final String     message;
    @SerializedName("timestamp")
    private final String timestamp;

    public UserSendMessagePayload(String chatToken, String senderId, String receiverId, String message, String timestamp) {
        this.chatToken = chatToken;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.message = message;
        // Long.parseLong throws NumberFormatException on a null or non-numeric timestamp. The long
        // division drops any remainder, so two inputs within one factor of each other give the
        // same value.
        this.timestamp = String.valueOf(Long.parseLong(timestamp) / Constants.TIME_TOKEN_FACTOR);
    }
}
