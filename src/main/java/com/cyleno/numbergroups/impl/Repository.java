package com.cyleno.numbergroups.impl;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.LotteryService;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;
import com.cyleno.serialization.api.Serialization;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Parameters;

/**
 * Manages the storage and retrieval of groups of sets of numbers. 
 * 
 * @see #initialize()
 * @see #list()
 */
public class Repository implements LotteryService {


	/**
	 * Only one instance may exist; a second construction throws. The first one becomes the
	 * default.
	 */
	public Repository() {
		synchronized (LOCK_INIT) {
			if (defaultInstance != null) {
				throw new IllegalStateException("Instance already exists");
			}
			defaultInstance = this;
		}
	}

	/**
	 * Returns the constructed instance when there is one. Otherwise returns the Lookup result,
	 * which is null if nothing is registered.
	 */
	public static Repository getDefault() {
		// prefer the instance that has already been created
		if (null != defaultInstance) {
			return defaultInstance;
		}
		return Lookup.getDefault().lookup(Repository.class);
	}


	/**
	 * Loads the stored number group sets, creating a default set if none are stored.
	 */
	@Override
	public void initialize() {
		// When nothing is stored, a default set is created and shown in the analyzer and evaluator
		// lists but not in the matrix. Stored sets are sorted by name after loading, whatever
		// their storage order.
		synchronized (numberGroups) {
			load();
			if (numberGroups.isEmpty()) {
				// make a default number group set
				numberGroups.add(createDefaultGroupSet());
				analyzerGroups.addAll(numberGroups);
				evaluatorGroups.addAll(numberGroups);
			}
			// sort groups by name
			final Collator collator = Collator.getInstance();
			Collections.sort(numberGroups, new Comparator<NumberGroupSet>() {
				@Override
				public int compare(NumberGroupSet o1, NumberGroupSet o2) {
					return collator.compare(o1.getDisplayName(), o2.getDisplayName());
				}
			});
		}
	}

	/**
	 * Saves and then clears the internal list of groups.
	 */
	@Override
	public void terminate() {
		// Saves before clearing; reversing the order would write an empty repository.
		synchronized (numberGroups) {
			save();
			numberGroups.clear();
			analyzerGroups.clear();
			evaluatorGroups.clear();
			matrixGroups.clear();
		}
	}

	/**
	 * Returns the current list of defined number groups.
	 * @return List of groups. It will never return null, but may have zero size.
	 */
	public NumberGroupSet[] list() {
		synchronized (numberGroups) {
			// Returns a snapshot; later changes to the repository do not affect it.
			return numberGroups.toArray(new NumberGroupSet[numberGroups.size()]);
		}
	}

	/**
	 * Loads the number group sets from the preferences.
	 */
	private void load() {
		Preferences prefs = getPreferences();
		// A missing count reads as 0, so nothing loads and initialize creates the default set.
		int count = prefs.getInt("count", 0);
		Logger.getLogger(Repository.class.getName()).log(Level.INFO, "Number groups to load: {0}", count);

		Serialization ser = Serialization.getDefault();
		for (int i = 0; i < count; i++) {
			NumberGroupSet set = ser.readObject(NumberGroupSet.class, prefs, "group_" + i);
			// An unreadable entry is logged and skipped along with its membership flags. The next
			// save renumbers the remaining sets from 0.
			if (null == set) {
				Logger.getLogger(Repository.class.getName()).log(Level.INFO, "Error while reading number group set {0}, content={1}", new Object[]{i, prefs.get("group_" + i, null)});//NOI18N
			} else {
				numberGroups.add(set);
				if (prefs.getBoolean("analyzer_" + i, false)) {
					analyzerGroups.add(set);
				}
				if (prefs.getBoolean("evaluator_" + i, false)) {
					evaluatorGroups.add(set);
				}
				if (prefs.getBoolean("matrix_" + i, false)) {
					matrixGroups.add(set);
				}
			}
		}

	}

	/**
	 * Save objects to preferences.
	 */
	void save() {
		// Keys are group_i, analyzer_i, evaluator_i and matrix_i for i below count. Entries left
		// over from a larger earlier count stay stored, but load ignores them because it reads
		// only up to count.
		Preferences prefs = getPreferences();
		prefs.putInt("count", numberGroups.size());

		Serialization ser = Serialization.getDefault();
		for (int i = 0; i < numberGroups.size(); i++) {
			NumberGroupSet set = numberGroups.get(i);
			ser.writeObject(set, prefs, "group_" + i);
			prefs.putBoolean("analyzer_" + i, analyzerGroups.contains(set));
			prefs.putBoolean("evaluator_" + i, evaluatorGroups.contains(set));
			prefs.putBoolean("matrix_" + i, matrixGroups.contains(set));
		}

	}

	/**
	 * Get the preferences node for storing the serialized sets.
	 *
	 * @return preferences for groups
	 */
	private Preferences getPreferences() {
		return Lottery.getCurrent().getPreferences().node("numbergroups");
	}

	/**
	 * Creates a default group of sets of numbers. 
	 * <p>
	 * The set is built from consecutive subranges of the number range
	 * of the current lottery.
	 */
	private NumberGroupSet createDefaultGroupSet() {
		return createRangeGroups(NbBundle.getMessage(Repository.class, "Lbl_DEFAULT_Name"));
	}

