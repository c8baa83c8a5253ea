/*
 * Decodes the eventPositions array and converts it to a list of Position values.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

import java.util.ArrayList;
import java.util.List;

public class PositionsPayload {
    @SerializedName("eventPositions")
    private final PositionPayload[] positions;

    public PositionsPayload(PositionPayload[] positions) {
        this.positions = positions;
    }

    /**
     * Each call builds a new list in array order via toPosition; positions must be non-null.
     */
    public List<Position> getPositions() {
        List<Position> list = new ArrayList<>();
        for (PositionPayload p : positions) {
            list.add(p.toPosition());
        }
        return list;
    }
}
