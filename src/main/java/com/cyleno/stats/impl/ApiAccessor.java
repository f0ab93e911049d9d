package com.cyleno.stats.impl;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.stats.api.AnalyzerTableExtension;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.impl.counter.Counter;

import java.io.IOException;

/**
 * Reaches the members of the statistics api that its users do not see. The api sets
 * {@link #DEFAULT} when it is loaded.
 */
public abstract class ApiAccessor {

    public static ApiAccessor DEFAULT;

    static {
        // Loading IndexAnalyzer sets DEFAULT.
        Class<?> c = IndexAnalyzer.class;
        try {
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The display name of the analyzer's statistic. */
    public abstract String getDisplayName(IndexAnalyzer analyzer);

    public abstract IndexTranslator createTranslator(IndexAnalyzer analyzer, int propertyIndex) throws IOException;

    public abstract IndexAnalyzerFactory getFactory(IndexAnalyzer analyzer);

    /** The counter of the property, once the analyzer is prepared. */
    public abstract Counter getCounter(IndexAnalyzer analyzer, int propertyIndex);

    /** The configuration the analyzer was created for. */
    public abstract TicketConfig getDrawConfig(IndexAnalyzer analyzer);

    /** The draws the analyzer was prepared with, null when none. */
    public abstract DrawAccessor getDrawAccessor(IndexAnalyzer analyzer);

    /** The id under which the filter defaults of the factory's statistic are kept. */
    public abstract String getDefaultFilterSettingsId(IndexAnalyzerFactory factory);

    /**
     * The index of the same property in an analyzer of the factory made for the configuration, -1
     * when that analyzer lacks it.
     */
    public abstract int convertPropertyIndex(IndexAnalyzer analyzer, int propertyIndex, TicketConfig config);

    /** Number of properties of the analyzer. */
    public abstract int getIndexCount(IndexAnalyzer analyzer);

    /** Gives the extension the counter of its table. */
    public abstract void initialize(AnalyzerTableExtension extension, Counter counter);

    public abstract void dispose(AnalyzerTableExtension extension);

    /** The draws of the current lottery that the filter accepts, oldest first. */
    public abstract DrawAccessor createDrawAccessor(DrawFilter filter);
}
