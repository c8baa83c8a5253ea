/*
 * Declares two lookups: the category list for a given event, and the talks that carry a given tag,
 * grouped by Venue.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface CategoriesRepository {
    /**
     * eventId is passed as given.
     */
    GeneralCategoriesPayLoad fetchCategories(int eventId);

    List<Venue> fetchTalksByCategory(String tag);
}
