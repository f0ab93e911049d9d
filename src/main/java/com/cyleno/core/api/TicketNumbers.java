package com.cyleno.core.api;

import com.cyleno.core.api.wn.Draw;

import java.util.Arrays;

/**
 * The numbers of one ticket. A negative number is a masked position that holds no number.
 */
public final class TicketNumbers {
    private final TicketConfig config;
    private final int[] numbers;
    /** The draw the ticket was made from, null for any other ticket. */
    private final Draw draw;

    public TicketNumbers(TicketConfig config, int[] numbers) {
        this(config, numbers, null);
    }

    public TicketNumbers(TicketConfig config, int[] numbers, Draw draw) {
        this.config = config;
        this.numbers = numbers;
        this.draw = draw;
    }

    public Draw getDraw() {
        return draw;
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
