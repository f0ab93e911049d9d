package com.cyleno.history.api;

/**
 * The sums of a history: the sum of a level is the total of the main numbers of the draws from
 * the latest down to that level.
 */
public final class SumHistory {
    /** Sum of the main numbers of each level's draw, latest first. */
    private final int[] drawSums;

    SumHistory(int[] drawSums) {
        this.drawSums = drawSums;
    }

    int getDepth() {
        return drawSums.length;
    }

    int getSum(int level) {
        int sum = 0;
        for (int i = 0; i <= level; i++) {
            sum += drawSums[i];
        }
        return sum;
    }
}
