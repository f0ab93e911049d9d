/*
 * A group covering an inclusive span of main-pool numbers. Membership is two comparisons, and two
 * groups are equal when their name, start and end all match.
 */
package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.numbergroups.api.NumberGroup;

/**
 * The main-pool numbers from a start to an end, both included.
 */
class RangeNumberGroup extends NumberGroup {
	private static final long serialVersionUID = 1L;

	private final int start;
	private final int end;

	RangeNumberGroup(String displayName, int start, int end) {
		super(displayName);
		this.start = start;
		this.end = end;
	}

	@Override
	public boolean contains(int number, String poolId) {
		// With start 5 and end 9, both 5 and 9 belong but 10 does not. A start above the end
		// leaves the group empty.
		return TicketConfig.MAIN_POOL.equals(poolId) && number >= start && number <= end;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RangeNumberGroup && getDisplayName().equals(((RangeNumberGroup) o).getDisplayName())
				&& start == ((RangeNumberGroup) o).start && end == ((RangeNumberGroup) o).end;
	}

	@Override
	public int hashCode() {
		return getDisplayName().hashCode() * 31 + start * 101 + end;
	}
}
