/*
 * Feeds a few made-up draws into the WinningNumbersImpl singleton, runs the history analyzers and
 * evaluator registered under the Statistics folders over them, and compares per-level counts and
 * values with hand-worked results. open sets the history depth in Settings before opening the
 * lottery. It then adds the draws, spread perDay to a day, and builds an accessor over every draw.
 * analyze feeds each draw back as a ticket together with its index. Settings is process-wide, so
 * the value captured at construction is put back after each test.
 */
package com.cyleno.history.stats;

import static org.junit.Assert.*;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.history.api.Settings;
import com.cyleno.stats.api.AnalyzerFactory;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.EvaluatorFactory;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexEvaluator;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.wn.WinningNumbersImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The history statistics over four GB Lotto draws, depth 2 (level 0 is the draw before a ticket,
 * level 1 the one before that), as registered and from behind the licence check.
 */
public class HistoryStatsTest {
    /**
     * The sums are noted because the sum-difference analyzer compares them between draws.
     */
    private static final int[][] DRAWS = {
        {1, 2, 3, 4, 5, 6},         // sum 21
        {2, 4, 6, 8, 10, 12},       // sum 42
        {1, 3, 5, 7, 9, 17},        // sum 42
        {10, 20, 30, 40, 41, 42},   // sum 183
    };
    /**
     * Read when the test instance is built, before setUp replaces the current Settings.
     */
    private final Settings saved = Settings.getCurrent();
    private WinningNumbersImpl wn;
    private DrawAccessor accessor;

    @Before
    public void setUp() {
        // Depth 2, one draw a day and the same bonus 49 on every draw.
        open("_europe/GB_lotto", 2, DRAWS, 1, new int[]{49});
    }

