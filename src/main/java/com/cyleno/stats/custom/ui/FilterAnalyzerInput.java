/*
 * Feeds an analysis run with draws passed through a draw filter and one index analyzer built for
 * that filter's draw configuration. The analyzer factory and description are read from the custom
 * analyzer once, when create builds the input. Each createIndexAnalyzers call then builds a new
 * analyzer from the stored factory.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.stats.api.Analyzer;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.custom.CustomAnalyzer;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.stats.impl.analyzer.AnalyzerInput;

/**
 * AnalyzerInput for a custom analyzer over filtered draws.
 */
class FilterAnalyzerInput implements AnalyzerInput {

	private final IndexAnalyzerFactory analyzerFactory;

	private final DrawFilter drawFilter;

	/** Holds description for the input - taken from the custom analyzer. */
	private final String description;

	private FilterAnalyzerInput(CustomAnalyzer customAnalyzer, DrawFilter drawFilter) {
		this.analyzerFactory = customAnalyzer.createIndexAnalyzerFactory();
		this.drawFilter = drawFilter;
		this.description = customAnalyzer.getDescription();
	}

	public static AnalyzerInput create(CustomAnalyzer customAnalyzer, DrawFilter drawFilter) {
		return new FilterAnalyzerInput(customAnalyzer, drawFilter);
	}

	@Override
	public boolean isDrawInput() {
		return true;
	}

	@Override
	public DrawAccessor createDrawAccessor(TaskController controller) {
		// Draws come from the default accessor, limited by the same filter whose configuration
		// sizes the analyzer.
		return ApiAccessor.DEFAULT.createDrawAccessor(drawFilter);
	}

	@Override
	public Analyzer[] createAnalyzers() {
		// The plain analyzer list is the index analyzer array, since this input reports having
		// index analyzers.
		return createIndexAnalyzers();
	}

	@Override
	public IndexAnalyzer[] createIndexAnalyzers() {
		// Builds one analyzer per call, matched to the filter's draw configuration.
		return new IndexAnalyzer[]{analyzerFactory.createAnalyzer(drawFilter.getDrawConfig())};
	}

	@Override
	public boolean isAnalyzeDraws() {
		return true;
	}

	@Override
	public String describe() {
		return description;
	}

	@Override
	public boolean hasIndexAnalyzers() {
		return true;
	}
}
