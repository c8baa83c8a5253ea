/*
 * Immutable summary record with title, authors, keywords, description, author email, file URL and
 * video URL, built only through create; getters exist for title and description, and the rest are
 * read through public fields.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class Summary {
    /**
     * Integer id passed through unchanged from create.
     */
    public final int id;

    public final String title;

    public final String authors;

    public final String keywords;

    public final String description;

    public final String authorEmail;

    public final String fileUrl;

    @NonNull
    public final String videoUrl;

    /**
     * Every argument after the id is a string, so create must keep this exact order: title,
     * authors, keywords, description, author email, file URL, video URL.
     */
    private Summary(int id,
                   @NonNull String title,
                   @NonNull String authors,
                   @NonNull String keywords,
                   @NonNull String description,
                   @NonNull String authorEmail,
                   @NonNull String fileUrl,
                   @NonNull String videoUrl){

        this.id = id;
        this.title = title;
        this.authors = authors;
        this.keywords = keywords;
        this.description = description;
        this.authorEmail = authorEmail;
        this.fileUrl = fileUrl;
        this.videoUrl = videoUrl;
    }

    @NonNull
    public static Summary create(int id,
                                @NonNull String title,
                                @NonNull String authors,
                                @NonNull String keywords,
                                @NonNull String description,
                                @NonNull String authorEmail,
                                @NonNull String fileUrl,
                                @NonNull String videoUrl) {
        return new Summary(id, title, authors, keywords, description, authorEmail,fileUrl, videoUrl);
    }

	@NonNull
	public String getTitle() {
		return title;
	}

	@NonNull
	public String getDescription() {
		return description;
	}

   

}
