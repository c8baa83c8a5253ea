/*
 * Reads an event's categories and the venues listed under one category from the remote API. Both
 * methods return null when the request fails with a RetrofitError.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Venue;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionCategoriesRepository implements CategoriesRepository {

    @Override
    public GeneralCategoriesPayLoad fetchCategories(final int eventId) {
        // This stays null if the request throws, so callers must check for null.
        GeneralCategoriesPayLoad categories = null;
        try {
            categories = SinnapseApi.getServices(false).fetchCategories(eventId);
        }catch (RetrofitError retrofitError) {
        }
        return categories;
    }

    @Override
    public List<Venue> fetchTalksByCategory(final String categoryId) {
        List<Venue> venues = null;
        try {
            // The first argument is the fixed value 40, whereas fetchCategories passes the
            // caller's eventId.
            venues = SinnapseApi.getServices(false).fetchTalksByCategory(40, categoryId).getVenues();
        } catch (RetrofitError retrofitError) {

        }

        return venues;
    }
}
