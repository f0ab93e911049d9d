package com.cyleno.stats.impl.analyzer;

import com.cyleno.ui.impl.ExtendedTableModel;

import javax.swing.table.TableRowSorter;

/**
 * Sorts a statistic's table by its values or occurrences, keeping the sort when counts change.
 */
class StatsTableSorter extends TableRowSorter<ExtendedTableModel> {

	StatsTableSorter(ExtendedTableModel model) {
		super(model);
		setSortsOnUpdates(true);
	}
}
