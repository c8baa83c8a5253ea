/*
 * Search repository that returns null for every query instead of a SearchResult, so callers must
 * handle null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

public class FixedSearchRepository implements SearchRepository {

    @Override
    public SearchResult searchFor(String query) {
        return null;
    }
}
