// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID): the token of
// this app instance, made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null in this stub, unlike Firebase, which gives null until a token is ready.
     */
    public String getToken() {
        return token;
    }
}
