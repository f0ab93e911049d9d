package com.cyleno.filtering.api;

import com.cyleno.core.api.Lottery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of a lottery that its tickets are checked against.
 */
public final class FilterPackage {
    private static final Map<String, FilterPackage> PACKAGES = new HashMap<>();

    private final List<FilterSettings> filters = new ArrayList<>();

    private FilterPackage() {
    }

    /** The filter package of the current lottery. */
    public static synchronized FilterPackage getCurrent() {
        return PACKAGES.computeIfAbsent(Lottery.getCurrent().getId(), id -> new FilterPackage());
    }

    public synchronized void add(FilterSettings filter) {
        filters.add(filter);
    }

    public synchronized void remove(FilterSettings filter) {
        filters.remove(filter);
    }

    public synchronized void clear() {
        filters.clear();
    }

    public synchronized List<FilterSettings> getFilters() {
        return new ArrayList<>(filters);
    }
}
