/*
 * Maps one abstract from JSON under the Gson names below into a Summary value. All eight fields
 * pass through unchanged, and getTitle gives direct access to the title without building a
 * Summary.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

public class SummaryPayload {
    @SerializedName("id")
    private final int id;
    @SerializedName("title")
    private final String title;
    @SerializedName("authors")
    private final String authors;
    @SerializedName("keywords")
    private final String keywords;
    @SerializedName("description")
    private final String description;
    @SerializedName("authorEmail")
    private final String authorEmail;
    @SerializedName("fileUrl")
    private final String fileUrl;
    @SerializedName("videoUrl")
    private final String videoUrl;

    public SummaryPayload(int id, String title, String authors, String keywords, String description, String authorEmail, String fileUrl, String videoUrl) {
        this.id = id;
        this.title = title;
        this.authors = authors;
        this.keywords = keywords;
        this.description = description;
        this.authorEmail = authorEmail;
        this.fileUrl = fileUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * The arguments go in the order id, title, authors, keywords, description, authorEmail,
     * fileUrl, videoUrl. Several of them are Strings, so Summary.create gets no type check against
     * swapping two of them.
     */
    public Summary getSummary() {
        return Summary.create(this.id, this.title, this.authors, this.keywords, this.description, this.authorEmail, this.fileUrl, this.videoUrl);
    }

    public String getTitle() {
        return title;
    }
}
