/*
 * Builds its data once, in the constructor: every number of the current ticket's range is tested
 * against each group of the set. The matches become one column per group, and the longest column
 * sets the row count. Table queries are then answered from these lists, so a later change to the
 * lottery or to the groups is not seen.
 */
package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;
import com.cyleno.ui.impl.ExtendedTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A column for each group of a set, holding the {@link PoolNumber}s of the current lottery's
 * ticket that belong to the group; shorter columns end in empty cells.
 */
class TableModelImpl extends ExtendedTableModel {
	private final List<NumberGroup> groups;
	private final List<List<PoolNumber>> columns = new ArrayList<List<PoolNumber>>();
	private int rowCount = 0;

	TableModelImpl(NumberGroupSet set) {
		groups = set.getGroups();
		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		// Only the first main pool is tested, so groups that match other pools show no numbers.
		String poolId = config.getMainNumberPoolId(0);
		for (NumberGroup group : groups) {
			List<PoolNumber> column = new ArrayList<PoolNumber>();
			for (int n = config.getMinNumber(); n <= config.getMaxNumber(); n++) {
				if (group.contains(n, poolId)) {
					column.add(new PoolNumber(poolId, n));
				}
			}
			columns.add(column);
			// For example, columns of 10, 3 and 7 numbers give 10 rows.
			rowCount = Math.max(rowCount, column.size());
		}
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public int getColumnCount() {
		return groups.size();
	}

	@Override
	public String getColumnName(int column) {
		return groups.get(column).getDisplayName();
	}

	@Override
	public Object getValueAt(int row, int column) {
		List<PoolNumber> numbers = columns.get(column);
		// Rows past the end of a shorter column read as empty cells.
		return row < numbers.size() ? numbers.get(row) : null;
	}
}
