/*
 * Holds the sponsor array read from JSON under "eventSponsors" and hands sponsors out as Exhibitor
 * values, so sponsors and exhibitors share one type.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class SponsorListPayload {
    @SerializedName("eventSponsors")
    private final ExhibitorPayload[] sponsors;

    public SponsorListPayload(ExhibitorPayload[] sponsors) {
        this.sponsors = sponsors;
    }

    /**
     * Builds a new list on each call, keeping array order, with each payload converted by
     * getExhibitor.
     */
    public List<Exhibitor> getSponsors() {
        List<Exhibitor> exhibitors = new ArrayList<>();
        for(ExhibitorPayload payload: this.sponsors) {
            exhibitors.add(payload.getExhibitor());
        }
        return exhibitors;
    }
}
