package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * One of the signed-in user's chats, identified by its chat token (the chat channel).
 */
public class ChatTokenPayload {
    /**
     * fetchChatsToken returns a plain list of these, one per chat, with no wrapping object.
     */
    @SerializedName("chat_token")
    private final String chatToken;

    public ChatTokenPayload(String chatToken) {
        this.chatToken = chatToken;
    }

    public String getChatToken() {
        return chatToken;
    }
}
