/*
 * Sponsor repository in which fetchAll ignores the offset and returns 20 identical previews.
 * fetchDetails ignores the id and returns one fuller Exhibitor with links and a location.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

        for(int i = 0; i < 20; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        return Exhibitor.create(1L, "Github", "android.resource://com.obmebex.app.abmseventos/2130837696",
                "", "http://www.google.com", "",
                "Awesome Tech Company", "http://www.facebook.com", "http://www.twitter.com",
                "http://www.instagram.com",null, "", "S\u00e3o Paulo");
    }

    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1L, "Github", "android.resource://com.obmebex.app.abmseventos/2130837696",
                "", "", "");
    }
}
