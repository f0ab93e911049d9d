package com.cyleno.core.api.wn;

import com.cyleno.core.api.TicketConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks that a draw holds as many numbers as its lottery draws, each within its pool's range and,
 * except for Pick-X games, none twice in one pool.
 */
public final class DrawValidator {
    private final TicketConfig config;

    public DrawValidator(TicketConfig config) {
        this.config = config;
    }

    public boolean isValid(Draw draw) {
        int[] main = draw.getMainNumbers();
        int[] bonus = draw.getBonusNumbers();
        if (main.length != config.getMainNumberCount()
                || bonus.length != config.getBonusNumberCount()) {
            return false;
        }
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < main.length + bonus.length; i++) {
            boolean isMain = i < main.length;
            int number = isMain ? main[i] : bonus[i - main.length];
            String pool = isMain ? config.getMainNumberPoolId(i) : config.getBonusNumberPoolId(i - main.length);
            if (number < config.getMinNumber() || number > config.getMaxNumber(pool)) {
                return false;
            }
            if (!seen.add(pool + ':' + number) && !config.isRepeatAllowed()) {
                return false;
            }
        }
        return true;
    }
}
