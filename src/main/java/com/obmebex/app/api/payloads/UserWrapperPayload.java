/*
 * Unwraps the "user" object of a response into a Person, giving null when that object is absent.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

public class UserWrapperPayload {

    @SerializedName("user")
    private final UserPayload user;

    public UserWrapperPayload(UserPayload user) {
        this.user = user;
    }

    /**
     * Returns null instead of throwing when the response carried no user.
     */
    public Person toPerson() {
        return this.user != null ? this.user.toPerson() : null;
    }
}
