/*
 * Shows a grid of boolean results, one row per draw and one column per filter, with a
 * multiplication sign for true cells and null for false ones. Row indices go through the history
 * table's row sorter, so each row lines up with the draw shown beside it in the sorted history
 * table. The column count comes from the first result row.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.ui.impl.ExtendedTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;

class DetailsTableModel extends ExtendedTableModel {

	/** Numbered filter names - column names. */
	private final List<String> names;

	/**
	 * Indexed as results[draw row][filter]; every row is taken to be as long as the first.
	 */
	private final boolean[][] results;

	/** Holds JTable whose row sorter maps the row indices. */
	private final JTable tableHistory;

	public DetailsTableModel(List<? extends FilterSettings> filters, boolean[][] results,
			JTable tableHistory) {
		super();
		this.names = new ArrayList<String>(filters.size());
		for (int i = 0; i < filters.size(); i++) {
			// i + 1 is added before the text is joined, so i = 0 gives "1. " followed by the name.
			this.names.add(i + 1 + ". " + filters.get(i).getDisplayName());
		}
		this.results = results;
		this.tableHistory = tableHistory;
	}

	public boolean isColumnResizable(int columnIndex) {
		return true;
	}

	/**
	 * @see com.cyleno.ui.impl.ExtendedTableModel#getRowCount
	 */

	@Override
	public int getRowCount() {
		return results.length;
	}

	/**
	 * @see com.cyleno.ui.impl.ExtendedTableModel#getColumnCount
	 */

	@Override
	public int getColumnCount() {

		int retval;

		// An empty result array gives zero columns instead of reading results[0].
		if (results.length == 0) {
			retval = 0;
		} else {
			retval = results[0].length;
		}

		return retval;
	}

	/**
	 * @see com.cyleno.ui.impl.ExtendedTableModel#getValueAt
	 */

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// If sorting puts history model row 5 at view row 0, view row 0 here reads results[5].
		rowIndex = tableHistory.convertRowIndexToModel(rowIndex);
		return results[rowIndex][columnIndex] ? "\u00d7" : null;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public int getHorizontalTextAlignment(int columnIndex) {
		return SwingConstants.CENTER;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName
	 */

	@Override
	public String getColumnName(int column) {
		return names.get(column);
	}

	/**
	 * Fixed preferred width of every column.
	 * 
	 * @param columnIndex
	 *          - index of table column.
	 */

	public int getPreferredColumnWidth(int columnIndex) {
		return 80;
	}
}
