/*
 * Final-field speaker profile with an optional list of sessions, built fully through create or as
 * a lightweight preview through createPreview that carries only id, name and image path.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class Speaker {

    /**
     * Long id, like Exhibitor and unlike the int ids of Session and Person.
     */
    public final long id;

    @NonNull
    public final String name;

    @NonNull
    public final String imagePath;

    @Nullable
    public final String bio;

    @Nullable
    public final String role;
    
    @Nullable
    public final String company;
    
    @Nullable
    public final String location;

    @Nullable
    public final String facebookUrl;

    @Nullable
    public final String twitterUrl;

    @Nullable
    public final String linkedinUrl;

    @Nullable
    public final String instagramUrl;

    /**
     * Null for previews; a full speaker may list Session objects that themselves list speakers, so
     * walking both links can cycle.
     */
    @Nullable
    public final List<Session> talks;

    /**
     * The argument order puts talks between the Twitter URL and the LinkedIn URL, and create
     * forwards its arguments in this same order.
     */
    private Speaker(long id,
                    @NonNull String name,
                    @NonNull String imagePath,
                    String bio,
                    String role,
                    String company,
                    String location,
                    String facebookUrl,
                    String twitterUrl,
                    List<Session> talks,
                     String linkedinUrl,
                     String instagramUrl) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.bio = bio;
        this.role = role;
        this.company = company;
        this.location = location;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.talks = talks;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
    }

    /**
     * Preview constructor; every optional field, including talks, is set to null.
     */
    private Speaker(long id, @NonNull String name, @NonNull String imagePath) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.bio = null;
        this.role = null;
        this.company = null;
        this.location = null;
        this.facebookUrl = null;
        this.twitterUrl = null;
        this.linkedinUrl = null;
        this.instagramUrl = null;
        this.talks = null;
    }

    @NonNull
    public static Speaker createPreview(long id,
                                        @NonNull String name,
                                        @NonNull String imagePath) {
        return new Speaker(id, name, imagePath);
    }

    /**
     * Twelve arguments; because most are strings, swapping two of them still compiles, so keep the
     * order matching the constructor.
     */
    @NonNull
    public static Speaker create(long id,
                                 @NonNull String name,
                                 @NonNull String imagePath,
                                 String bio,
                                 String role,
                                 String company,
                                 String location,
                                 String facebookUrl,
                                 String twitterUrl,
                                 List<Session> talks,
                                 String linkedinUrl,
                                 String instagramUrl) {
        return new Speaker(id, name, imagePath, bio, role, company, location,
        		facebookUrl, twitterUrl, talks,linkedinUrl, instagramUrl);
    }
}
