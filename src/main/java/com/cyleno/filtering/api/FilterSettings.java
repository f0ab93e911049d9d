package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketNumbers;

import java.io.IOException;

/**
 * A filter of tickets, as the filter package holds it.
 */
public interface FilterSettings {

    String getDisplayName();

    /** What the filter accepts, in words. */
    String describe();

    /** Whether the ticket passes the filter. */
    boolean accept(TicketNumbers ticket) throws IOException;
}
