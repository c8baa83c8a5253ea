/*
 * Collects the chat token of every stored chat and posts them all as one channel subscription
 * request on the application's event dispatcher.
 */
package com.obmebex.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.repositories.Repository;

import java.util.ArrayList;
import java.util.List;

public class GetChannelsIService extends IntentService {

	public GetChannelsIService() {
		super("GetChannelsIService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		final List<ChatTokenPayload> chatsToken = Repository.get().forChat().getChatsToken();

		List<String> channels = new ArrayList<>();
		// Tokens keep the repository's order; with no chats the loop adds nothing and an empty
		// list is still posted.
		for (int i = 0; i < chatsToken.size(); ++i) {
			channels.add(chatsToken.get(i).getChatToken());
		}

		ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction(channels));
		
	}



}
