/*
 * Supplies the production implementation of each repository interface in RepositoryFactory, with
 * one method per interface. Callers ask the factory for a repository through the interface, so
 * they never depend on the concrete classes. The factory has no fields, caches nothing and needs
 * no setup, so its methods can be called in any order and from anywhere.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.AskRepository;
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

public class ProductionRepositoryFactory implements RepositoryFactory {

    public SpeakerRepository forSpeaker(){
        // Every call builds a new instance, so two calls never hand back the same repository
        // object.
        return new ProductionSpeakerRepository();
    }
    @Override
    public CoupomRepository forCoupom() {
        return new ProductionGetCoupomRepository();
    }

    @Override
    public SurveyRepository forSurvey() {
        return new ProductionGetSurveyRepository();
    }

    @Override
    public ScoreRepository forScore() {
        return new ProductionScoreRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        return new ProductionExhibitorRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new ProductionSummaryRepository();
    }

    @Override
    public SessionRepository forSession() { return new ProductionSessionRepository(); }

    @Override
    public SponsorRepository forSponsor() {
        return new ProductionSponsorRepository();
    }

    public PeopleRepository forPeople() {
        return new ProductionPeopleRepository();
    }

    public LoginRepository forLogin() {
        return new ProductionLoginRepository();
    }

    public NewsRepository forNews() {
        return new ProductionNewsRepository();
    }

    public ProfileRepository forProfile() {
        return new ProductionProfileRepository();
    }

    public ChatRepository forChat() {
        return new ProductionChatRepository();
    }

    public SearchRepository forSearch() {
        return new ProductionSearchRepository();
    }

    public AskRepository forAsk() { return new ProductionAskRepository(); }

    public CategoriesRepository forCategory() { return new ProductionCategoriesRepository(); }

}
