package com.cyleno.numbergroups.api;

import com.cyleno.numbergroups.impl.Accessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named set of number groups; equal sets have the same name and equal groups in the same order.
 */
public final class NumberGroupSet implements Serializable {
	private static final long serialVersionUID = 1L;

	static {
		Accessor.DEFAULT = new Accessor() {
			@Override
			public NumberGroupSet createNumberGroupSet(String displayName, List<NumberGroup> groups) {
				return new NumberGroupSet(displayName, groups);
			}
		};
	}

	private final String displayName;
	private final ArrayList<NumberGroup> groups;

	private NumberGroupSet(String displayName, List<NumberGroup> groups) {
		this.displayName = displayName;
		this.groups = new ArrayList<NumberGroup>(groups);
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The groups, in order. */
	public List<NumberGroup> getGroups() {
		return groups;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NumberGroupSet && displayName.equals(((NumberGroupSet) o).displayName)
				&& groups.equals(((NumberGroupSet) o).groups);
	}

	@Override
	public int hashCode() {
		return displayName.hashCode() * 31 + groups.hashCode();
	}

	/** The name, as lists show it. */
	@Override
	public String toString() {
		return displayName;
	}
}
