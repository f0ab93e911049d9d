package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.ui.impl.ExtendedTableModel;

import org.openide.util.NbBundle;

/**
 * One row per index of a counter: column 0 the value of the index, column 1 its occurrences.
 */
@SuppressWarnings("serial")
class StatsTableModel extends ExtendedTableModel {

	private final Counter counter;
	private final IndexTranslator translator;

	/**
	 * @param factoryClassName the statistic shown
	 * @param config the configuration the counted tickets belong to
	 */
	StatsTableModel(String factoryClassName, Counter counter, IndexTranslator translator, TicketConfig config) {
		this.counter = counter;
		this.translator = translator;
	}

	@Override
	public int getRowCount() {
		return counter.getSize();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		return 0 == column ? translator.getTitle() : NbBundle.getMessage(StatsTableModel.class, "Col_OCCURRENCES");
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// The class of the values, so that numbers of the lottery sort as numbers and may be coloured.
		if (0 == column)
			return getRowCount() > 0 ? translator.index2value(0).getClass() : Comparable.class;
		return Long.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return 0 == column ? translator.index2value(row) : counter.getCount(row);
	}
}
