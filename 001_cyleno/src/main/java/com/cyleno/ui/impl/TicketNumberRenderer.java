package com.cyleno.ui.impl;

import com.cyleno.core.api.TicketConfig;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the numbers of a ticket, centred.
 */
public class TicketNumberRenderer extends DefaultTableCellRenderer {
    protected final TicketConfig config;

    public TicketNumberRenderer(TicketConfig config) {
        this.config = config;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
