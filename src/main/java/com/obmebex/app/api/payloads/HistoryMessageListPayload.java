/*
 * Decodes a message history array and converts it into UserMessage objects.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.ArrayList;
import java.util.List;

public class HistoryMessageListPayload {
    @SerializedName("history")
    private final UserMessagePayload[] history;

    public HistoryMessageListPayload(UserMessagePayload[] history) {
        this.history = history;
    }

    /**
     * Keeps the array order and passes null for all three toUserMessage arguments of each entry;
     * history must be non-null.
     */
    public List<UserMessage> getMessages() {
        List<UserMessage> list = new ArrayList<>();
        for (UserMessagePayload m : history) {
            list.add(m.toUserMessage(null, null, null));
        }
        return list;
    }
}
