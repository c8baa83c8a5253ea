/*
 * Decodes a coupon reply holding a code and a used value, both kept as strings.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Coupom;

public class GetCoupomPayload {

    @SerializedName("code")
    private final String code;
    @SerializedName("used")
    private final String used;

    public GetCoupomPayload(String code, String used) {
        this.code = code;
        this.used = used;
    }

    /**
     * Builds a new Coupom from the raw code and used strings on each call, without converting
     * used.
     */
    public Coupom getCoupom() {
        return Coupom.create(this.code, this.used);
    }

    public String getCode() {
        return code;
    }

    public String getUsed() {
        return used;
    }
}
