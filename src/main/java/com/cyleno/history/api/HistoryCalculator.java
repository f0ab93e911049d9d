package com.cyleno.history.api;

import com.cyleno.stats.api.DrawAccessor;

/**
 * Builds the histories of the draws of a {@link DrawAccessor}: the history at a draw holds that
 * draw (level 0) and the draws before it, down to the settings depth.
 */
public final class HistoryCalculator {
    private final DrawAccessor draws;
    private final int depth;

    private HistoryCalculator(DrawAccessor draws, Settings settings) {
        this.draws = draws;
        this.depth = settings.getDepth();
    }

    public static HistoryCalculator create(DrawAccessor draws, Settings settings) {
        return new HistoryCalculator(draws, settings);
    }

    /** The numbers of the history at the draw; -1 gives an empty history. */
    public NumberHistory getNumbers(int drawIndex) {
        return new NumberHistory(levels(drawIndex), draws.getDrawConfig());
    }

    /** The numbers of the history at the latest draw. */
    public NumberHistory getLatestNumbers() {
        return getNumbers(draws.getDrawCount() - 1);
    }

    /** The sums of the history at the draw; -1 gives an empty history. */
    public SumHistory getSums(int drawIndex) {
        int[][] levels = levels(drawIndex);
        int[] sums = new int[levels.length];
        for (int level = 0; level < levels.length; level++) {
            for (int n : levels[level]) {
                sums[level] += n;
            }
        }
        return new SumHistory(sums);
    }

    /** The sums of the history at the latest draw. */
    public SumHistory getLatestSums() {
        return getSums(draws.getDrawCount() - 1);
    }

    /** Main numbers of the draw and the draws before it, latest first, at most depth of them. */
    private int[][] levels(int drawIndex) {
        int[][] res = new int[Math.max(0, Math.min(depth, drawIndex + 1))][];
        for (int level = 0; level < res.length; level++) {
            res[level] = draws.getDraw(drawIndex - level).getMainNumbers();
        }
        return res;
    }
}
