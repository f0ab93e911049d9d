/*
 * Keeps one filter list per lottery id in a static map, made on first use for the current lottery
 * and kept for as long as the class lives. Changes go through synchronized methods, each of which
 * fires a change event. getFilters hands out a copy, so callers can iterate it while the package
 * changes.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.Lottery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * The filters of a lottery that its tickets are checked against.
 */
public final class FilterPackage {
    private static final Map<String, FilterPackage> PACKAGES = new HashMap<>();

    private final List<FilterSettings> filters = new ArrayList<>();
    private final ChangeSupport changeSupport = new ChangeSupport(this);

    private FilterPackage() {
    }

    /** The filter package of the current lottery. */
    public static synchronized FilterPackage getCurrent() {
        // This needs Lottery.open to have run first: without a current lottery, getCurrent returns
        // null and this call throws NullPointerException.
        return PACKAGES.computeIfAbsent(Lottery.getCurrent().getId(), id -> new FilterPackage());
    }

    public synchronized void add(FilterSettings filter) {
        filters.add(filter);
        changeSupport.fireChange();
    }

    public synchronized void remove(FilterSettings filter) {
        // A change is fired even when the filter was not in the list.
        filters.remove(filter);
        changeSupport.fireChange();
    }

    public synchronized void clear() {
        filters.clear();
        changeSupport.fireChange();
    }

    public synchronized List<FilterSettings> getFilters() {
        return new ArrayList<>(filters);
    }

    /** Told when a filter is added or removed. */
    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }
}
