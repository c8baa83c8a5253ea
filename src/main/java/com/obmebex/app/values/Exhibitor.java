/*
 * Immutable exhibitor record built in two shapes: create fills every field, while createPreview
 * sets only id, name, image path, category, description and place and leaves the marker,
 * presentation, location and four social-link fields null. Callers reading a preview must
 * therefore null-check those nullable fields before use.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Exhibitor {

    /**
     * Numeric identifier copied unchanged from whichever factory built the object.
     */
    public final long id;

    @NonNull
    public final String name;

    @NonNull
    public final String imagePath;

    @Nullable
    public final String markerURL;

    @Nullable
    public final String presentationPath;

    @Nullable
    public final String location;
    
    @Nullable
    public final String category;
    
    @Nullable
    public final String facebookUrl;
    
    @Nullable
    public final String twitterUrl;
    
    @Nullable
    public final String linkedinUrl;
    
    @Nullable
    public final String instagramUrl;

    @Nullable
    public final String description;
    
    @Nullable
    public final String place;

    /**
     * Full constructor; arguments are assigned in their declared order, so the positional order in
     * create must match it exactly.
     */
    private Exhibitor(long id,
                      @NonNull String name,
                      @NonNull String imagePath,
                      @NonNull String markerURL,
                      @NonNull String presentationPath,
                      @NonNull String location,
                      @NonNull String category,
                      @NonNull String facebookUrl,
                      @NonNull String twitterUrl,
                      @NonNull String linkedinUrl,
                      @NonNull String instagramUrl,
                      @NonNull String description,
                      @NonNull String place){
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerURL = markerURL;
        this.presentationPath = presentationPath;
        this.location = location;
        this.category = category;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.description = description;
        this.place = place;
    }

    /**
     * Public preview constructor, also reached through createPreview; it fixes seven fields to
     * null.
     */
    public Exhibitor(long id,
                     @NonNull String name,
                     @NonNull String imagePath,
                     @NonNull String category,
                     @NonNull String description,
                     @NonNull String place) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.markerURL = null;
        this.presentationPath = null;
        this.location = null;
        this.category = category;
        this.facebookUrl = null;
        this.twitterUrl = null;
        this.linkedinUrl = null;
        this.instagramUrl = null;
        this.description = description;
        this.place = place;
    }

    /**
     * Same result as calling the public constructor directly; the factory mirrors the create style
     * of the other value classes.
     */
    @NonNull
    public static Exhibitor createPreview(long id,
                                          @NonNull String name,
                                          @NonNull String imagePath,
                                          @NonNull String category,
                                          @NonNull String description,
                                          @NonNull String place) {
        return new Exhibitor(id, name, imagePath, category, description,place);
    }

    /**
     * Thirteen arguments in this order: id, name, image path, marker URL, presentation path,
     * location, category, then Facebook, Twitter, LinkedIn and Instagram URLs, description and
     * place; swapping two adjacent strings still compiles.
     */
    @NonNull
    public static Exhibitor create(long id,
                                   @NonNull String name,
                                   @NonNull String imagePath,
                                   @NonNull String markerURL,
                                   @NonNull String presentationPath,
                                   @NonNull String location,
                                   @NonNull String category,
                                   @NonNull String facebookUrl,
                                   @NonNull String twitterUrl,
                                   @NonNull String linkedinUrl,
                                   @NonNull String instagramUrl,
                                   @NonNull String description,
                                   @NonNull String place) {
        return new Exhibitor(id, name, imagePath, markerURL, presentationPath,
        		location, category, facebookUrl, twitterUrl, 
        		linkedinUrl, instagramUrl, description,  place);
    }
}
