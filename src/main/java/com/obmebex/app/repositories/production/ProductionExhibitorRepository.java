/*
 * Fetches exhibitors from the remote API, either all or filtered by business categories, one page
 * at a time. It also fetches the business category list and one exhibitor's details. The two list
 * fetches turn a RetrofitError into an empty list. The category list and the details return null
 * on failure, so callers must handle both empty and null results.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {

    @Override
    public List<Exhibitor> fetchAll(int page) {
        List<Exhibitor> exhibitors;
        try {
            exhibitors = SinnapseApi.getServices(false).fetchExhibitors(40, page).getExhibitors();
        } catch (RetrofitError retrofitError) {
            exhibitors = new ArrayList<>();
        }
        return exhibitors;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String businessCategories, int page) {
        List<Exhibitor> filteredExhibitors;

        try {
            // businessCategories is sent as one string, so the caller must do any joining of
            // several categories.
            filteredExhibitors = SinnapseApi.getServices(false).fetchFilteredExhibitors(40,
                    businessCategories, page).getExhibitors();
        } catch (RetrofitError error) {
            filteredExhibitors = new ArrayList<>();
        }

        return filteredExhibitors;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        List<BussinessCategoryPayload> bussinessCategoryPayloads;
        try {
            // The list is created before the call so the loop can append to it. The catch replaces
            // it with null, so a failed request returns null and not an empty list.
            bussinessCategoryPayloads = new ArrayList<>();
            BussinessCategoryPayload[] payloads = SinnapseApi.getServices(false).fetchBussinessCategories(40).getBusinessCategories();
            // Copies the response array into a mutable list one element at a time.
            for (BussinessCategoryPayload payload : payloads) {
                bussinessCategoryPayloads.add(payload);
            }
        } catch (RetrofitError e) {
            bussinessCategoryPayloads = null;
        }
        return bussinessCategoryPayloads;
    }

    @Override
    public Exhibitor fetchDetails(long sponsorId) {
        Exhibitor exhibitor = null;
        try {
            // sponsorId is narrowed to int for the API call. A value above Integer.MAX_VALUE
            // wraps, so 2147483648L becomes -2147483648.
            exhibitor = SinnapseApi.getServices(false).fetchExhibitorDetails((int) sponsorId).getExhibitor();
        } catch (RetrofitError retrofitError) {
        }
        return exhibitor;
    }
}
