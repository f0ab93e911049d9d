package com.cyleno.stats.api;

/**
 * Registered in the default Lookup, makes the extension of each analyzer table.
 */
public interface AnalyzerTableExtensionProvider {

    AnalyzerTableExtension createExtension();
}
