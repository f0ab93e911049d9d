package com.cyleno.ui.impl;

import com.cyleno.core.api.TicketConfig;

/**
 * A table whose rows hold the numbers of tickets or draws of one configuration.
 */
public class TicketTable extends ExtendedTable {

    public TicketTable(TicketConfig config, ExtendedTableModel model) {
        super(model);
    }
}
