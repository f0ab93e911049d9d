package com.cyleno.ui.impl;

/**
 * Lays out number matrices by the number group sets chosen for them; no matrix is shown here.
 */
public final class NumberMatrixLayoutManager {
    private static final NumberMatrixLayoutManager DEFAULT = new NumberMatrixLayoutManager();

    private NumberMatrixLayoutManager() {
    }

    public static NumberMatrixLayoutManager getDefault() {
        return DEFAULT;
    }

    /** Tells the number matrices that the number group sets changed. */
    public void refresh() {
    }
}
