/*
 * Decodes a code-check reply with success, status, error and msg fields.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class CheckCodePayload {
    /**
     * Held as result in Java but read from the JSON key "success"; isResult and getResult both
     * return this same value.
     */
    @SerializedName("success")
    private final boolean result;
    @SerializedName("error")
    private final String error;
    @SerializedName("msg")
    private final String msg;
    /**
     * status is a second boolean, independent of success, and only getStatus returns it.
     */
    @SerializedName("status")
    private final boolean status;

    public CheckCodePayload(boolean result, String error, String msg, boolean status) {
        this.result = result;
        this.error = error;
        this.msg = msg;
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return this.status;
    }

    public boolean getResult() {
        return result;
    }
}
