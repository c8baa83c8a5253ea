/*
 * Declares a paged sponsor listing and lookup of one sponsor by id, both typed as Exhibitor.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface SponsorRepository {

    List<Exhibitor> fetchAll(int page);

    Exhibitor fetchDetails(long sponsorId);
}
