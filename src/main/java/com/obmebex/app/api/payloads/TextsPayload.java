/*
 * Groups the two text entries read from JSON under "codedesc" and "codehint", each a
 * TextStructurePayload, and returns them unchanged.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class TextsPayload {
    @SerializedName("codedesc")
    private final TextStructurePayload codeDesc;
    @SerializedName("codehint")
    private final TextStructurePayload codeHint;

    public TextsPayload(TextStructurePayload codeDesc, TextStructurePayload codeHint) {
        this.codeDesc = codeDesc;
        this.codeHint = codeHint;
    }

    public TextStructurePayload getCodeDesc() {
        return codeDesc;
    }

    public TextStructurePayload getCodeHint() {
        return codeHint;
    }
}
