/*
 * Turns a search reply into a SearchResult made of titled sections for users, speakers, exhibitors
 * and sponsors. getResult returns null unless success is true. Otherwise processSections adds one
 * section for each non-empty array, in that fixed order, and each item keeps its display name plus
 * its whole payload re-serialized to JSON with Gson. The speaker, exhibitor and sponsor titles
 * come from string resources through a static Context, so setContext must be called before
 * getResult whenever any of those arrays has entries.
 */
package com.obmebex.app.api.payloads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obmebex.app.R;
import com.obmebex.app.internal.search.SEARCH_TYPE;
import com.obmebex.app.internal.search.SearchItem;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.internal.search.SearchSection;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPayload {
    @SerializedName("users")
    private final UserPayload[] users;
    @SerializedName("eventSpeakers")
    private final SpeakerPayload[] speakers;
    @SerializedName("eventExhibitors")
    private final ExhibitorPayload[] exhibitors;
    @SerializedName("eventSponsors")
    private final ExhibitorPayload[] sponsors;
    @SerializedName("success")
    private final boolean success;

    /**
     * Shared by every instance. It stays null until setContext runs, and without it the three
     * resource-based section builders throw NullPointerException.
     */
    private static Context context;

    public SearchResultPayload(UserPayload[] users, SpeakerPayload[] speakers,
                               ExhibitorPayload[] exhibitors, ExhibitorPayload[] sponsors,
                               boolean success) {
        this.users = users;
        this.speakers = speakers;
        this.exhibitors = exhibitors;
        this.sponsors = sponsors;
        this.success = success;
    }

    public SearchResult getResult() {
        if (success) {
            return processResult();
        }
        return null;
    }

    private SearchResult processResult() {
        return new SearchResult(processSections());
    }

    /**
     * Null and empty arrays are both skipped. A reply with only users and sponsors gives two
     * sections, users then sponsors, and a successful reply with no entries yields an empty list
     * rather than null.
     */
    private List<SearchSection> processSections() {
        List<SearchSection> searchSections = new ArrayList<>();

        if (users != null && users.length > 0)
            searchSections.add(parseUsersToSection());

        if (speakers != null && speakers.length > 0)
            searchSections.add(parseSpeakersToSection());

        if (exhibitors != null && exhibitors.length > 0)
            searchSections.add(parseExhibitorsToSection());

        if (sponsors != null && sponsors.length > 0)
            searchSections.add(parseSponsorsToSection());

        return searchSections;
    }

    private SearchSection parseUsersToSection() {
        List<SearchItem> searchItemList = new ArrayList<>();

        for (UserPayload u : users) {
            // Items keep the literal "USERS" as their type; the section shows its Portuguese title.
            searchItemList.add(new SearchItem(u.getName(), new Gson().toJson(u), "USERS"));
        }

        return new SearchSection(SEARCH_TYPE.USERS.getTitle(), searchItemList);
    }

    private SearchSection parseSpeakersToSection() {
        List<SearchItem> searchItemList = new ArrayList<>();

        for (SpeakerPayload s : speakers) {
            // The resource title is fetched and upper-cased once per item and again for the
            // section, so the items and the section carry the same label.
            searchItemList.add(new SearchItem(s.getName(), new Gson().toJson(s), context.getResources().getString(R.string.speakers_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.speakers_title).toUpperCase(), searchItemList);
    }

    private SearchSection parseExhibitorsToSection() {
        List<SearchItem> searchItemList = new ArrayList<>();

        for (ExhibitorPayload e : exhibitors) {
            searchItemList.add(new SearchItem(e.getName(), new Gson().toJson(e), context.getResources().getString(R.string.exhibitor_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.exhibitor_title).toUpperCase(), searchItemList);
    }

    private SearchSection parseSponsorsToSection() {
        List<SearchItem> searchItemList = new ArrayList<>();

        // Sponsors reuse ExhibitorPayload and differ from exhibitors only in their source array
        // and their title.
        for (ExhibitorPayload e : sponsors) {
            searchItemList.add(new SearchItem(e.getName(), new Gson().toJson(e), context.getResources().getString(R.string.sponsor_title).toUpperCase()));
        }

        return new SearchSection(context.getResources().getString(R.string.sponsor_title).toUpperCase(), searchItemList);
    }

    /**
     * Stores the context in the shared static field, so the last call applies to all later
     * results.
     */
    public static void setContext(Context ct) {
        context = ct;
    }
}
