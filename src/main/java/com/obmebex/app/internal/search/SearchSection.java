package com.obmebex.app.internal.search;

import java.util.List;

/**
 * Group of hits that share a type string, in list order.
 */
public class SearchSection {
    public final String type;
    public final List<SearchItem> items;

    public SearchSection(String type, List<SearchItem> items) {
        this.type = type;
        this.items = items;
    }
}
