/*
 * Declares a paged summary listing, lookup by id, a restricted-access code check, and submitting
 * or reading a user's rating.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.values.Summary;

import java.util.List;

public interface SummaryRepository {

    List<Summary> fetchAll(int page);

    Summary fetchDetails(long sessionId);

    public RestrictedAccessCheckPayload checkRestrictedAccess(final int userId,final String code);

    /**
     * In ProductionSummaryRepository this first parameter is named abs, and it is passed to the
     * service as the rated item's id.
     */
    public RatingPayload ratingSummary(final int talId, final long userId,final int rate);

    public GetRatingPayload getRatingSummary(final int talId, final long userId);
}
