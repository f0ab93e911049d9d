/*
 * Drives the number-group Repository through its lifecycle for the GB lotto: the default set;
 * adding, replacing and removing sets; and reading its state back from preferences after terminate
 * and initialize. It also checks the text form of groups parsed by WizardGroupsPanel and the hot
 * and cold set built from the latest draws.
 */
package com.cyleno.numbergroups.impl;

import static org.junit.Assert.*;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.LotteryService;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.numbergroups.api.NumberGroup;
import com.cyleno.numbergroups.api.NumberGroupSet;
import com.cyleno.wn.WinningNumbersImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.openide.util.Lookup;

public class RepositoryTest {

	private static Repository openRepository() throws Exception {
		Lottery.open("_europe/GB_lotto");
		// Dropping the stored node makes initialize start from the default set rather than from an
		// earlier run.
		Lottery.getCurrent().getPreferences().node("numbergroups").removeNode();
		// The repository is looked up among the registered lottery services rather than
		// constructed, so that same instance is compared with getDefault.
		for (LotteryService s : Lookup.getDefault().lookupAll(LotteryService.class)) {
			if (s instanceof Repository) {
				return (Repository) s;
			}
		}
		throw new AssertionError("Repository is not registered");
	}

	@Test
	public void defaultSetChangesAndRestart() throws Exception {
		Repository repo = openRepository();
		repo.initialize();
		assertSame(repo, Repository.getDefault());
		NumberGroupSet def = repo.list()[0];
		assertEquals(1, repo.list().length);
		assertEquals("Default", def.getDisplayName());
		assertTrue(repo.getAnalyzerGroups().contains(def) && repo.getEvaluatorGroups().contains(def));
		assertFalse(repo.getMatrixGroups().contains(def));
		// 1-49 in groups of ten, the last one cut at 49; the table shows a column per group
		TableModelImpl model = new TableModelImpl(def);
		assertEquals(5, model.getColumnCount());
		assertEquals("41-49", model.getColumnName(4));
		// Row 8 of the last column is 41 + 8 = 49; row 9 would be 50, past the range, so it is
		// empty.
		assertEquals(new PoolNumber(TicketConfig.MAIN_POOL, 49), model.getValueAt(8, 4));
		assertNull(model.getValueAt(9, 4));

		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		NumberGroupSet odd = Accessor.DEFAULT.createNumberGroupSet("Beta",
				Arrays.asList(WizardGroupsPanel.parse("Low odd", "1, 3, 5-7", config)));
		// The three flags place a set in the analyzer, evaluator and matrix lists, as the lists
		// read back after the restart show. The returned positions fit a list kept in name order:
		// Beta 0, Copy of Beta 1, Default 2, and after the replace, Gamma 2.
		assertEquals(0, repo.add(odd, false, true, true));
		// Adding the same set again is refused with -1, even with different flags.
		assertEquals(-1, repo.add(odd, true, true, true));
		NumberGroupSet copy = Accessor.DEFAULT.createNumberGroupSet("Copy of Beta", odd.getGroups());
		assertEquals(1, repo.add(copy, false, false, false));
		NumberGroupSet gamma = Accessor.DEFAULT.createNumberGroupSet("Gamma", odd.getGroups());
		assertEquals(2, repo.replace(copy, gamma, true, false, false));
		assertFalse(Arrays.asList(repo.list()).contains(copy));
		// The second remove finds nothing and returns false.
		assertTrue(repo.remove(def));
		assertFalse(repo.remove(def));

		repo.terminate();
		// terminate empties the in-memory list; initialize then reloads what was stored, in the
		// same name order and without the removed default.
		assertEquals(0, repo.list().length);
		repo.initialize();
		assertEquals(Arrays.asList(odd, gamma), Arrays.asList(repo.list()));
		assertEquals(Arrays.asList(gamma), repo.getAnalyzerGroups());
		assertEquals(Arrays.asList(odd), repo.getEvaluatorGroups());
		assertEquals(Arrays.asList(odd), repo.getMatrixGroups());
		repo.terminate();
		// Removes the stored groups so that later runs start from the default set.
		Lottery.getCurrent().getPreferences().node("numbergroups").removeNode();
	}

	@Test
	public void numbersAreWrittenAndReadAsRuns() {
		Lottery.open("_europe/GB_lotto");
		TicketConfig config = Lottery.getCurrent().getTicketConfig();
		NumberGroup range = WizardGroupsPanel.parse("A", " 1 - 10", config);
		assertTrue(range instanceof RangeNumberGroup);
		// Spaces around the dash are accepted and dropped.
		assertEquals("1-10", WizardGroupsPanel.format(range, config));
		NumberGroup some = WizardGroupsPanel.parse("B", "15,3, 7, 12-14", config);
		assertTrue(some instanceof DiscreteNumberGroup);
		assertTrue(some.contains(13, TicketConfig.MAIN_POOL) && !some.contains(11, TicketConfig.MAIN_POOL));
		// The numbers come out sorted, and consecutive ones, including the separately listed 15,
		// merge into one run.
		assertEquals("3, 7, 12-15", WizardGroupsPanel.format(some, config));
		// Each rejected text yields null: empty, outside 1 to 49, a reversed range, not a number,
		// two dashes, and a trailing comma.
		for (String bad : new String[]{"", "0-5", "50-60", "5-3", "a", "1-2-3", "4,"}) {
			assertNull(bad, WizardGroupsPanel.parse("C", bad, config));
		}
	}

	@Test
	public void hotAndColdOfTheLatestDraws() {
		Lottery.open("_europe/GB_lotto");
		WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
		int[][] mains = {{1, 2, 3, 4, 5, 6}, {1, 2, 3, 10, 11, 12}, {1, 2, 10, 20, 21, 22}};
		for (int i = 0; i < mains.length; i++) {
			// Three draws a week apart, each with bonus 30.
			DrawDate date = DrawDate.create(wn, new Date(1700000000000L + i * 86400000L * 7), (short) 0);
			wn.addDraws(Arrays.asList(wn.getDrawFactory().createDraw(date, mains[i], new int[]{30})));
		}
		// The set is built from the latest 2 draws.
		NumberGroupSet set = new HCPanel().createSet(2, 3);
		assertTrue(set.getDisplayName().startsWith("Hot and cold of 2 draws"));
		List<NumberGroup> groups = set.getGroups();
		assertEquals(Arrays.asList("Hot", "Cold"), Arrays.asList(groups.get(0).getDisplayName(), groups.get(1).getDisplayName()));
		for (int n = 1; n <= 49; n++) {
			// 1, 2 and 10 are the only numbers in both of the two latest draws.
			assertEquals("hot " + n, n == 1 || n == 2 || n == 10, groups.get(0).contains(n, TicketConfig.MAIN_POOL));
			// the oldest draw is not counted, so 4, 5 and 6 were never drawn
			assertEquals("cold " + n, n >= 4 && n <= 6, groups.get(1).contains(n, TicketConfig.MAIN_POOL));
		}
	}
}
