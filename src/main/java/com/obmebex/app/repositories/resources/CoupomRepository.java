package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

public interface CoupomRepository {

    /**
     * A coupon is looked up from user, code and register number.
     */
    Coupom fetchAll(int coupomUser, String coupomCode, String registerNumber);

}