	/**
	 * Returns groups that should be available in the Analyzer.
	 * @return List of groups
	 */
	public List<? extends NumberGroupSet> getAnalyzerGroups() {
		// Returns the internal list itself, so callers see later changes.
		return analyzerGroups;
	}

	/**
	 * Returns groups that should be available in the Evaluator context.
	 * @return List of groups
	 */
	public List<? extends NumberGroupSet> getEvaluatorGroups() {
		return evaluatorGroups;
	}


	/**
	 * Returns groups that should be available in the combination matrix panel.
	 * @return List of groups
	 */
	public List<? extends NumberGroupSet> getMatrixGroups() {
		return matrixGroups;
	}

	NumberGroupSet createDiscreteGroups(String displayName) {
		int groupCount = 5;
		ArrayList<NumberGroup> groups = new ArrayList<NumberGroup>(groupCount);
		// Five groups, labelled with numbers 1 to 5.
		for (int i = 0; i < groupCount; i++) {
			groups.add(DiscreteNumberGroup.createDefault(NbBundle.getMessage(Repository.class, "Lbl_GROUP", i + 1)));
		}
		return Accessor.DEFAULT.createNumberGroupSet(displayName, groups);
	}


	/**
	 * Create a set of subranges for the current lottery.
	 * The subranges start from the minimum number to the maximum number
	 * and cover the entire range between.
	 * <p>
	 * Each subrange is 10 numbers wide; 5 numbers if the overall number
	 * range is smaller than 25, and half the range if it is smaller than 10.
	 * 
	 * @param displayName the name of the set
	 * @return The groups. This method never returns null.
	 */

	NumberGroupSet createRangeGroups(String displayName) {
		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		int minNumber = config.getMinNumber();
		int maxNumber = config.getMaxNumber();
		int range = config.getNumberRange();
		int groupSize = 10;
		if (range < 25) {
			groupSize = 5;
		}
		// ranges that are smaller than the group size
		if (range < 10) {
			groupSize = range / 2;
		}
		// Rounded up so the last partial group is included. With min 1, max 49, range 49: size 10,
		// count 5, the last group 41-50 is clipped to 41-49. With range 9: size 4, count 3, giving
		// 1-4, 5-8, 9-9.
		int groupCount = range / groupSize;
		if ((range % groupSize) > 0) {
			groupCount += 1;
		}
		ArrayList<NumberGroup> groups = new ArrayList<NumberGroup>(groupCount);
		for (int i = 0; i < groupCount; i++) {
			int start = minNumber + i * groupSize;
			int end = start + groupSize - 1; // end is inclusive in numbers
			// the last group may extend past the end of the range,
			// use the maximum number as its end
			if (i == (groupCount - 1)) {
				end = Math.min(maxNumber, end);
			}
			groups.add(new RangeNumberGroup(start + "-" + end, start, end));
		}
		return Accessor.DEFAULT.createNumberGroupSet(displayName, groups);
	}


	int add(NumberGroupSet newSet, boolean analyzer, boolean evaluator, boolean matrix) {
		Parameters.notNull("newSet", newSet);
		synchronized (numberGroups) {
			// An equal set is already stored: nothing changes, the flags are ignored and -1 is
			// returned.
			if (numberGroups.contains(newSet)) {
				return -1;
			}
			numberGroups.add(newSet);
			if (analyzer) {
				analyzerGroups.add(newSet);
			}
			if (evaluator) {
				evaluatorGroups.add(newSet);
			}
			if (matrix) {
				matrixGroups.add(newSet);
			}
			// sort groups by name
			final Collator collator = Collator.getInstance();
			Collections.sort(numberGroups, new Comparator<NumberGroupSet>() {
				@Override
				public int compare(NumberGroupSet o1, NumberGroupSet o2) {
					return collator.compare(o1.getDisplayName(), o2.getDisplayName());
				}
			});
			// Position after sorting by name, which the panel uses for selection.
			return numberGroups.indexOf(newSet);
		}
	}

	boolean remove(NumberGroupSet set) {
		Parameters.notNull("newSet", set);
		synchronized (numberGroups) {
			analyzerGroups.remove(set);
			evaluatorGroups.remove(set);
			matrixGroups.remove(set);
			// Memberships are removed first. The result says whether the set was in the main list.
			return numberGroups.remove(set);
		}
	}

	int replace(NumberGroupSet oldSet, NumberGroupSet newSet, boolean analyzer, boolean evaluator, boolean matrix) {
		Parameters.notNull("oldSet", oldSet);
		Parameters.notNull("newSet", newSet);
		// Locks held by the same thread can be reentered, so remove and add run as one step for
		// other threads that lock numberGroups.
		synchronized (numberGroups) {
			remove(oldSet);
			return add(newSet, analyzer, evaluator, matrix);
		}
	}

	private static final Object LOCK_INIT = new Object();
	private static Repository defaultInstance = null;
	/**
	 * numberGroups is also the lock that guards all four lists.
	 */
	private final ArrayList<NumberGroupSet> numberGroups = new ArrayList<NumberGroupSet>(30);
	private final ArrayList<NumberGroupSet> analyzerGroups = new ArrayList<NumberGroupSet>(30);
	private final ArrayList<NumberGroupSet> evaluatorGroups = new ArrayList<NumberGroupSet>(30);
	private final ArrayList<NumberGroupSet> matrixGroups = new ArrayList<NumberGroupSet>(30);

}
