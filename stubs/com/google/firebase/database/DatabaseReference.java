// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// path in the in-process tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The path may have several segments split by "/".
     */
    public DatabaseReference child(String pathString) {
        // Keys holding '.', '#', '$', '[' or ']' are accepted here; the real child() throws
        // DatabaseException.
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * A new child under a key that sorts after every key pushed before it.
     */
    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    /**
     * The children already there arrive as added, then each later add, change and removal.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }
}
