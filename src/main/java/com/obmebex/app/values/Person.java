/*
 * Immutable contact record for a person, including profile details, social links, two friendship
 * flags and a chat token. Only create can build one, and it passes every argument through to the
 * private constructor unchanged.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Person {

    /**
     * Integer id, unlike the long ids of Speaker and Exhibitor.
     */
    public final int id;

    public final String name;

    @Nullable
    public final String phone;

    
    public final String role;
    @NonNull
    public final String email;
    
    @NonNull
    public final String photoPath;

    @Nullable
    public final String company;

    @Nullable
    public final String location;

    @Nullable
    public final String twitterUrl;

    @Nullable
    public final String facebookUrl;

    @Nullable
    public final String linkedinUrl;

    @Nullable
    public final String instagramUrl;
    
    /**
     * friendshipTo and friendshipFrom are stored independently, so any of the four true/false
     * combinations can occur.
     */
    public final boolean friendshipTo;
    
    public final boolean friendshipFrom;


    //Chat Token
    public final String chatToken;

   

    /**
     * Argument order is id, name, phone, email, role, photo path, company, location, then Twitter,
     * Facebook, LinkedIn and Instagram URLs, the two flags and the chat token; phone precedes
     * email and Twitter precedes Facebook.
     */
    private Person(int id,
                     String name,
                     String phone,
                     @NonNull String email,
                     String role,
                     @NonNull String photoPath,                     
                     String company,
                     String location,
                     String twitterUrl,
                      String facebookUrl,
                      String linkedinUrl,
                      String instagramUrl,
                      boolean friendshipTo,
                      boolean friendshipFrom,
                      String  chatToken) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.role = role;
        this.email = email;
        this.photoPath = photoPath;
        this.company = company;
        this.location = location;
        this.twitterUrl = twitterUrl;
        this.facebookUrl = facebookUrl;
        this.linkedinUrl = linkedinUrl;
        this.instagramUrl = instagramUrl;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
    }

    

    /**
     * Positional order matches the constructor exactly, so a reordering in one must be repeated in
     * the other.
     */
    @NonNull
    public static Person create(int id,
                                  String name,
                                  String phone,
                                  String email,
                                  String role,
                                  String photoPath,
                                  String company,
                                  String location,
                                  String twitterUrl,
                                  String facebookUrl,
                                  String linkedinUrl,
                                  String instagramUrl,
                                  boolean friendshipTo,
                                  boolean friendshipFrom,
                                  String  chatToken) {
        return new Person(id, name, phone,email,role, photoPath, company, location, twitterUrl, facebookUrl, 
        		linkedinUrl, instagramUrl, friendshipTo, friendshipFrom, chatToken);
    }
    
}
