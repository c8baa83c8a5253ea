/*
 * Wraps the eventExhibitors array from the server and turns it into a list of Exhibitor values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorListPayload {
    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] exhibitors;

    public ExhibitorListPayload(ExhibitorPayload[] exhibitors) {
        this.exhibitors = exhibitors;
    }

    /**
     * Builds a new list in array order, one Exhibitor per payload; the array must be non-null for
     * the loop.
     */
    public List<Exhibitor> getExhibitors() {
        List<Exhibitor> list = new ArrayList<>();
        for (ExhibitorPayload e : this.exhibitors) {
            list.add(e.getExhibitor());
        }
        return list;
    }
}
