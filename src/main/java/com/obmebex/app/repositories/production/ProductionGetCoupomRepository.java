/*
 * Sends a coupon code, together with an id and a registration number, to the remote API under the
 * stored token, and returns the Coupom in the response.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository {


    @Override
    public Coupom fetchAll(int id, String cupom, String registerNro) {
        Coupom coupom;
        try {
            coupom = SinnapseApi.getServices(false)
                    .fetchGetCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 40,
                            id,
                            cupom,
                            registerNro).getCoupom();

        } catch (RetrofitError retrofitError) {
            // On a RetrofitError the caller gets a Coupom built from two empty strings instead of
            // null.
            coupom = Coupom.create("", "");
        }
        return coupom;
    }
}
