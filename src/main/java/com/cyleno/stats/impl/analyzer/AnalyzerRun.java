package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.wn.WinningNumbersImpl;

import java.io.IOException;

import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

/**
 * Runs the index analyzers of an input over its draws.
 */
public final class AnalyzerRun {

	private static final RequestProcessor RP = new RequestProcessor(AnalyzerRun.class);

	/**
	 * Prepares each index analyzer of the input with its draws and feeds it the ticket of every
	 * draw. Returns the analyzers, or null when the controller cancelled the run.
	 */
	public static IndexAnalyzer[] run(AnalyzerInput input, TaskController controller) throws IOException {
		final DrawAccessor draws = input.createDrawAccessor(controller);
		final IndexAnalyzer[] analyzers = input.createIndexAnalyzers();
		final Lookup context = Lookups.singleton(draws);
		for (IndexAnalyzer a : analyzers)
			a.prepare(context);
		if (input.isAnalyzeDraws()) {
			for (int i = 0; i < draws.getDrawCount(); i++) {
				if (controller.isCancelRequested())
					return null;
				TicketNumbers tn = WinningNumbersImpl.draw2ticket(draws.getDraw(i));
				for (IndexAnalyzer a : analyzers)
					a.analyze(tn, i);
			}
		}
		return analyzers;
	}

	/** Runs the input in the background, then shows its results in a window. */
	static void start(final AnalyzerInput input) {
		RP.post(() -> {
			try {
				final IndexAnalyzer[] analyzers = run(input, new TaskController());
				SwingUtilities.invokeLater(() -> ResultsView.show(input.describe(), analyzers));
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		});
	}
}
