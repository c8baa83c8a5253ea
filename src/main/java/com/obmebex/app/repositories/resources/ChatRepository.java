package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

public interface ChatRepository {
    /**
     * lastChatId marks the point after which messages are loaded.
     */
    List<UserMessage> loadMessages(final String chatId, final int lastChatId);
    void sendMessage(final String chatToken ,final String message, final int receiverId,final String timestamp);

    List<ChatTokenPayload> getChatsToken();

    /**
     * userId is a String here, while sendMessage takes the receiverId as an int.
     */
    void sendToken(final String token ,final String userId);

    void sendPush(String chatToken,final String userName,final String message,final String token);
}
