/*
 * Request body that sends a LinkedIn access code under the JSON key "lkdin_accesscode".
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class LinkedinLoginPayload {
    @SerializedName("lkdin_accesscode")
    private final String accessCode;

    public LinkedinLoginPayload(String accessCode) {
        this.accessCode = accessCode;
    }
}
