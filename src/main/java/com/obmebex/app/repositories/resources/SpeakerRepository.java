/*
 * Declares a paged speaker listing and lookup of one speaker by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;

import java.util.List;

public interface SpeakerRepository {

    List<Speaker> fetchAll(int page);

    Speaker fetchDetails(long speakerId);
}
