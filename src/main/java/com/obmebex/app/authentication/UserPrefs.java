package com.obmebex.app.authentication;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The signed-in user's session: the server token, the user's id, whether a position was chosen and
 * the user itself as JSON.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {
    /**
     * This is empty when no one is signed in, and the launcher treats any non-empty token as a
     * session.
     */
    String token();

    int userId();

    boolean hasPosition();

    String userObject();
}
