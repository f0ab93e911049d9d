package com.cyleno.core.api.wn;

import com.cyleno.core.api.TicketConfig;

import java.util.Arrays;

/**
 * Puts the main numbers of a draw in ascending order, except for games whose digits keep the
 * order they were drawn in.
 */
public final class DrawSorter {
    private final TicketConfig config;

    public DrawSorter(TicketConfig config) {
        this.config = config;
    }

    public Draw sort(Draw draw) {
        if (config.isRepeatAllowed()) {
            return draw;
        }
        int[] main = draw.getMainNumbers();
        Arrays.sort(main);
        return new Draw(draw.getDate(), main, draw.getBonusNumbers());
    }
}
