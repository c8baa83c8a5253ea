/*
 * Declares a single search by query string that returns a SearchResult.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.internal.search.SearchResult;

public interface SearchRepository {
    SearchResult searchFor(final String query);
}
