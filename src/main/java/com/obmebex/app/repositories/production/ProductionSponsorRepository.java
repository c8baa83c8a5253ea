/*
 * Fetches pages of sponsors and the details of a single sponsor, both typed as Exhibitor, without
 * a token. A RetrofitError gives an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSponsorRepository implements SponsorRepository{


    @Override
    public List<Exhibitor> fetchAll(int page) {
        List<Exhibitor> sponsorList;
        try {
            sponsorList = SinnapseApi.getServices(false)
                    .fetchSponsors(40,page).getSponsors();
        } catch (RetrofitError error) {
            sponsorList = new ArrayList<>();
        }
        return sponsorList;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        Exhibitor sponsor = null;
        try {
            // Sponsor details come from the exhibitor details call, because sponsors share the
            // Exhibitor type.
            sponsor = SinnapseApi.getServices(false).fetchExhibitorDetails((int) id).getExhibitor();
        } catch (RetrofitError error) {
        }
        return sponsor;
    }

}
