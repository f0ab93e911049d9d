package com.cyleno.wn.update;

import com.cyleno.core.api.TicketConfig;

/**
 * A game that draws digits from 0, which may repeat and keep their order, with no bonus.
 */
public abstract class PickXWinningNumbersSource extends WinningNumbersSource {

    protected PickXWinningNumbersSource(String id, String name, String region) {
        super(id, name, region);
    }

    @Override
    protected int getMinNumber() {
        return 0;
    }

    @Override
    protected int getBonusNumberCount() {
        return 0;
    }

    @Override
    public TicketConfig getDrawConfig() {
        return new TicketConfig(getMainNumberCount(), 0, getMinNumber(), getMaxNumber(),
                TicketConfig.MAIN_POOL, getMaxNumber(), true);
    }
}
