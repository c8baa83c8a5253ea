package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

public interface PeopleRepository {

    /**
     * exclude lists person ids left out of the page.
     */
    List<Person> fetchAll(int[] exclude, int page);

    Person fetchDetails(int personId);

    List<Person> fetchFriends(int userId);

    List<Person> fetchInvitations(int userId);

    /**
     * Invitations are accepted by token but denied by id.
     */
    boolean acceptInvitation(String token);

    boolean denyInvitation(int userInvitationId);

    ResultWithMessagePayload requestFriendship(final int userId, final int userIdInvite, final String message);
}
