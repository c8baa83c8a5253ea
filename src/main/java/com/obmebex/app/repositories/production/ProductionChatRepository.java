/*
 * Carries chat traffic to the remote API: paging chat history, sending messages, listing the
 * user's chats, and sending push notifications and device tokens. Each call reads the auth token,
 * and where needed the user id, from a new UserPrefs_ for the application instance instead of
 * keeping them in a field. Read methods turn a RetrofitError into an empty list. The push and
 * token methods print it and return normally. sendMessage rethrows it.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionChatRepository implements ChatRepository {

    @Override
    public List<UserMessage> loadMessages(String chatId, int page) {

        List<UserMessage> messages;
        try {
            // The page number is passed through as given. A failed request yields a new empty
            // ArrayList, so callers can iterate without a null check.
            messages = SinnapseApi.getServices(false).fetchChatHistory(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40,
                            chatId,
                            page).getMessages();
        } catch (RetrofitError retrofitError) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    @Override
    public void sendMessage(String chatToken, String message, int receiverId, String timestamp) {
        try {
            // The sender id comes from the stored userId preference and is sent as a string, as is
            // receiverId.
            SinnapseApi.getServices(false).sendMessage(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 40,
                    new UserSendMessagePayload(chatToken,
                            String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()),
                            String.valueOf(receiverId), message, timestamp));
        } catch (RetrofitError retrofitError) {
            // The caller learns that the message was not delivered.
            throw retrofitError;
        }
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        List<ChatTokenPayload> chats;
        try {
            // One UserPrefs_ instance supplies both the token and the user id here.
            UserPrefs_ userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
            chats = SinnapseApi.getServices(false).fetchChatsToken(userPrefs.token().get(), userPrefs.userId().get());
        } catch (RetrofitError retrofitError) {
            // The failure is logged at debug level under the tag "ChatRepository" before an empty
            // list is returned.
            Log.d("ChatRepository", "getChatsToken", retrofitError);
            chats = new ArrayList<>();
        }
        return chats;
    }

    @Override
    public void sendPush(String from, String nick, String message, String type) {
        try {
            SinnapseApi.getServices(true).sendPush(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    40,
                    "push-chat",
                    from,
                    nick,
                    message, type
            );
        } catch (RetrofitError error) {
            // The failure is only printed and the method returns normally, so callers cannot tell
            // that the push was not sent.
            error.printStackTrace();
        }
    }

    @Override
    public void sendToken(String deviceToken, String userId) {
        try {
            SinnapseApi.getServices(true).sendToken(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    40,
                    "push-token",
                    deviceToken,
                    userId
            );
        } catch (RetrofitError error) {
            // The failure is only printed. Note that userId is sent as the caller gave it and is
            // not read from prefs.
            error.printStackTrace();
        }
    }
}
