/*
 * Maps a user object from JSON into two app values. toUser builds the signed-in User with an
 * optional Position, and toPerson builds another attendee as a Person, with friendship flags and a
 * chat token. Both parse the string id as an int and read social URLs from the userSocial array
 * through the same case-insensitive lookup. The first constructor takes Facebook and LinkedIn URLs
 * directly and packs them into that array, so both paths read the same field.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

public class UserPayload {
    @SerializedName("userid")
    private final String              id;
    @SerializedName("name")
    private final String              name;
    @SerializedName("email")
    private final String              email;
    @SerializedName("role")
    private final String              role;
    @SerializedName("company")
    private final String              company;
    @SerializedName("location")
    private final String              location;
    @SerializedName("phone")
    private final String              phone;
    @SerializedName("image_url")
    private final String              imageUrl;
    @SerializedName("userSocial")
    private final SocialLinkPayload[] userSocial;
    @SerializedName("friendship_to")
    private final String              friendshipTo;
    @SerializedName("friendship_from")
    private final String              friendshipFrom;
    @SerializedName("chat_token")
    private final String              chatToken;
    @SerializedName("position")
    private final PositionPayload     position;

    /**
     * Packs the two profile URLs into the social array as "Facebook" and "Linkedin" entries. A
     * null URL is kept, so the lookup can then return null instead of "".
     */
    public UserPayload(String id, String name, String email, String role, String company, String location, String phone, String imageUrl, String facebookProfileUrl, String linkedinProfileUrl, String friendshipTo, String friendshipFrom, String chatToken, PositionPayload position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = new SocialLinkPayload[] {
                new SocialLinkPayload("Facebook", facebookProfileUrl),
                new SocialLinkPayload("Linkedin", linkedinProfileUrl)
        };
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.position = position;
    }

    public UserPayload(String id, String name, String email, String role, String company, String location, String phone, String imageUrl, SocialLinkPayload[] userSocial, String friendshipTo, String friendshipFrom, String chatToken, PositionPayload position) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        this.imageUrl = imageUrl;
        this.userSocial = userSocial;
        this.friendshipTo = friendshipTo;
        this.friendshipFrom = friendshipFrom;
        this.chatToken = chatToken;
        this.position = position;
    }

    /**
     * Integer.parseInt throws NumberFormatException if "userid" is missing or not numeric, for
     * example "abc". getPosition gives null when no position was sent.
     */
    public User toUser() {
        return User.createUser(
                Integer.parseInt(this.id),
                this.name,
                this.email,
                this.role,
                this.company,
                this.location,
                this.phone,
                this.imageUrl,
                findForIdUrl("Facebook"),
                findForIdUrl("Linkedin"),
                findForIdUrl("Twitter"),
                findForIdUrl("Instagram"),
                getPosition()
        );
    }

    /**
     * Returns "" when the array is null or empty, or when no entry's type matches ignoring case.
     * Otherwise it returns the value of the first match.
     */
    private String findForIdUrl(String type) {
        if (this.userSocial == null || this.userSocial.length == 0) {
            return "";
        }

        for(SocialLinkPayload payload: this.userSocial) {
            if(payload.getType().toLowerCase().equals(type.toLowerCase())) {
                return payload.getValue();
            }
        }
        return "";
    }

    /**
     * The Person.create argument order differs from toUser: Twitter comes before Facebook here,
     * and phone before email. Each friendship flag is true only when its string is exactly "0", so
     * null, "1" or any other text gives false.
     */
    public Person toPerson() {
        return Person.create(
                Integer.parseInt(this.id),
                this.name,
                this.phone,
                this.email,
                this.role,
                this.imageUrl,
                this.company,
                this.location,
                findForIdUrl("Twitter"),
                findForIdUrl("Facebook"),
                findForIdUrl("Linkedin"),
                findForIdUrl("Instagram"),
                this.friendshipTo != null && this.friendshipTo.equals("0"),
                this.friendshipFrom != null && this.friendshipFrom.equals("0"),
                this.chatToken
                );
    }

    /**
     * A user sent without "position" gets a null Position rather than an exception.
     */
    private Position getPosition() {
        return this.position != null ? this.position.toPosition() : null;
    }

    public String getName() {
        return name;
    }
}
