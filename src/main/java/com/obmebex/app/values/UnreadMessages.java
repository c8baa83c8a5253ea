/*
 * Holds an unread-messages value as a string; unlike the other value classes, its field is public
 * and can be reassigned.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class UnreadMessages {

	public String unread_messages;

	private UnreadMessages( ) {
		
	}
	public UnreadMessages( String unread_messages) {
		this.unread_messages = unread_messages;
	}
	
	
	@NonNull
	public static UnreadMessages create(@NonNull String unread_messages) {
		return new UnreadMessages(unread_messages);
	}

}
