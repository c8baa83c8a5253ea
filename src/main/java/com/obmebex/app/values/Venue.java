package com.obmebex.app.values;

import android.support.annotation.NonNull;

import java.util.Comparator;
import java.util.List;

/**
 * Final-field venue with its sessions that also acts as a Comparator ordering venues by ascending
 * id; compare ignores the instance it is called on.
 */
public class Venue implements Comparator<Venue> {
	public final int id;
	public final String name;
	public final List<Session> sessions;

	private Venue(int id, String name, List<Session> sessions) {
		this.id = id;
		this.name = name;
		this.sessions = sessions;
	}

	@NonNull
	public static Venue createVenue(int id, @NonNull String name,
			@NonNull List<Session> sessions) {
		return new Venue(id, name, sessions);
	}

	@Override
	public int compare(Venue lhs, Venue rhs) {
		// Example: ids 3 and 7 give -4, so venue 3 sorts first.
		return lhs.id - rhs.id;
	}

}
