package com.cyleno.numbergroups.impl;

import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;

import java.util.List;

/**
 * Creates number group sets, whose constructor the api package keeps to itself.
 */
public abstract class Accessor {
	/** Set when {@link NumberGroupSet} is loaded. */
	public static Accessor DEFAULT;

	static {
		Class<?> c = NumberGroupSet.class;
		try {
			Class.forName(c.getName(), true, c.getClassLoader());
		} catch (ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public abstract NumberGroupSet createNumberGroupSet(String displayName, List<NumberGroup> groups);
}
