package com.cyleno.core.api.wn;

import com.cyleno.core.api.TicketConfig;

/**
 * Which draws of the current lottery to use.
 */
public interface DrawFilter {

    /** What the accepted draws hold. */
    TicketConfig getDrawConfig();

    /** True when the draw is to be used. */
    boolean accept(Draw draw);
}
