package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

public class FixedCoupomRepository implements CoupomRepository {


    public FixedCoupomRepository() {
    }

    /**
     * The same coupon comes back whatever user, code or cpf is given.
     */
    @Override
    public Coupom fetchAll(int userId, String code, String cpf) {
        return createCoupom();
    }

    private Coupom createCoupom() {
        return Coupom.create("123123", "false");
    }

}
