package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.ui.api.PresentationHints;

import java.io.IOException;

import org.openide.util.Lookup;

/**
 * Gives one statistic's value of a ticket: the ticket's index among indexSize indexes, shown as a
 * value.
 */
public abstract class IndexEvaluator {
    private final EvaluatorFactory<?> factory;
    private final String name;
    private final TicketConfig config;
    private final int indexSize;

    protected IndexEvaluator(EvaluatorFactory<?> factory, String name, TicketConfig config, int indexSize) {
        this.factory = factory;
        this.name = name;
        this.config = config;
        this.indexSize = indexSize;
    }

    public EvaluatorFactory<?> getFactory() {
        return factory;
    }

    public String getName() {
        return name;
    }

    public TicketConfig getConfig() {
        return config;
    }

    /** Reads the context, which holds the {@link DrawAccessor} of the draws evaluated against. */
    public void prepare(Lookup lkp) throws IOException {
    }

    /** The value of the ticket, null when it has none. */
    public Comparable evaluate(TicketNumbers tn) {
        int index = toIndex(tn);
        return index < 0 || index >= indexSize ? null : toValue(index);
    }

    /** The index of the ticket, -1 when it has none. */
    protected abstract int toIndex(TicketNumbers tn);

    protected abstract Comparable toValue(int valueIndex);

    public abstract PresentationHints getPresentationHints();
}
