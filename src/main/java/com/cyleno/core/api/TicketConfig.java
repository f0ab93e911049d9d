package com.cyleno.core.api;

import java.util.Objects;

/**
 * What a ticket or a draw holds: main numbers from the main pool and, for a draw, bonus numbers
 * from the main pool (Jackpot games) or from a pool of their own (Powerball games). Pick-X games
 * hold digits that may repeat and keep their order.
 */
public final class TicketConfig {
    public static final String MAIN_POOL = "main"; //NOI18N
    public static final String BONUS_POOL = "bonus"; //NOI18N

    private final int mainNumberCount;
    private final int bonusNumberCount;
    private final int minNumber;
    private final int maxNumber;
    private final String bonusPoolId;
    private final int maxBonus;
    private final boolean repeatAllowed;

    public TicketConfig(int mainNumberCount, int bonusNumberCount, int minNumber, int maxNumber,
            String bonusPoolId, int maxBonus, boolean repeatAllowed) {
        this.mainNumberCount = mainNumberCount;
        this.bonusNumberCount = bonusNumberCount;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.bonusPoolId = bonusPoolId;
        this.maxBonus = maxBonus;
        this.repeatAllowed = repeatAllowed;
    }

    /** The same numbers without the bonus numbers: what a player marks. */
    public TicketConfig withoutBonus() {
        return new TicketConfig(mainNumberCount, 0, minNumber, maxNumber, MAIN_POOL, maxNumber, repeatAllowed);
    }

    public int getMainNumberCount() {
        return mainNumberCount;
    }

    public int getBonusNumberCount() {
        return bonusNumberCount;
    }

    public String getMainNumberPoolId(int index) {
        return MAIN_POOL;
    }

    public String getBonusNumberPoolId(int index) {
        return bonusPoolId;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /** The highest number of the given pool. */
    public int getMaxNumber(String poolId) {
        return MAIN_POOL.equals(poolId) ? maxNumber : maxBonus;
    }

    public int getNumberRange() {
        return maxNumber - minNumber + 1;
    }

    /** Pick-X games: digits may repeat and their order counts. */
    public boolean isRepeatAllowed() {
        return repeatAllowed;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TicketConfig)) {
            return false;
        }
        TicketConfig c = (TicketConfig) o;
        return mainNumberCount == c.mainNumberCount && bonusNumberCount == c.bonusNumberCount
                && minNumber == c.minNumber && maxNumber == c.maxNumber && maxBonus == c.maxBonus
                && repeatAllowed == c.repeatAllowed && bonusPoolId.equals(c.bonusPoolId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mainNumberCount, bonusNumberCount, minNumber, maxNumber, bonusPoolId, maxBonus);
    }
}
