/*
 * Implements RepositoryFactory entirely with the in-memory repositories from this package. Code
 * written against the factory interface can therefore run on canned data instead of the production
 * factory that Repository.get() returns. Each for... method builds a new instance on every call,
 * and nothing is cached or shared between calls.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.repositories.resources.ProfileRepository;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.repositories.resources.SearchRepository;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.repositories.resources.SurveyRepository;

public class FixedRepositoryFactory implements RepositoryFactory {

    @Override
    public SpeakerRepository forSpeaker() {
        return new FixedSpeakerRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        // Exhibitor lists here are always 20 or 4 identical previews, whatever offset or category
        // is requested.
        return new FixedExhibitorRepository();
    }

    @Override
    public SurveyRepository forSurvey() {
        return new FixedSurveyRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new FixedSummaryRepository();
    }

    @Override
    public SessionRepository forSession() {
        return new FixedSessionRepository();
    }

    @Override
    public SponsorRepository forSponsor() {
        return new FixedSponsorRepository();
    }

    @Override
    public PeopleRepository forPeople() {
        // People calls ignore their arguments: ten identical people, no friends, and null for
        // friendship requests.
        return new FixedPeopleRepository();
    }

    @Override
    public LoginRepository forLogin() {
        // Every login path yields placeholder payloads, false or 0, so flows that need a real
        // authenticated user will not get one.
        return new FixedLoginRepository();
    }

    @Override
    public NewsRepository forNews() {
        return new FixedNewsRepository();
    }

    @Override
    public ProfileRepository forProfile() {
        return new FixedProfileRepository();
    }

    @Override
    public ChatRepository forChat() {
        // Chat sends are no-ops and getChatsToken returns null.
        return new FixedChatRepository();
    }

    @Override
    public SearchRepository forSearch() {
        // The search repository returns null for every query, so screens wired to this factory
        // receive no result object.
        return new FixedSearchRepository();
    }

    @Override
    public CoupomRepository forCoupom() {
        // The coupon repository returns the same coupon whatever user, code or cpf is passed.
        return new FixedCoupomRepository();
    }

    @Override
    public ScoreRepository forScore() {
        return new FixedScoreRepository();
    }

    /**
     * The declared return type is the concrete FixedAskRepository, not an interface type as in the
     * other methods.
     */
    @Override
    public FixedAskRepository forAsk() {
        return new FixedAskRepository();
    }

    @Override
    public CategoriesRepository forCategory() {
        // Category lookups here yield one sample category and 4 generated venues with randomly
        // named speakers.
        return new FixedCategoriesRepository();
    }

}
