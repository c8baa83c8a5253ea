package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.values.Person;

import java.util.List;

public interface PeopleRepository {

    /**
     * filteredBy lists the position ids to filter by; an empty list gives everyone.
     */
    List<Person> fetchAll(int[] filteredBy, int page);

    Person fetchDetails(int personId);

    List<Person> fetchFriends(int offset);

    List<Person> fetchInvitations(int offset);

    /**
     * Invitations are accepted by token but denied by id.
     */
    boolean acceptInvitation(String token);

    boolean denyInvitation(int userInvitationId);

    ResultWithMessagePayload requestFriendship(final int userId, final int userIdInvite, final String userName);
}
