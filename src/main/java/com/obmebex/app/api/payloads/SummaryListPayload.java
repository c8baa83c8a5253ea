/*
 * Holds the array read from JSON under "abstracts" and turns it into a list of Summary values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

public class SummaryListPayload {
    @SerializedName("abstracts")
    private final SummaryPayload[] summary;

    public SummaryListPayload(SummaryPayload[] summary) {
        this.summary = summary;
    }

    /**
     * Builds a new list on each call, in array order, converting each element with getSummary.
     */
    public List<Summary> getSummaries() {
        List<Summary> summaries = new ArrayList<>();
        for(SummaryPayload payload: this.summary) {
            summaries.add(payload.getSummary());
        }
        return summaries;
    }
}
