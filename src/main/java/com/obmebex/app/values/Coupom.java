/*
 * Immutable coupon holding a code and a used value, both strings; the private constructor makes
 * create the only way to build one.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class Coupom {
    @NonNull
    public final String code;

    @NonNull
    public final String used;

    private Coupom(@NonNull String code, @NonNull String used){
        this.code = code;
        this.used = used;
    }

    @NonNull
    public static Coupom create(@NonNull String code, @NonNull String used) {
        return new Coupom(code, used);
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public String getUsed() {
        return used;
    }
}
