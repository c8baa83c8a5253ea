package com.obmebex.app.internal.search;

import java.util.List;

/**
 * Wraps the list of sections a search returned.
 */
public class SearchResult {
    public final List<SearchSection> sections;

    public SearchResult(List<SearchSection> sections) {
        this.sections = sections;
    }
}
