/*
 * Declares one factory method per repository interface, so code can obtain every data source from
 * a single object. Implementations such as ProductionRepositoryFactory can then be swapped without
 * changing callers.
 */
package com.obmebex.app.repositories.resources;

public interface RepositoryFactory {

    SpeakerRepository forSpeaker();

    CoupomRepository forCoupom();

    SurveyRepository forSurvey();
    ScoreRepository forScore();

    ExhibitorRepository forExhibitor();

    SummaryRepository forSummary();

    SessionRepository forSession();

    SponsorRepository forSponsor();

    public PeopleRepository forPeople();
    public LoginRepository forLogin();
    public NewsRepository forNews();
    public ProfileRepository forProfile();

    public ChatRepository forChat();
    public SearchRepository forSearch();
    public AskRepository forAsk();

    public CategoriesRepository forCategory();
}
