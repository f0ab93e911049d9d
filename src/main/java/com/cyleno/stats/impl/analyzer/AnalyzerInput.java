package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.TaskController;
import com.cyleno.stats.api.Analyzer;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;

/**
 * What an analyzer run works on: the draws and the analyzers to feed them to.
 */
public interface AnalyzerInput {

	/** Whether the input is draws (so a DrawAccessor can be created). */
	boolean isDrawInput();

	/** The draws of the input. */
	DrawAccessor createDrawAccessor(TaskController controller);

	Analyzer[] createAnalyzers();

	IndexAnalyzer[] createIndexAnalyzers();

	/** Whether the draws themselves are fed to the analyzers. */
	boolean isAnalyzeDraws();

	/** The input in words. */
	String describe();

	boolean hasIndexAnalyzers();
}
