/*
 * Declares a paged exhibitor listing, lookup of one exhibitor by id, the list of business
 * categories, and a paged listing filtered by those categories.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface ExhibitorRepository {

    List<Exhibitor> fetchAll(int page);

    Exhibitor fetchDetails(long exhibitorId);

    List<BussinessCategoryPayload> fetchBussinessCategories();

    /**
     * Filters by business categories, paged by offset.
     */
    List<Exhibitor> fetchFiltered(String businessCategories, int page);
}
