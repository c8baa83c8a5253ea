/*
 * Final-field schedule session with times, speakers, type and venue details, built either fully
 * through create or as a preview through createPreview. Sessions hold Speaker lists and speakers
 * can hold Session lists, so the two types can refer to each other.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public class Session {

    public final int id;

    public final String title;

    @Nullable
    public final String description;

    @Nullable
    public final String coverUrl;

    /**
     * Both times are stored as given; neither constructor compares start with finish.
     */
    @NonNull
    public final Date startTime;

    @NonNull
    public final Date finishTime;

    /**
     * The list passed in becomes the field itself, so later changes to it by its owner show
     * through this session.
     */
    @NonNull
    public final List<Speaker> speakers;

    @NonNull
    public final String type;
    
    @NonNull
    public final String venueName;
    
    @Nullable
    public final String categoryId;

    /**
     * Full constructor; the argument order is id, title, description, cover URL, start, finish,
     * speakers, type, venue name, category id, and create passes them in that same order.
     */
    private Session(int id,
                    String title,
                    String description,
                    String coverUrl,
                    @NonNull Date startTime,
                    @NonNull Date finishTime,
                    @NonNull List<Speaker> speakers,
                    @NonNull String type,
                    @NonNull String venueName,
                    @NonNull String categoryId
                    ) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.coverUrl = coverUrl;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.venueName = venueName;	
        this.categoryId = categoryId;
        		
    }

    /**
     * Preview constructor: description and coverUrl become null, venueName becomes an empty
     * string, and categoryId is set to "2" rather than null.
     */
    public Session(int id,
                   String title,
                   @NonNull Date startTime,
                   @NonNull Date finishTime,
                   @NonNull List<Speaker> speakers,
                   @NonNull String type) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.description = null;
        this.coverUrl = null;
        this.venueName = "";
        this.categoryId = "2";
    }

    /**
     * Equivalent to calling the public preview constructor.
     */
    @NonNull
    public static Session createPreview(int id,
                                        String title,
                                        @NonNull Date startTime,
                                        @NonNull Date finishTime,
                                        @NonNull List<Speaker> speakers,
                                        @NonNull String type) {
        return new Session(id, title, startTime, finishTime, speakers, type);
    }

    @NonNull
    public static Session create(int id,
                                 String title,
                                 String description,
                                 String coverUrl,
                                 @NonNull Date startTime,
                                 @NonNull Date finishTime,
                                 @NonNull List<Speaker> speakers,
                                 @NonNull String type,
                                 @NonNull String venueName,
                                 @NonNull String categoryId) {
        return new Session(id, title, description, coverUrl, startTime, 
        		finishTime, speakers, type, venueName, categoryId);
    }
}
