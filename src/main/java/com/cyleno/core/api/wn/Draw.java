/*
 * Holds one draw's date with its main and bonus numbers: draws order by date alone, while equality
 * also compares both number arrays.
 */
package com.cyleno.core.api.wn;

import java.util.Arrays;

/**
 * One draw: its date and the numbers drawn.
 */
public final class Draw implements Comparable<Draw> {
    private final DrawDate date;
    private final int[] mainNumbers;
    private final int[] bonusNumbers;

    /**
     * The arrays are stored without copying, so whoever passes them in must not change them
     * afterwards.
     */
    Draw(DrawDate date, int[] mainNumbers, int[] bonusNumbers) {
        this.date = date;
        this.mainNumbers = mainNumbers;
        this.bonusNumbers = bonusNumbers;
    }

    public DrawDate getDate() {
        return date;
    }

    /**
     * Returns a copy, so DrawSorter can sort it without changing this draw.
     */
    public int[] getMainNumbers() {
        return mainNumbers.clone();
    }

    public int[] getBonusNumbers() {
        return bonusNumbers.clone();
    }

    @Override
    public int compareTo(Draw o) {
        return date.compareTo(o.date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Draw && date.equals(((Draw) o).date)
                && Arrays.equals(mainNumbers, ((Draw) o).mainNumbers)
                && Arrays.equals(bonusNumbers, ((Draw) o).bonusNumbers);
    }

    @Override
    public int hashCode() {
        // Bonus numbers are left out of the hash, but equal draws still hash alike.
        return date.hashCode() * 31 + Arrays.hashCode(mainNumbers);
    }

    @Override
    public String toString() {
        return date + " " + Arrays.toString(mainNumbers) + " " + Arrays.toString(bonusNumbers);
    }
}
