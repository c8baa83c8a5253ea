/*
 * Holds the talk categories that Gson reads, together with the success flag and message. Setters
 * let code fill all three without a server response.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The event's talk categories, read from "eventCategories"; also built empty and filled by setters.
 */
public class GeneralCategoriesPayLoad {
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;
    @SerializedName("eventCategories")
    private CategoryPayload[] eventCategories;

    public CategoryPayload[] getEventCategories() {
        return eventCategories;
    }

    /**
     * The setter writes the same field Gson fills, so a locally built object reads the same
     * through getEventCategories.
     */
    public void setEventCategories(CategoryPayload[] eventCategories) {
        this.eventCategories = eventCategories;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
