/*
 * Loads people, invitations and friends from the remote API one page at a time, and accepts,
 * denies and requests friendships. fetchAll chooses the filtered or the unfiltered endpoint
 * depending on whether any position ids were given. Its private helpers let a RetrofitError
 * propagate, so fetchAll's single catch covers both endpoints. Every call sends the token read
 * from a new UserPrefs_. Failures become empty lists, false, null, or a payload carrying a
 * message.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.values.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionPeopleRepository implements PeopleRepository {

    @Override
    public List<Person> fetchAll(int[] filteredBy, int page) {
        List<Person> persons;
        try {
            // An empty filteredBy array means no filter, so the unfiltered endpoint is used.
            persons = filteredBy.length == 0
                    ? fetchUnfilteredUsers(page)
                    : fetchFilteredUsers(filteredBy, page);
        } catch (RetrofitError retrofitError) {
            persons = new ArrayList<>();
        }
        return persons;
    }

    /**
     * This is called only from fetchAll, which catches the RetrofitError it may throw.
     */
    private List<Person> fetchFilteredUsers(int[] positionIds, int page) {
        return SinnapseApi.getServices(false).fetchPersonsFiltered(
                        new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                        40,
                        Arrays.toString(positionIds).replaceAll("[\\[\\]\\ ]", ""),
                        page).getPersons();
    }

    /**
     * This is called only from fetchAll, which catches the RetrofitError it may throw.
     */
    private List<Person> fetchUnfilteredUsers(int page) {
        return SinnapseApi.getServices(false).fetchPersons(
                        new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                        40,
                        page).getPersons();
    }

    @Override
    public List<Person> fetchInvitations(int page) {
        List<Person> personList;
        try{
            personList = SinnapseApi.getServices(false).fetchInvitations(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    40,
                    page).getPersons();
        }catch (RetrofitError retrofitError){
            // A failed request yields an empty list, not null.
            personList = new ArrayList<>();
        }
        return personList;
    }

    @Override
    public boolean acceptInvitation(String chatToken) {
        boolean success = false;
        try{
            // Uses the getServices(true) variant with the action "chat-acceptfriend". Any failure
            // leaves false.
            success = SinnapseApi.getServices(true).acceptInvitation(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            "chat-acceptfriend", 40, chatToken).isResult();
        }catch (RetrofitError retrofitError){
        }
        return success;
    }

    @Override
    public boolean denyInvitation(int userInvitationId) {
        boolean success = false;
        try{
            // Denial goes through getServices(false) and sends the invitation id in a payload,
            // whereas acceptance sends a chat token.
            success = SinnapseApi.getServices(false).denyInvitation(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40,
                            new InvitationActionPayload(userInvitationId)).isResult();
        }catch (RetrofitError retrofitError){
        }
        return success;
    }

    @Override
    public ResultWithMessagePayload requestFriendship(int userId, int toId, String userName) {
        ResultWithMessagePayload resultWithMessagePayload;
        try {
            resultWithMessagePayload = SinnapseApi.getServices(true).requestFriendship(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "chat-addfriend", 40, userId, toId, userName);
        } catch (RetrofitError retrofitError) {
            // On failure the caller gets result 0 and a fixed message, in Portuguese, asking the
            // user to try again.
            resultWithMessagePayload = new ResultWithMessagePayload(0, "Erro ao requisitar amizade, tente novamente");
        }
        return resultWithMessagePayload;
    }

    @Override
    public List<Person> fetchFriends(int page) {
        List<Person> personList;
        try{
            personList = SinnapseApi.getServices(false).fetchFriends(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40,
                            page).getPersons();
        }catch(RetrofitError retrofitError){
            // A failed request yields an empty list, not null.
            personList = new ArrayList<>();
        }

        return personList;
    }

    @Override
    public Person fetchDetails(int userId) {
        Person person = null;
        try {
            // toPerson converts the response. The method returns null if the request throws.
            person = SinnapseApi.getServices(false).fetchPersonDetails(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    40,
                    userId
            ).toPerson();
        } catch (RetrofitError retrofitError) {
        }
        return person;
    }
}
