/*
 * Wraps a FilterPackage as a statistic that counts how many of its filters each ticket passes.
 * Edits go through the package, and the package's change events are relayed to this object's
 * listeners, which the tabs use to refresh their views and to mark results out of date. A factory
 * from createIndexAnalyzerFactory holds the list that getFilters returned when the factory was
 * made, and hands that list to every analyzer it creates.
 */
package com.cyleno.stats.custom;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.filtering.api.FilterPackage;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.license.License;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.api.SingleIndexAnalyzer;

import java.io.IOException;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * The lottery's filter package as a statistic: how many of its filters a ticket passes.
 */
public final class CustomAnalyzer {
    private final FilterPackage filterPackage;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Kept in a field because the package only holds a weak wrapper of it; if this object did not
     * hold the lambda, it could be collected and stop relaying events.
     */
    private final ChangeListener packageListener = e -> changeSupport.fireChange();

    public CustomAnalyzer(FilterPackage filterPackage) {
        this.filterPackage = filterPackage;
        // WeakListeners keeps the package from holding this analyzer reachable; relaying lasts as
        // long as this object lives.
        filterPackage.addChangeListener(WeakListeners.change(packageListener, filterPackage));
    }

    /** The filters of the package, in their order. */
    public List<FilterSettings> getFilters() {
        return filterPackage.getFilters();
    }

    /** Removes the filter from the package. */
    public void removeFilter(FilterSettings filter) {
        filterPackage.remove(filter);
    }

    public String getDescription() {
        StringBuilder names = new StringBuilder();
        List<FilterSettings> filters = getFilters();
        for (int i = 0; i < filters.size(); i++) {
            // Numbers filters from 1 and separates them with commas; for filters A and B the
            // result is "1. A, 2. B".
            names.append(i > 0 ? ", " : "").append(i + 1).append(". ").append(filters.get(i).getDisplayName()); //NOI18N
        }
        // The message gets the filter count and the numbered names.
        return NbBundle.getMessage(CustomAnalyzer.class, "Descr_CUSTOM_ANALYZER", filters.size(), names);
    }

    /** A factory of the statistic over the filters the package holds now. */
    public IndexAnalyzerFactory createIndexAnalyzerFactory() {
        final List<FilterSettings> filters = getFilters();
        return new IndexAnalyzerFactory(NbBundle.getMessage(CustomAnalyzer.class, "LBL_CUSTOM_ANALYZER"),
                getDescription(), new HelpCtx(CustomAnalyzer.class)) {

            @Override
            public IndexAnalyzer createAnalyzer(TicketConfig config) {
                return new PassedFilters(this, config, filters);
            }

            @Override
            public boolean isSupported(TicketConfig config) {
                // Every configuration is supported, since the count depends only on each filter's
                // accept.
                return true;
            }

            @Override
            public boolean checkLicense() {
                // The licence is checked against the current time on each call.
                return License.isValid(System.currentTimeMillis());
            }
        };
    }

    /**
     * The listener hears every change event of the package.
     */
    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    /** Index of a ticket: the number of filters it passes. */
    private static final class PassedFilters extends SingleIndexAnalyzer {
        private final List<FilterSettings> filters;

        PassedFilters(IndexAnalyzerFactory factory, TicketConfig config, List<FilterSettings> filters) {
            super(factory, config);
            this.filters = filters;
        }

        @Override
        protected int getPropertySize() {
            // Indexes run from 0 (no filter passed) to filters.size() (all passed), so there is
            // one more slot than filters; 3 filters give 4 indexes.
            return filters.size() + 1;
        }

        @Override
        protected int getValuesPerTicket() {
            return 1;
        }

        @Override
        protected void index(TicketNumbers tn) throws IOException {
            int passed = 0;
            for (FilterSettings f : filters) {
                // Each accepting filter adds 1, so passed stays between 0 and filters.size().
                passed += f.accept(tn) ? 1 : 0;
            }
            // passed is never negative, so each ticket is counted exactly once.
            addIndex(passed);
        }

        @Override
        protected IndexTranslator createTranslator() {
            return new IndexTranslator(NbBundle.getMessage(CustomAnalyzer.class, "Col_PASSED_FILTERS")) {

                @Override
                public Comparable index2value(int valueIndex) {
                    // The index is shown as it stands, as the number of filters passed.
                    return valueIndex;
                }
            };
        }
    }
}
