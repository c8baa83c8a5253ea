/*
 * Decodes an integer success flag. isResult is true only for 1, so 0 and 2 both read as false.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class SimpleResponsePayload {
    @SerializedName("success")
    private final int result;

    public SimpleResponsePayload(int result) {
        this.result = result;
    }

    public boolean isResult() {
        return result == 1;
    }
}
