/*
 * Builds the request body for editing a user profile. It turns four separate social-network URLs
 * into a fixed array of type-numbered entries, next to the profile fields, the picture bytes and
 * the position id.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class EditUserPayload {
    @SerializedName("userid")
    private final int id;
    @SerializedName("name")
    private final String name;
    @SerializedName("role")
    private final String role;
    @SerializedName("company")
    private final String company;
    @SerializedName("location")
    private final String location;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("userSocial")
    private final UserSocialPayload[] userSocial;
    @SerializedName("picture")
    private final byte[] picture;
    @SerializedName("positionid")
    private final int position;

    public EditUserPayload(int id, String name, String role, String company, String location,
                           String phone, String linkedinUrl, String fbUrl, String twitterUrl,
                           String instagramUrl, byte[] picture, int position) {

        this.id = id;
        this.name = name;
        this.role = role;
        this.company = company;
        this.location = location;
        this.phone = phone;
        // The array always has four entries, in the order Facebook (1), Twitter (2), LinkedIn (3),
        // Instagram (4). This differs from the parameter order, where linkedinUrl comes first. A
        // null or empty URL still gets its own entry.
        userSocial = new UserSocialPayload[4];
        userSocial[0] = new UserSocialPayload(1, fbUrl);
        userSocial[1] = new UserSocialPayload(2, twitterUrl);
        userSocial[2] = new UserSocialPayload(3, linkedinUrl);
        userSocial[3] = new UserSocialPayload(4, instagramUrl);
        this.picture = picture;
        this.position = position;
    }
}
