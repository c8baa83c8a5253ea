/*
 * Decodes one exhibitor record and converts it into an Exhibitor value, choosing between a full
 * form and a preview form. The social links arrive as a list tagged by type. Before the full form
 * is built, the private getters pick the Facebook, Twitter, LinkedIn and Instagram URLs out of
 * that list by name.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

public class ExhibitorPayload {
    @SerializedName("exhibitorID")
    private final int id;
    @SerializedName("exhibitorName")
    private final String name;
    @SerializedName("exhibitorImageUrl")
    private final String imageUrl;
    @SerializedName("exhibitorPresentationUrl")
    private final String presentation;
    @SerializedName("exhibitorCategory")
    private final String category;
    @SerializedName("exhibitorSocial")
    private final SocialLinkPayload[] social;
    @SerializedName("exhibitorMarkerUrl")
    private final String markerURL;
    @SerializedName("exhibitorDescription")
    private final String description;
    @SerializedName("exhibitorPlaceName")
    private final String place;

    public ExhibitorPayload(int id, String name, String imageUrl, String markerURL, String presentation,
                            String category, SocialLinkPayload[] social, String description, String place) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.presentation = presentation;
        this.category = category;
        this.social = social;
        this.markerURL = markerURL;
        this.description = description;
        this.place = place;
    }

    /**
     * A full Exhibitor is built when presentation or markerURL holds text. For example,
     * presentation null with markerURL "" gives the preview, which carries no social links, marker
     * or presentation.
     */
    public Exhibitor getExhibitor() {
        if ((presentation != null && !presentation.isEmpty()) || (markerURL != null && !markerURL.isEmpty())) {
            return Exhibitor.create(id, name, imageUrl, markerURL, presentation, "",
                    category, getFbUrl(), getTwitterUrl(), getLinkedinUrl(),
                    getInstagramUrl(), description, place);
        }
        return Exhibitor.createPreview(id, name, imageUrl, category, description, place);
    }

    private String getFbUrl() {
        return findUrlFor("Facebook");
    }

    private String getTwitterUrl() {
        return findUrlFor("Twitter");
    }

    private String getLinkedinUrl() {
        return findUrlFor("Linkedin");
    }

    private String getInstagramUrl() {
        return findUrlFor("Instagram");
    }

    /**
     * Compares types case-insensitively and returns the value of the first match, so a type of
     * "LINKEDIN" matches "Linkedin". With no match it returns an empty string. social must be
     * non-null for the loop.
     */
    private String findUrlFor(String media) {
        for (SocialLinkPayload l : this.social) {
            if (l.getType().toLowerCase().equals(media.toLowerCase())) {
                return l.getValue();
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }
}
