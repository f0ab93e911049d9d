/*
 * Implements the package side of ApiAccessor, so code in the impl package can reach the
 * package-private members of IndexAnalyzer and its factory, dispose extensions and build
 * DrawAccessors. Most methods forward to the analyzer's own accessors. IndexAnalyzer's static
 * initializer installs an instance as ApiAccessor.DEFAULT, so that default exists once
 * IndexAnalyzer has been initialized.
 */
package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.wn.WinningNumbersImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ApiAccessor} of this package.
 */
final class AccessorImpl extends ApiAccessor {

    @Override
    public String getDisplayName(IndexAnalyzer analyzer) {
        return analyzer.getFactory().getDisplayName();
    }

    @Override
    public IndexTranslator createTranslator(IndexAnalyzer analyzer, int propertyIndex) throws IOException {
        return analyzer.createTranslator(propertyIndex);
    }

    @Override
    public IndexAnalyzerFactory getFactory(IndexAnalyzer analyzer) {
        return analyzer.getFactory();
    }

    @Override
    public Counter getCounter(IndexAnalyzer analyzer, int propertyIndex) {
        return analyzer.getCounter(propertyIndex);
    }

    @Override
    public TicketConfig getDrawConfig(IndexAnalyzer analyzer) {
        return analyzer.getConfig();
    }

    @Override
    public DrawAccessor getDrawAccessor(IndexAnalyzer analyzer) {
        return analyzer.getDrawAccessor();
    }

    @Override
    public String getDefaultFilterSettingsId(IndexAnalyzerFactory factory) {
        // The factory's class name is the id, so every factory of one class shares one default
        // filter settings id.
        return factory.getClass().getName();
    }

    @Override
    public int convertPropertyIndex(IndexAnalyzer analyzer, int propertyIndex, TicketConfig config) {
        // Same configuration: the property index already fits this analyzer.
        if (config.equals(analyzer.getConfig())) {
            return propertyIndex;
        }
        IndexAnalyzerFactory factory = analyzer.getFactory();
        // Otherwise the index is kept only when the factory supports the other configuration and
        // an analyzer made for it has more properties than the index. For example, index 2 against
        // an analyzer with 2 properties gives -1. The analyzer is created only to read its
        // property count.
        return factory.isSupported(config) && propertyIndex < factory.createAnalyzer(config).getPropertyCount()
                ? propertyIndex : -1;
    }

    @Override
    public int getIndexCount(IndexAnalyzer analyzer) {
        return analyzer.getPropertyCount();
    }

    @Override
    public void initialize(AnalyzerTableExtension extension, Counter counter) {
    }

    @Override
    public void dispose(AnalyzerTableExtension extension) {
        extension.dispose();
    }

    @Override
    public DrawAccessor createDrawAccessor(DrawFilter filter) {
        List<Draw> draws = new ArrayList<>();
        // Walks every draw the WinningNumbersImpl instance holds, in the order it returns them,
        // and keeps those the filter accepts; DrawAccessor then copies and indexes this list.
        for (Draw d : WinningNumbersImpl.getInstance().getDraws()) {
            if (filter.accept(d)) {
                draws.add(d);
            }
        }
        return new DrawAccessor(filter.getDrawConfig(), draws);
    }
}
