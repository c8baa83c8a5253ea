/*
 * Supplies canned exhibitor data in which no argument affects the result. Lists are filled with
 * identical previews from createExhibitor, details come from an equivalent preview call, and
 * business categories are a one-item list.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedExhibitorRepository implements ExhibitorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

        // The offset is ignored, so every page holds the same 20 identical previews.
        for(int i = 0; i < 20; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String category, int offset) {
        List<Exhibitor> exhibitors = new ArrayList<Exhibitor>();

        // Both the category and the offset are ignored; the filtered result always holds 4
        // previews, fewer than fetchAll.
        for(int i = 0; i < 4; i++) {
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        // The id is ignored; this is the same preview as list items, except the name is spelled
        // "GitHub" rather than "Github".
        return Exhibitor.createPreview(1L, "GitHub", "android.resource://com.obmebex.app.abmseventos/2130837696",
                "", "", "");
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        BussinessCategoryPayload payload = new BussinessCategoryPayload();
        // The only business category, with id "02", wrapped in a new one-item list on each call.
        payload.setCategoryId("02");
        payload.setName("Bussiness CAtegory 01");

        List<BussinessCategoryPayload> res = new ArrayList<BussinessCategoryPayload>();
        res.add(payload);

        return res;
    }

    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1L, "Github", "android.resource://com.obmebex.app.abmseventos/2130837696",
                "", "", "");
    }

}
