package com.cyleno.ui.impl;

import com.cyleno.core.api.TicketConfig;

/**
 * A table whose rows hold the numbers of tickets or draws of one configuration.
 */
public class TicketTable extends ExtendedTable {
    private final TicketConfig config;

    public TicketTable(TicketConfig config, ExtendedTableModel model) {
        super(model);
        this.config = config;
    }

    public TicketConfig getTicketConfig() {
        return config;
    }
}
