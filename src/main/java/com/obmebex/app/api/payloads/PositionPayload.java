/*
 * Decodes one position entry, an integer id with a description, and converts it to a Position.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Position;

public class PositionPayload {
    @SerializedName("positionID")
    private final int id;
    @SerializedName("positionDescription")
    private final String description;

    public PositionPayload(int id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Creates a new Position from the stored id and description on each call.
     */
    public Position toPosition() {
        return Position.createPosition(id, description);
    }
}
