// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): what
// onCancelled would get. The in-process tree never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
