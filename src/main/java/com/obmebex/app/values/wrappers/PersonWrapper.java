package com.obmebex.app.values.wrappers;

import com.google.gson.Gson;
import com.obmebex.app.values.Person;

import java.io.Serializable;

/**
 * Carries a Person in an Intent extra. Person itself is not Serializable, so it travels as JSON.
 */
public class PersonWrapper implements Serializable {

    private final String person;

    public PersonWrapper(Person person) {
        // Converted at wrap time; later changes to the Person are not carried. Each get parses a
        // new Person.
        this.person = new Gson().toJson(person);
    }

    public Person get() {
        return new Gson().fromJson(person, Person.class);
    }
}
