/*
 * Declares listing sessions grouped by Venue, loading one session, and submitting or reading a
 * user's rating for a talk.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface SessionRepository {

    List<Venue> fetchAll();

    Session fetchDetails(long sessionId);

    public RatingPayload ratingSession(final int talId, final long userId,final int rate);

    public GetRatingPayload getRating(final int talId, final long userId);
}