    /** Opens the lottery with the draws, {@code perDay} draws a day, and an accessor over all of them. */
    private void open(String lottery, int depth, int[][] numbers, int perDay, int[] bonus) {
        // Set first, so every analyzer and evaluator made afterwards sees this depth.
        Settings.setCurrent(new Settings(depth));
        Lottery.open(lottery);
        wn = WinningNumbersImpl.getInstance();
        List<Draw> draws = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            // Draw i falls on day i / perDay with label i % perDay; with perDay 2, draw 5 is day
            // 2, label 1, which is 172,800,000 ms after the base time.
            draws.add(wn.getDrawFactory().createDraw(DrawDate.create(wn,
                    new Date(1_000_000_000_000L + i / perDay * 86_400_000L), (short) (i % perDay)), numbers[i], bonus));
        }
        wn.addDraws(draws);
        // The filter takes every draw and hands on the opened game's draw configuration, so the
        // accessor covers the whole history.
        accessor = ApiAccessor.DEFAULT.createDrawAccessor(new DrawFilter() {
            public TicketConfig getDrawConfig() {
                return wn.getDrawConfig();
            }

            public boolean accept(Draw draw) {
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        Settings.setCurrent(saved);
    }

    /**
     * Returns the first registered object of the given type in the folder and fails the test if
     * there is none.
     */
    private static <T> T registered(String folder, Class<T> type) {
        for (Object o : Lookups.forPath(folder).lookupAll(Object.class)) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        throw new AssertionError(type + " not in " + folder);
    }

    /** Runs the analyzer over the draws as the analyzer's run does; the counts of each level. */
    private long[][] analyze(Class<? extends AnalyzerFactory> type) throws Exception {
        AnalyzerFactory f = registered("Statistics/Analyzers", type);
        // The factory reports no licence, yet the analyzer is still created and run here.
        assertFalse(f.checkLicense());
        IndexAnalyzer a = (IndexAnalyzer) f.createAnalyzer(wn.getTicketConfig());
        a.prepare(Lookups.singleton(accessor));
        for (int i = 0; i < accessor.getDrawCount(); i++) {
            // The index i is passed along with the draw's ticket, so each draw is analyzed in its
            // own place in the history.
            a.analyze(WinningNumbersImpl.draw2ticket(accessor.getDraw(i)), i);
        }
        // Copies each counter into a plain array, one row per index of the analyzer.
        long[][] res = new long[ApiAccessor.DEFAULT.getIndexCount(a)][];
        for (int p = 0; p < res.length; p++) {
            Counter c = ApiAccessor.DEFAULT.getCounter(a, p);
            res[p] = new long[c.getSize()];
            for (int i = 0; i < res[p].length; i++) {
                res[p][i] = c.getCount(i);
            }
        }
        return res;
    }

    @Test
    public void uniqueNumberDifferencesPerLevel() throws Exception {
        // draw 0 has no history; draw 1 vs draw 0: {0,2,4,6}; draw 2: {1,5} and {0,1,3,11};
        // draw 3: six different distances at both levels
        long[][] counts = analyze(UniqueNumDiffsIndexAnalyzerFactory.class);
        // At level 0, draws 1, 2 and 3 give sets of 4, 2 and 6 values, so positions 3, 1 and 5
        // each hold one; draw 0 adds nothing.
        assertArrayEquals(new long[]{0, 1, 0, 1, 0, 1}, counts[0]);
        // Level 1 starts at draw 2, whose set has 4 values, and draw 3 adds a set of 6, giving
        // positions 3 and 5.
        assertArrayEquals(new long[]{0, 0, 0, 1, 0, 1}, counts[1]);
    }

    /**
     * All levels share one counter here: draws 1 and 3 give one distinct value each, so position 0
     * holds 2, and draw 2 gives two, so position 1 holds 1.
     */
    @Test
    public void uniqueSumDifferences() throws Exception {
        // draw 1: {42-21}; draw 2: {42-42, 42-21}; draw 3: {183-42, 183-42}
        assertArrayEquals(new long[]{2, 1}, analyze(UniqueSumDiffsIndexAnalyzerFactory.class)[0]);
    }

    @Test
    public void evaluatorPerLevel() throws Exception {
        @SuppressWarnings("unchecked")
        EvaluatorFactory<IndexEvaluator> f = registered("Statistics/Evaluators", EvaluatorFactory.class);
        assertFalse(f.checkLicense());
        IndexEvaluator[] e = f.createEvaluators(wn.getTicketConfig());
        // With depth 2 there is one evaluator per level.
        assertEquals(2, e.length);
        Lookup lkp = Lookups.singleton(accessor);
        // These six numbers match no stored draw, so the evaluators measure them against the
        // latest draws.
        TicketNumbers other = new TicketNumbers(wn.getTicketConfig(), new int[]{11, 21, 31, 41, 43, 45});
        TicketNumbers masked = new TicketNumbers(wn.getTicketConfig(), new int[]{-1, -1, -1, -1, -1, -1});
        // before prepare no ticket has a value
        assertNull(e[0].evaluate(other));
        for (IndexEvaluator ev : e) {
            ev.prepare(lkp);
        }
        // not drawn: against draw 3 {0,1,3}, against draw 2 {2,4,14,24,26,28}
        assertEquals(3, e[0].evaluate(other));
        assertEquals(6, e[1].evaluate(other));
        // draw 2 against draws 1 and 0; draw 1 has one level only, draw 0 none
        assertEquals(2, e[0].evaluate(WinningNumbersImpl.draw2ticket(accessor.getDraw(2))));
        assertEquals(4, e[1].evaluate(WinningNumbersImpl.draw2ticket(accessor.getDraw(2))));
        assertNull(e[1].evaluate(WinningNumbersImpl.draw2ticket(accessor.getDraw(1))));
        assertNull(e[0].evaluate(WinningNumbersImpl.draw2ticket(accessor.getDraw(0))));
        // A ticket of all -1 values yields 0, not null, at level 0.
        assertEquals(0, e[0].evaluate(masked));
    }

    @Test
    public void aDrawThatRepeatsAnEarlierOneIsMeasuredAgainstItsOwnHistory() throws Exception {
        // position 5 repeats position 1; depth 5: draw 5 against positions 4, 3, 2, 1, 0
        open("_usa/CA_daily3", 5, new int[][]{{1, 5, 9}, {3, 1, 4}, {0, 0, 7}, {8, 2, 6}, {5, 5, 5},
            {3, 1, 4}, {9, 0, 2}, {4, 7, 1}}, 2, new int[0]);
        @SuppressWarnings("unchecked")
        EvaluatorFactory<IndexEvaluator> f = registered("Statistics/Evaluators", EvaluatorFactory.class);
        IndexEvaluator[] e = f.createEvaluators(wn.getTicketConfig());
        // Eight draws, two a day, give draw 5 its own day and label even though its numbers equal
        // those of draw 1.
        TicketNumbers draw5 = WinningNumbersImpl.draw2ticket(accessor.getDraw(5));
        // One expected value per level, level 0 being measured against draw 4.
        int[] expected = {3, 2, 2, 1, 3};
        for (int level = 0; level < e.length; level++) {
            e[level].prepare(Lookups.singleton(accessor));
            assertEquals(expected[level], e[level].evaluate(draw5));
        }
        // a value v is counted at index v - 1
        long[][] nums = analyze(UniqueNumDiffsIndexAnalyzerFactory.class);
        // Read as nums[level][v - 1]: at level 1, three draws give the value 2.
        assertEquals(3, nums[1][1]);
        assertEquals(1, nums[2][1]);
        assertEquals(2, nums[3][0]);
        assertEquals(2, nums[4][2]);
        // Sum differences again go into a single counter.
        long[] sums = analyze(UniqueSumDiffsIndexAnalyzerFactory.class)[0];
        assertEquals(1, sums[0]);
        assertEquals(3, sums[3]);
    }
}
