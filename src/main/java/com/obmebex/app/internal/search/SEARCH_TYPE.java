package com.obmebex.app.internal.search;

/**
 * Each constant carries a Portuguese display title; getTitle returns it unchanged.
 */
public enum SEARCH_TYPE {
    USERS("USUÁRIOS"),
    SPEAKERS("PALESTRANTES"),
    EXHIBITORS("EXPOSITORES"),
    SPONSORS("PATROCINADORES");

    private final String title;

    SEARCH_TYPE(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
