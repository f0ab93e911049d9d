package com.cyleno.ui.impl;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * Lays out number matrices by the number group sets chosen for them; {@link #refresh()} tells the
 * matrices that the sets changed.
 */
public final class NumberMatrixLayoutManager {
    private static final NumberMatrixLayoutManager DEFAULT = new NumberMatrixLayoutManager();
    private final ChangeSupport changeSupport = new ChangeSupport(this);

    private NumberMatrixLayoutManager() {
    }

    public static NumberMatrixLayoutManager getDefault() {
        return DEFAULT;
    }

    /** Called by a matrix that lays itself out again on {@link #refresh()}. (suggested) */
    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public void refresh() {
        changeSupport.fireChange();
    }
}
