/*
 * Immutable profile of a user with contact details, four social profile URLs and an optional
 * Position, built only through createUser. Name and email are marked non-null, while every other
 * text field and the position may be null.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class User {
    /**
     * Integer id stored as given.
     */
    public final int id;

    @NonNull
    public final String name;

    @NonNull
    public final String email;

    @Nullable
    public final String role;

    @Nullable
    public final String company;

    @Nullable
    public final String location;

    @Nullable
    public final String phone;

    @Nullable
    public final String imageUrl;

    @Nullable
    public final String facebookProfileUrl;

    @Nullable
    public final String linkedinProfileUrl;

    @Nullable
    public final String twitterProfileUrl;

    @Nullable
    public final String instagramProfileUrl;
    

    /**
     * May be null; createUser passes it through unchanged.
     */
    @Nullable
    public final Position position;

    /**
     * Thirteen parameters in the order id, name, email, role, company, location, phone, image URL,
     * then Facebook, LinkedIn, Twitter and Instagram profile URLs and position; the social URLs
     * run in a different order than in Person.
     */
    private User(int id,
                 @NonNull String name,
                 @NonNull String email,
                 @Nullable String role,
                 @Nullable String company,
                 @Nullable String location,
                 @Nullable String phone,
                 @Nullable String imageUrl,
                 @Nullable String facebookProfileUrl,
                 @Nullable String linkedinProfileUrl,
                 @Nullable String twitterProfileUrl,
                 @Nullable String instagramProfileUrl,
                 @Nullable Position position){

        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.facebookProfileUrl = facebookProfileUrl;
        this.linkedinProfileUrl = linkedinProfileUrl;
        this.twitterProfileUrl = twitterProfileUrl;
        this.instagramProfileUrl = instagramProfileUrl;
        this.position = position;
    }

    /**
     * Forwards every argument positionally, so adding a field means changing the constructor, this
     * factory and each caller together.
     */
    @NonNull
    public static User createUser(int id,
                                  @NonNull String name,
                                  @NonNull String email,
                                  @Nullable String role,
                                  @Nullable String company,
                                  @Nullable String location,
                                  @Nullable String phone,
                                  @Nullable String imageUrl,
                                  @Nullable String facebookProfileUrl,
                                  @Nullable String linkedinProfileUrl,
                                  @Nullable String twitterProfileUrl,
                                  @Nullable String instagramProfileUrl,
                                  @Nullable Position position){
        return new User(
                id,
                name,
                email,
                role,
                company,
                location,
                phone,
                imageUrl,
                facebookProfileUrl,
                linkedinProfileUrl,
                twitterProfileUrl,
                instagramProfileUrl,
                position);
    }
}
