package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Exhibitor list read from the "eventExhibitors" key.
 */
public class ExhibitorListPayload {
    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] sponsors;

    public ExhibitorListPayload(ExhibitorPayload[] sponsors) {
        this.sponsors = sponsors;
    }

    /**
     * Throws if the key was absent, since the array is then null; an empty array gives an empty
     * list.
     */
    public List<Exhibitor> getSponsors() {
        List<Exhibitor> list = new ArrayList<>();
        for (ExhibitorPayload s : this.sponsors) {
            list.add(s.getExhibitor());
        }
        return list;
    }
}
