/*
 * A group of main-pool numbers listed one by one. They are stored sorted and without repeats, so
 * membership is a binary search. Equality and hash depend on the name and the numbers.
 */
package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.numbergroups.api.NumberGroup;

import java.util.Arrays;

/**
 * Main-pool numbers picked one by one.
 */
class DiscreteNumberGroup extends NumberGroup {
	private static final long serialVersionUID = 1L;

	/** Sorted, without repeats. */
	private final int[] numbers;

	DiscreteNumberGroup(String displayName, int[] numbers) {
		super(displayName);
		// The sort is what makes the binarySearch in contains correct; for example {7, 3, 7} is
		// stored as {3, 7}.
		this.numbers = Arrays.stream(numbers).distinct().sorted().toArray();
	}

	/** An empty group the user fills in. */
	static DiscreteNumberGroup createDefault(String displayName) {
		return new DiscreteNumberGroup(displayName, new int[0]);
	}

	@Override
	public boolean contains(int number, String poolId) {
		// Any pool other than the main pool has no members here.
		return TicketConfig.MAIN_POOL.equals(poolId) && Arrays.binarySearch(numbers, number) >= 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DiscreteNumberGroup && getDisplayName().equals(((DiscreteNumberGroup) o).getDisplayName())
				&& Arrays.equals(numbers, ((DiscreteNumberGroup) o).numbers);
	}

	@Override
	public int hashCode() {
		return getDisplayName().hashCode() * 31 + Arrays.hashCode(numbers);
	}
}
