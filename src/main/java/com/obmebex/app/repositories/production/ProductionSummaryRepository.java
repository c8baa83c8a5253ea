/*
 * Loads summary pages and details without a token. Through getServices(true) and the stored token,
 * it checks a restricted-access code and records or reads a user's rating. A RetrofitError gives
 * an empty list from fetchAll and null from every other method, so callers must check for null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionSummaryRepository implements SummaryRepository {

    @Override
    public List<Summary> fetchAll(int position) {
        List<Summary> summaryList;
        try {
            summaryList = SinnapseApi.getServices(false)
                    .fetchSummary(40, position).getSummaries();
        } catch (RetrofitError error) {
            summaryList = new ArrayList<>();
        }
        return summaryList;
    }

    @Override
    public Summary fetchDetails(final long id) {
        Summary summary = null;
        try {
            summary = SinnapseApi.getServices(false).fetchSummaryDetails((int) id).getSummary();
        } catch (RetrofitError error) {
        }
        return summary;
    }

    @Override
    public RestrictedAccessCheckPayload checkRestrictedAccess(final int userId,final String code) {
        RestrictedAccessCheckPayload restricted = null;
        try {
            // The arguments go in this order: the stored token, the fixed action "code-check",
            // userId, the fixed value 40 and then the code. This is the only rating or access call
            // here that also sends 40.
            restricted = SinnapseApi.getServices(true).checkRestrictedAccess(
                    new UserPrefs_(ObmebexApplication_
                    .getInstance()).token().get(), "code-check", userId,40,code);
        } catch (RetrofitError error) {
        }
        return restricted;
    }

    @Override
    public RatingPayload ratingSummary(int abs,long userId,int rate) {
        RatingPayload payload = null;
        try {
            // The abs id is sent before the user id, and the user id is cast from long to int,
            // with the fixed action "abs-vote".
            payload = SinnapseApi.getServices(true).ratingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "abs-vote",abs, (int) userId,rate);
        } catch (RetrofitError error) {
        }
        return payload;
    }

    @Override
    public GetRatingPayload getRatingSummary(int abs,long userId) {
        GetRatingPayload payload = null;
        try {
            // Here the user id is sent before abs, the reverse of ratingSummary, with the fixed
            // action "abs-getvote".
            payload = SinnapseApi.getServices(true).getRatingSummary(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "abs-getvote",(int)userId,abs);
        } catch (RetrofitError error) {
        }
        return payload;
    }
}
