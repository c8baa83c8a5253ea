/*
 * People repository in which the arguments never change the result. Listing calls return ten
 * copies of the same person, the friends list is empty, invitation replies always return true, and
 * friendship requests return null.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.List;

public class FixedPeopleRepository implements PeopleRepository {

    @Override
    public List<Person> fetchAll(int[] filteredBy, int offset) {
        // The filter array and offset are ignored, so filtering or paging always yields the same
        // ten people.
        return createListOfPeople(10);
    }

    @Override
    public List<Person> fetchInvitations(int offset) {
        return createListOfPeople(10);
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userID, int toId, String userName) {
        // Returns null instead of a payload; callers must handle null here.
        return null;
    }

    @Override
    public boolean acceptInvitation(String chatToken) {
        return true;
    }

    @Override
    public boolean denyInvitation(int id) {
        return true;
    }

    @Override
    public List<Person> fetchFriends(int offset) {
        // Friends come back empty even though invitations list ten people, and accepting one
        // changes nothing.
        return new ArrayList<Person>();
    }

    @Override
    public Person fetchDetails(int id) {
        return createPerson();
    }

    private List<Person> createListOfPeople(int howMuch) {
        List<Person> persons = new ArrayList<Person>();
        for (int i = 0; i < howMuch; i++) {
            persons.add(createPerson());
        }
        return persons;
    }

    private Person createPerson() {
        return Person.create(1, "John Doe", "9999-8989", "jhon@jhon.com", "Brogrammer",
                "android.resource://com.obmebex.app.abmseventos/2130837988",
                "Github", "Nashville", "", "", "", "", false, false, "");
    }


}
