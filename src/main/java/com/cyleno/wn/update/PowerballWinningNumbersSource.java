package com.cyleno.wn.update;

import com.cyleno.core.api.TicketConfig;

/**
 * A lottery whose bonus numbers come from a pool of their own, up to {@link #getMaxBonus()}.
 */
public abstract class PowerballWinningNumbersSource extends WinningNumbersSource {

    protected PowerballWinningNumbersSource(String id, String name, String region) {
        super(id, name, region);
    }

    protected abstract int getMaxBonus();

    @Override
    public TicketConfig getDrawConfig() {
        return new TicketConfig(getMainNumberCount(), getBonusNumberCount(), getMinNumber(), getMaxNumber(),
                TicketConfig.BONUS_POOL, getMaxBonus(), false);
    }
}
