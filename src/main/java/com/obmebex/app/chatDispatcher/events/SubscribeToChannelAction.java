package com.obmebex.app.chatDispatcher.events;

import java.util.List;

/**
 * Posted on the application's EVENT_DISPATCHER to listen to the given chat channels.
 */
public class SubscribeToChannelAction {
    private final List<String> channels;

    public SubscribeToChannelAction(List<String> channels) {
        // The list is kept as passed, not copied, so changing it after posting changes what
        // subscribers read.
        this.channels = channels;
    }

    public List<String> getChannels() {
        return channels;
    }
}
