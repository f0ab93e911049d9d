package com.cyleno.wn.update;

import com.cyleno.core.api.TicketConfig;

/**
 * A lottery whose bonus numbers are drawn from the main pool.
 */
public abstract class JackpotWinningNumbersSource extends WinningNumbersSource {

    protected JackpotWinningNumbersSource(String id, String name, String region) {
        super(id, name, region);
    }

    @Override
    public TicketConfig getDrawConfig() {
        return new TicketConfig(getMainNumberCount(), getBonusNumberCount(), getMinNumber(), getMaxNumber(),
                TicketConfig.MAIN_POOL, getMaxNumber(), false);
    }
}
