package com.cyleno.stats.impl.counter;

import java.util.Arrays;

/**
 * Occurrences of each index of one analyzer property. When draws are analysed, it also keeps the
 * positions of the draws that gave each index.
 */
public final class Counter {
    private final long[] counts;
    private final int[][] positions;
    private final int[] positionCounts;
    private long total;
    private boolean drawsAnalysed;

    /** Creates a counter of indexes 0 to size - 1. */
    public Counter(int size) {
        counts = new long[size];
        positions = new int[size][];
        positionCounts = new int[size];
    }

    /** Number of indexes. */
    public int getSize() {
        return counts.length;
    }

    /** Occurrences of the index. */
    public long getCount(int index) {
        return counts[index];
    }

    /** Occurrences of all indexes. */
    public long getTotal() {
        return total;
    }

    /**
     * Counts one occurrence of the index; drawPosition is the position of the analysed draw, or -1
     * when the ticket is not a draw.
     */
    public void add(int index, int drawPosition) {
        counts[index]++;
        total++;
        if (drawPosition >= 0) {
            drawsAnalysed = true;
            int[] p = positions[index];
            if (null == p || positionCounts[index] == p.length) {
                positions[index] = p = null == p ? new int[8] : Arrays.copyOf(p, p.length * 2);
            }
            p[positionCounts[index]++] = drawPosition;
        }
    }

    /**
     * The draw positions of each index in the order they were counted, or null when no draw was
     * analysed.
     */
    public int[][] getIntervalDetails() {
        if (!drawsAnalysed) {
            return null;
        }
        int[][] res = new int[counts.length][];
        for (int i = 0; i < res.length; i++) {
            res[i] = null == positions[i] ? new int[0] : Arrays.copyOf(positions[i], positionCounts[i]);
        }
        return res;
    }
}
