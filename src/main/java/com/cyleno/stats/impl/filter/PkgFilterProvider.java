/*
 * Turns the indexes the user selected in a statistic's table into a filter. createFilterSettings
 * sorts the collected indexes, translates them into values for the description and passes them to
 * IndexFilter. IndexFilter.accept runs each ticket through an analyzer made by the factory and
 * prepared with the draw accessor, and accepts the ticket when it raises the count of any selected
 * index. The analyzer is kept between calls and rebuilt only when a ticket's configuration differs
 * from the analyzer's draw configuration.
 */
package com.cyleno.stats.impl.filter;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.ui.impl.ExtendedTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * Makes a filter of the indexes selected in a statistic's table: it accepts a ticket whose index
 * for the statistic's counter is one of them.
 */
public final class PkgFilterProvider implements FilterProvider {

    /** Gives the selected indexes of the counter. */
    public interface IndexCollector {
        Set<Integer> collectIndexes();
    }

    private final IndexAnalyzerFactory factory;
    private final int counterIndex;
    private final DrawAccessor drawAccessor;
    private final IndexTranslator translator;
    private final IndexCollector collector;

    public PkgFilterProvider(IndexAnalyzerFactory factory, int counterIndex, ExtendedTable table,
            DrawAccessor drawAccessor, IndexTranslator translator, IndexCollector collector) {
        this.factory = factory;
        this.counterIndex = counterIndex;
        this.drawAccessor = drawAccessor;
        this.translator = translator;
        this.collector = collector;
    }

    @Override
    public FilterSettings createFilterSettings() {
        // The TreeSet copies the collected indexes and sorts them in ascending order, so the
        // description lists the values in index order.
        Set<Integer> indexes = new TreeSet<>(collector.collectIndexes());
        List<Object> values = new ArrayList<>();
        for (int i : indexes) {
            values.add(translator.index2value(i));
        }
        return new IndexFilter(translator.getTitle(), NbBundle.getMessage(PkgFilterProvider.class, "Descr_FILTER", values),
                indexes);
    }

    private final class IndexFilter implements FilterSettings {
        private final String name;
        private final String description;
        private final Set<Integer> indexes;
        /**
         * Created on the first accept call and replaced whenever the ticket configuration changes;
         * it is read and written only inside the synchronized accept.
         */
        private IndexAnalyzer analyzer;

        IndexFilter(String name, String description, Set<Integer> indexes) {
            this.name = name;
            this.description = description;
            this.indexes = indexes;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String describe() {
            return description;
        }

        @Override
        public synchronized boolean accept(TicketNumbers ticket) throws IOException {
            TicketConfig config = ticket.getConfig();
            if (null == analyzer || !config.equals(ApiAccessor.DEFAULT.getDrawConfig(analyzer))) {
                analyzer = factory.createAnalyzer(config);
                analyzer.prepare(Lookups.singleton(drawAccessor));
            }
            // The ticket's indexes are those whose counts it raises.
            Counter counter = ApiAccessor.DEFAULT.getCounter(analyzer, counterIndex);
            // Snapshot of every count before this ticket is analysed; for example, if index 3
            // counted 10 before and 11 after, the ticket has index 3.
            long[] before = new long[counter.getSize()];
            for (int i = 0; i < before.length; i++) {
                before[i] = counter.getCount(i);
            }
            // The position -1 makes the counter count the ticket without recording any draw
            // position.
            analyzer.analyze(ticket, -1);
            // The first selected index whose count rose accepts the ticket; with no indexes
            // selected, every ticket is rejected.
            for (int i : indexes) {
                if (counter.getCount(i) > before[i]) {
                    return true;
                }
            }
            return false;
        }
    }
}
