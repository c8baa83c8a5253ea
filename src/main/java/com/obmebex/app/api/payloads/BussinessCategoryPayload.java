package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * An exhibitor business category; the id is a string, as the exhibitor filter sends it back.
 */
public class BussinessCategoryPayload {
    /**
     * A JSON number is also accepted here, and Gson keeps its text as the string.
     */
    @SerializedName("businessCategoryID")
    private String categoryId;
    @SerializedName("businessCategoryName")
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
