package com.cyleno.stats.api;

/**
 * Turns the indexes of one analyzer property into the values shown to the user.
 */
public abstract class IndexTranslator {
    private final String title;

    protected IndexTranslator(String title) {
        this.title = title;
    }

    /** The title of the values, e.g. a column name. */
    public String getTitle() {
        return title;
    }

    /** The value of the index. */
    public abstract Comparable index2value(int valueIndex);

    /** Releases what the translator holds. */
    public void dispose() {
    }
}
