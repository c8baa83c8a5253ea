/*
 * Fetches pages of speakers and the details of a single speaker from SinnapseApi without a token.
 * A RetrofitError gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSpeakerRepository implements SpeakerRepository {

    @Override
    public List<Speaker> fetchAll(final int position) {
        List<Speaker> speakerList;
        try {
            // The position argument is sent as the page, after the fixed value 40.
            speakerList = SinnapseApi.getServices(false)
                    .fetchSpeakers(40,position).getSpeakers();
        } catch (RetrofitError error) {
            speakerList = new ArrayList<>();
        }
        return speakerList;
    }

    @Override
    public Speaker fetchDetails(final long id) {
        Speaker speaker = null;
        try {
            // toSpeaker turns the details response into the Speaker value, and the id is cast from
            // long to int.
            speaker = SinnapseApi.getServices(false).fetchSpeakerDetails((int) id).toSpeaker();
        } catch (RetrofitError error) {
        }
        return speaker;
    }
}
