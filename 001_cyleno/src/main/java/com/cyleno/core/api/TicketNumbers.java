package com.cyleno.core.api;

import java.util.Arrays;

/**
 * The numbers of one ticket. A negative number is a masked position that holds no number.
 */
public final class TicketNumbers {
    private final TicketConfig config;
    private final int[] numbers;

    public TicketNumbers(TicketConfig config, int[] numbers) {
        this.config = config;
        this.numbers = numbers;
    }

    public TicketConfig getConfig() {
        return config;
    }

    public int getMainNumberCount() {
        return config.getMainNumberCount();
    }

    public boolean isMaskedAt(int index) {
        return numbers[index] < 0;
    }

    public int getNumberAt(int index) {
        return numbers[index];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TicketNumbers && config.equals(((TicketNumbers) o).config)
                && Arrays.equals(numbers, ((TicketNumbers) o).numbers);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(numbers);
    }

    @Override
    public String toString() {
        return Arrays.toString(numbers);
    }
}
