package com.cyleno.history.api;

import com.cyleno.core.api.TicketNumbers;

/**
 * The sums of a history, and the sums it would have if a ticket were the next draw: the ticket
 * becomes level 0 and every window moves back by one draw.
 */
public final class TicketSumHistory {
    private final SumHistory history;
    private boolean hasTicket;
    private int ticketSum;

    private TicketSumHistory(SumHistory history) {
        this.history = history;
    }

    public static TicketSumHistory create(SumHistory history) {
        return new TicketSumHistory(history);
    }

    public int getDepth() {
        return history.getDepth();
    }

    /** The total of the main numbers from level 0 down to the level. */
    public int getSum(int level) {
        if (!hasTicket) {
            return history.getSum(level);
        }
        return ticketSum + (level > 0 ? history.getSum(level - 1) : 0);
    }

    /** Puts the ticket (its numbers that are not masked) in front of the history. */
    public void setTicket(TicketNumbers tn) {
        hasTicket = true;
        ticketSum = 0;
        for (int i = 0; i < tn.getMainNumberCount(); i++) {
            if (!tn.isMaskedAt(i)) {
                ticketSum += tn.getNumberAt(i);
            }
        }
    }
}
