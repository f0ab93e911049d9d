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
    private final String name;
    private final int indexSize;

    protected IndexEvaluator(EvaluatorFactory<?> factory, String name, TicketConfig config, int indexSize) {
        this.name = name;
        this.indexSize = indexSize;
    }

    public String getName() {
        return name;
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
