/*
 * Decodes a restricted-access check reply with three separate booleans (status, success and
 * enabled) plus a message.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class RestrictedAccessCheckPayload {
    @SerializedName("status")
    private final boolean status;
    @SerializedName("success")
    private final boolean success;
    @SerializedName("enabled")
    private final boolean enabled;
    /**
     * The JSON key "msg" is the value returned by getError; no "error" key is read here.
     */
    @SerializedName("msg")
    private final String error;

    public RestrictedAccessCheckPayload(boolean status, boolean success, boolean enabled, String error) {
        this.status = status;
        this.success = success;
        this.enabled = enabled;
        this.error = error;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * enabled is independent of the other two flags and is returned as read.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public String getError() {
        return error;
    }
}
