/*
 * Chat repository with no effects: loadMessages returns a new empty list for any token and page,
 * and the three send methods do nothing.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

public class FixedChatRepository implements ChatRepository {

    @Override
    public List<UserMessage> loadMessages(String chatToken, int page) {
        return new ArrayList<UserMessage>();
    }

    @Override
    public void sendMessage(String channel, String message, int friendId, String timetoken) {

    }

    @Override
    public void sendPush(String chatToken, String userName, String message, String token) {
    }

    @Override
    public void sendToken(String token, String userId) {
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        // Returns null rather than an empty list like loadMessages, so callers must check for null
        // before iterating.
        return null;
    }
}
