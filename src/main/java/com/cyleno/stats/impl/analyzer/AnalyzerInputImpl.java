package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.stats.api.Analyzer;
import com.cyleno.stats.api.AnalyzerFactory;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.wn.WinningNumbersImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * The input the analyzer wizard builds: the current lottery's draws (all or the latest ones) and
 * the statistics chosen.
 */
public final class AnalyzerInputImpl implements AnalyzerInput {

	private final TicketConfig config;
	private final AnalyzerSetup setup = new AnalyzerSetup();
	/** How many of the latest draws are analysed; 0 for all. */
	private int lastDraws;

	/** An input over the current lottery's draws. */
	public AnalyzerInputImpl() {
		this.config = WinningNumbersImpl.getInstance().getDrawConfig();
	}

	/** What the analysed draws hold; the statistics must support it. */
	public TicketConfig getTicketConfig() {
		return config;
	}

	public AnalyzerSetup getAnalyzerSetup() {
		return setup;
	}

	public int getLastDraws() {
		return lastDraws;
	}

	/** Analyses the latest count draws; 0 for all. */
	public void setLastDraws(int count) {
		this.lastDraws = Math.max(0, count);
	}

	@Override
	public boolean isDrawInput() {
		return true;
	}

	@Override
	public DrawAccessor createDrawAccessor(TaskController controller) {
		return ApiAccessor.DEFAULT.createDrawAccessor(WinningNumbersImpl.getInstance().createLatestDrawsFilter(lastDraws));
	}

	@Override
	public Analyzer[] createAnalyzers() {
		List<Analyzer> res = new ArrayList<>();
		for (AnalyzerFactory f : setup.getFactories())
			res.add(f.createAnalyzer(config));
		return res.toArray(new Analyzer[0]);
	}

	@Override
	public IndexAnalyzer[] createIndexAnalyzers() {
		List<IndexAnalyzer> res = new ArrayList<>();
		for (AnalyzerFactory f : setup.getFactories())
			if (f instanceof IndexAnalyzerFactory)
				res.add(((IndexAnalyzerFactory) f).createAnalyzer(config));
		return res.toArray(new IndexAnalyzer[0]);
	}

	@Override
	public boolean isAnalyzeDraws() {
		return true;
	}

	@Override
	public String describe() {
		String lottery = Lottery.getCurrent().getName();
		return lastDraws > 0 ? NbBundle.getMessage(AnalyzerInputImpl.class, "Descr_LAST_DRAWS", lastDraws, lottery)
				: NbBundle.getMessage(AnalyzerInputImpl.class, "Descr_ALL_DRAWS", lottery);
	}

	@Override
	public boolean hasIndexAnalyzers() {
		for (AnalyzerFactory f : setup.getFactories())
			if (f instanceof IndexAnalyzerFactory)
				return true;
		return false;
	}

	/** The statistics chosen in the wizard. */
	public static final class AnalyzerSetup {

		private List<AnalyzerFactory> factories = Collections.emptyList();

		public List<AnalyzerFactory> getFactories() {
			return factories;
		}

		public void setFactories(List<AnalyzerFactory> factories) {
			this.factories = factories;
		}
	}
}
