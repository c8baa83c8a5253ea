package com.obmebex.app.chatDispatcher.events;

/**
 * Posted on the application's EVENT_DISPATCHER to stop listening to every chat channel.
 */
public class UnsubscribeToChannelAction {
}
