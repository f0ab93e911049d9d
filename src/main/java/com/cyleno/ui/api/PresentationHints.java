package com.cyleno.ui.api;

/**
 * How the values of a statistic are presented. The default hints ask for nothing special.
 */
public final class PresentationHints {

    private PresentationHints() {
    }

    /** Creates the default hints. */
    public static PresentationHints create() {
        return new PresentationHints();
    }
}
