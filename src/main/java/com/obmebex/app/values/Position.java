/*
 * Immutable pairing of an integer id with a description, built only through createPosition.
 */
package com.obmebex.app.values;

import android.support.annotation.NonNull;

public class Position {
    public final int id;

    @NonNull
    public final String description;

    private Position(int id, @NonNull String description){
        this.id = id;
        this.description = description;
    }

    @NonNull
    public static Position createPosition(int id, @NonNull String description){
        return new Position(id, description);
    }
}
