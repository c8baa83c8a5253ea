/*
 * Runs a text search through SinnapseApi, sending the stored token, the fixed value 40 and the
 * query, and returns the unwrapped SearchResult.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.resources.SearchRepository;

import retrofit.RetrofitError;

public class ProductionSearchRepository implements SearchRepository {

    @Override
    public SearchResult searchFor(final String query) {
        // The result starts as null and stays null when the request throws a RetrofitError,
        // because the catch block leaves it unchanged. Callers must handle a null result.
        SearchResult searchResult = null;
        try {
            searchResult = SinnapseApi.getServices(false).search(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 40,
                    query).getResult();
        } catch (RetrofitError error) {
        }
        return searchResult;
    }
}
