package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The draws being analysed, oldest first.
 */
public final class DrawAccessor {
    private final TicketConfig drawConfig;
    private final List<Draw> draws;
    /** Position of the first draw with the main numbers, keyed by those numbers. */
    private final Map<List<Integer>, Integer> positions = new HashMap<>();
    private final Map<Draw, Integer> drawPositions = new HashMap<>();

    DrawAccessor(TicketConfig drawConfig, List<Draw> draws) {
        this.drawConfig = drawConfig;
        this.draws = new ArrayList<>(draws);
        for (int i = 0; i < this.draws.size(); i++) {
            positions.putIfAbsent(key(this.draws.get(i).getMainNumbers()), i);
            drawPositions.put(this.draws.get(i), i);
        }
    }

    private static List<Integer> key(int[] numbers) {
        return Arrays.asList(Arrays.stream(numbers).boxed().toArray(Integer[]::new));
    }

    public TicketConfig getDrawConfig() {
        return drawConfig;
    }

    public int getDrawCount() {
        return draws.size();
    }

    public Draw getDraw(int index) {
        return draws.get(index);
    }

    /**
     * Position of the draw the ticket was made from; for any other ticket the first draw whose
     * main numbers it holds, -1 when none has them.
     */
    public int indexOf(TicketNumbers tn) {
        Integer drawPos = drawPositions.get(tn.getDraw());
        if (null != drawPos) {
            return drawPos;
        }
        int[] numbers = new int[tn.getMainNumberCount()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = tn.getNumberAt(i);
        }
        Integer pos = positions.get(key(numbers));
        return null == pos ? -1 : pos;
    }
}
