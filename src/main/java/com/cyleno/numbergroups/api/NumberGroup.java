package com.cyleno.numbergroups.api;

import java.io.Serializable;

/**
 * A named group of numbers of a lottery's pools.
 */
public abstract class NumberGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String displayName;

	protected NumberGroup(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** Whether the number of the given pool belongs to this group. */
	public abstract boolean contains(int number, String poolId);

	@Override
	public String toString() {
		return displayName;
	}
}
