package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * One talk category: id, name, image and size ("2" takes a full row, "1" half of one), all kept as
 * strings.
 */
public class CategoryPayload {
    /**
     * As in BussinessCategoryPayload, a numeric id from the server is kept as its text.
     */
    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("categoryName")
    private String name;
    @SerializedName("categoryImageUrl")
    private String image;
    @SerializedName("categorySize")
    private String size;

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

    public String getImage() {
        return image;
    }

    /**
     * The size is not checked, so any value other than "1" or "2" passes through as it is.
     */
    public String getSize() {
        return size;
    }
}
