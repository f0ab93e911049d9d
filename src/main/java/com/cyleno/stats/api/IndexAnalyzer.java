package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.stats.impl.counter.Counter;

import java.io.IOException;

import org.openide.util.Lookup;

/**
 * An analyzer that maps each ticket to indexes of its properties and counts them, one counter per
 * property. It is prepared once, then fed the tickets one at a time.
 */
public abstract class IndexAnalyzer extends Analyzer {

    static {
        ApiAccessor.DEFAULT = new AccessorImpl();
    }

    private final IndexAnalyzerFactory factory;
    private final TicketConfig config;
    private DrawAccessor drawAccessor;
    private Counter[] counters;
    private int drawPosition = -1;

    protected IndexAnalyzer(IndexAnalyzerFactory factory, TicketConfig config) {
        this.factory = factory;
        this.config = config;
    }

    /**
     * Makes the counters and lets the analyzer read its context (which holds the
     * {@link DrawAccessor} of the draws analysed).
     */
    public final void prepare(Lookup context) throws IOException {
        drawAccessor = context.lookup(DrawAccessor.class);
        counters = new Counter[getPropertyCount()];
        for (int i = 0; i < counters.length; i++) {
            counters[i] = new Counter(getPropertySize(i));
        }
        onPrepare(context);
    }

    /**
     * Counts the ticket; drawPosition is the position of the draw it was made from, -1 when it is
     * not a draw.
     */
    public final void analyze(TicketNumbers tn, int drawPosition) throws IOException {
        this.drawPosition = drawPosition;
        index(tn);
    }

    /** Called by {@link #prepare}, once the counters exist. */
    protected void onPrepare(Lookup context) throws IOException {
    }

    /** Number of properties, each with a counter. */
    protected abstract int getPropertyCount();

    /** Number of indexes of the property. */
    protected abstract int getPropertySize(int propertyIndex);

    /** How many indexes one ticket adds to the property. */
    protected abstract int getValuesPerTicket(int propertyIndex);

    protected abstract String getPropertyLabel(int propertyIndex);

    /** Adds the indexes of the ticket through {@link #addIndex}. */
    protected abstract void index(TicketNumbers tn) throws IOException;

    protected abstract IndexTranslator createTranslator(int propertyIndex) throws IOException;

    /** Counts the index of the property; a negative index means no value and counts nothing. */
    protected final void addIndex(int propertyIndex, int index) {
        if (index >= 0) {
            counters[propertyIndex].add(index, drawPosition);
        }
    }

    IndexAnalyzerFactory getFactory() {
        return factory;
    }

    TicketConfig getConfig() {
        return config;
    }

    DrawAccessor getDrawAccessor() {
        return drawAccessor;
    }

    Counter getCounter(int propertyIndex) {
        return counters[propertyIndex];
    }
}
