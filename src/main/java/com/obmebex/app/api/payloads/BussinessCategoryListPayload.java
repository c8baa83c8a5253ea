/*
 * Wraps the array Gson reads from the response. getBusinessCategories returns that same array, or
 * null when the key was absent.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Business category list read from the "businessCategories" key.
 */
public class BussinessCategoryListPayload {
    @SerializedName("businessCategories")
    private final BussinessCategoryPayload[] businessCategories;

    public BussinessCategoryListPayload(BussinessCategoryPayload[] businessCategories) {
        this.businessCategories = businessCategories;
    }

    public BussinessCategoryPayload[] getBusinessCategories() {
        return businessCategories;
    }
}
