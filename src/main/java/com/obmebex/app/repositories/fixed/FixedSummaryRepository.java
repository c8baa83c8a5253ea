/*
 * Summary repository that ignores every argument. fetchAll returns 20 identical summaries,
 * fetchDetails builds the same summary for any id, the restricted-access check gives all-false
 * flags, and both rating calls return null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class FixedSummaryRepository implements SummaryRepository {

    @Override
    public List<Summary> fetchAll(int offset) {
        List<Summary> summaries = new ArrayList<Summary>();

        for(int i = 0; i < 20; i++) {
            summaries.add(createSummary());
        }

        return summaries;
    }

    @Override
    public Summary fetchDetails(long id) {
        // Builds the same values as createSummary, but inline, so changing the sample data means
        // editing both places.
        return Summary.create(1, "Title", "Juca", "tecnologia, educação",
                "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com",
                "http://www.youtube.com");
    }

    private Summary createSummary() {
        return Summary.create(1, "Title", "Juca", "tecnologia, educação",
                "lorem ipsum bla bla bla", "juca@email.com", "http://www.facebook.com",
                "http://www.youtube.com");
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(int userId, String session) {
        // Always three false flags and an empty string, whatever user and session are passed.
        return new RestrictedAccessCheckPayload(false,false,false,"");
    }

    @Override
    public RatingPayload ratingSummary(int abstractId, long userId, int score) {
        // Returns null rather than a payload; callers submitting or reading ratings must handle
        // null.
        return null;
    }

    @Override
    public GetRatingPayload getRatingSummary(int abstractId, long userId) {
        return null;
    }
}
