package com.cyleno.stats.api;

/**
 * A statistic run over tickets, made by an {@link AnalyzerFactory}.
 */
public abstract class Analyzer {

    Analyzer() {
    }
}
