/*
 * Decodes a users array and converts each entry to a Person.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class PersonListPayload {
    @SerializedName("users")
    private final UserPayload[] users;

    public PersonListPayload(UserPayload[] users) {
        this.users = users;
    }

    /**
     * Keeps the array order and uses toPerson rather than toUser; users must be non-null.
     */
    public List<Person> getPersons() {
        List<Person> p = new ArrayList<>();

        for (UserPayload u : users) {
            p.add(u.toPerson());
        }

        return p;
    }
}
