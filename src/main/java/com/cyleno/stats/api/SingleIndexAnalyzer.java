/*
 * Adapts IndexAnalyzer to a statistic with exactly one property. Each per-property method is
 * final, ignores the index it is given and forwards to a no-argument abstract variant, and the
 * label is the factory's display name. Subclasses count through addIndex(int), which writes to
 * property 0, the only counter that prepare creates.
 */
package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;

import java.io.IOException;

/**
 * An index analyzer of one property.
 */
public abstract class SingleIndexAnalyzer extends IndexAnalyzer {

    protected SingleIndexAnalyzer(IndexAnalyzerFactory factory, TicketConfig config) {
        super(factory, config);
    }

    @Override
    protected final int getPropertyCount() {
        // One property, so prepare builds a single Counter and every propertyIndex passed in is 0.
        return 1;
    }

    @Override
    protected final int getPropertySize(int propertyIndex) {
        return getPropertySize();
    }

    @Override
    protected final int getValuesPerTicket(int propertyIndex) {
        return getValuesPerTicket();
    }

    @Override
    protected final String getPropertyLabel(int propertyIndex) {
        return getFactory().getDisplayName();
    }

    @Override
    protected final IndexTranslator createTranslator(int propertyIndex) throws IOException {
        return createTranslator();
    }

    protected abstract int getPropertySize();

    protected abstract int getValuesPerTicket();

    protected abstract IndexTranslator createTranslator() throws IOException;

    /** Counts the index; a negative index counts nothing. */
    protected final void addIndex(int index) {
        // Negative indexes are dropped by the two-argument addIndex.
        addIndex(0, index);
    }
}
