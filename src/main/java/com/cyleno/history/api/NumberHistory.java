package com.cyleno.history.api;

import com.cyleno.core.api.TicketConfig;

/**
 * The main numbers of the draws of a history, one level per draw, level 0 the latest.
 */
public final class NumberHistory {
    private final int[][] numbers;
    private final TicketConfig drawConfig;

    NumberHistory(int[][] numbers, TicketConfig drawConfig) {
        this.numbers = numbers;
        this.drawConfig = drawConfig;
    }

    /** Number of levels, less than the settings depth when fewer draws are held. */
    public int getDepth() {
        return numbers.length;
    }

    /**
     * The difference of the number to the nearest main number of the pool drawn at the level (0
     * when the number was drawn there); -1 when the level holds no number of the pool.
     */
    public int getDifference(int level, int number, String poolId) {
        int res = -1;
        if (level < numbers.length) {
            for (int i = 0; i < numbers[level].length; i++) {
                int diff = Math.abs(number - numbers[level][i]);
                if (drawConfig.getMainNumberPoolId(i).equals(poolId) && (res < 0 || diff < res)) {
                    res = diff;
                }
            }
        }
        return res;
    }
}
