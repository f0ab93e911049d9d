/*
 * Narrows AnalyzerFactory so that createAnalyzer returns an IndexAnalyzer, whose counters and
 * translators ApiAccessor code reads.
 */
package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;

import org.openide.util.HelpCtx;

/**
 * Creates {@link IndexAnalyzer}s.
 */
public abstract class IndexAnalyzerFactory extends AnalyzerFactory {

    protected IndexAnalyzerFactory(String displayName, String description, HelpCtx helpCtx) {
        super(displayName, description, helpCtx);
    }

    @Override
    public abstract IndexAnalyzer createAnalyzer(TicketConfig config);
}
