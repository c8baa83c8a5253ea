/*
 * Checks that FixedRepositoryFactory answers repository calls from built-in sample data without a
 * server. One test pins sizes and fields of lists and details across the repositories. The other
 * covers sign-in, registration, chat, search, news, questions and profile editing.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.AppTest;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.values.Venue;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FixedRepositoryFactoryTest extends AppTest {

    private final RepositoryFactory fixed = new FixedRepositoryFactory();

    @Test
    public void listsAndDetailsHoldTheSampleData() {
        // Counts such as 20 speakers, 4 exhibitors in category "02" and 10 people are the sizes of
        // the sample lists, so changing the sample data means changing these numbers.
        assertEquals(20, fixed.forSpeaker().fetchAll(40).size());
        assertEquals(1, fixed.forSpeaker().fetchDetails(9).talks.size());
        assertEquals(4, fixed.forExhibitor().fetchFiltered("02", 0).size());
        assertEquals("02", fixed.forExhibitor().fetchBussinessCategories().get(0).getCategoryId());
        assertEquals("São Paulo", fixed.forSponsor().fetchDetails(5).place);
        assertEquals("juca@email.com", fixed.forSummary().fetchDetails(3).authorEmail);
        assertEquals("oi", fixed.forSurvey().fetchAll(1).get(0).answers.get(0).answer);
        assertEquals(10, fixed.forPeople().fetchAll(new int[]{1}, 0).size());
        // fetchFriends gives an empty list here, not null.
        assertTrue(fixed.forPeople().fetchFriends(0).isEmpty());
        assertEquals("123123", fixed.forCoupom().fetchAll(1, "2", "").code);
        assertEquals("5", fixed.forScore().fetchAddScore(1, "2", 3).score);
        assertEquals("Sala 2", fixed.forSession().fetchAll().get(1).name);
        // This compares against the clock at run time, so it holds only while the sample start
        // time of session 3 lies ahead of now.
        assertTrue(fixed.forSession().fetchDetails(3).startTime.getTime() > System.currentTimeMillis());
        assertEquals("0", fixed.forCategory().fetchCategories(40).getEventCategories()[0].getCategoryId());
        List<Venue> venues = fixed.forCategory().fetchTalksByCategory("7");
        assertEquals(4, venues.size());
        // sessions.get(7) is the eighth session of the first venue returned for category "7", and
        // it must list four speakers.
        assertEquals(4, venues.get(0).sessions.get(7).speakers.size());
    }

    @Test
    public void signInAndTheOtherActionsAnswerWithoutAServer() {
        // Sign-in reports failure even with a valid-looking address and the test password. Empty
        // credentials give the error text "Erro", and registration succeeds with an empty error
        // string.
        assertFalse(fixed.forLogin().loginViaEmail("ana.ribeiro@example.com", PASSWORD).wasSuccess());
        assertEquals("Erro", fixed.forLogin().loginViaEmail("", "").getError());
        assertEquals("", fixed.forLogin().registerNewUser("Ana", "a@example.com", PASSWORD).getError());
        // These calls return null rather than an empty value, unlike news, which gives an empty
        // list even for a null client.
        assertNull(fixed.forLogin().loadPositions());
        assertNull(fixed.forChat().getChatsToken());
        assertNull(fixed.forSearch().searchFor("ana"));
        assertTrue(fixed.forNews().fetch(null, 0).isEmpty());
        assertEquals("1", fixed.forAsk().fetchAll(1, "Pergunta?", "3"));
        assertTrue(fixed.forProfile().editProfile("Ana", "", "", "", 1, "", "", "", "", "", null));
    }
}
