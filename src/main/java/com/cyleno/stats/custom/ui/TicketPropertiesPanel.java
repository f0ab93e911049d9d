/*
 * Fills a read-only two-column table with the ticket found in a node's lookup: the draw date when
 * the node also holds a Draw, the ticket itself, then one row per index evaluator made by the
 * factories registered under Statistics/Evaluators. setNode moves the lookup listener to the new
 * node's result, and both that listener and the factory refresh listener queue refresh on the
 * event thread. The refresh listener is registered only while the panel is displayed. Each refresh
 * clears the table and rebuilds it from the start.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.stats.api.EvaluatorFactory;
import com.cyleno.stats.api.IndexEvaluator;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * The properties of the activated node's ticket: its draw, its numbers and the values the
 * registered, licensed evaluators give it, evaluated again on {@link EvaluatorFactory#fireRefreshRequest()}.
 */
class TicketPropertiesPanel extends JPanel {
    final DefaultTableModel model = new DefaultTableModel(new Object[]{
        NbBundle.getMessage(TicketPropertiesPanel.class, "Col_PROPERTY"),
        NbBundle.getMessage(TicketPropertiesPanel.class, "Col_VALUE")}, 0) {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    /**
     * Both listeners defer to the event thread, so refresh always runs there whatever thread fires
     * the event.
     */
    private final ChangeListener refreshListener = e -> SwingUtilities.invokeLater(this::refresh);
    private final LookupListener lookupListener = e -> SwingUtilities.invokeLater(this::refresh);
    private Node node;
    private Lookup.Result<TicketNumbers> result;

    TicketPropertiesPanel() {
        super(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Paired with removeNotify, so a panel taken off screen no longer keeps a static
        // registration with the factory.
        EvaluatorFactory.addRefreshListener(refreshListener);
    }

    @Override
    public void removeNotify() {
        EvaluatorFactory.removeRefreshListener(refreshListener);
        super.removeNotify();
    }

    /** Shows the node's ticket, following the content of its lookup. */
    void setNode(Node node) {
        // Detaches from the previous node first, so changes in an old node's lookup no longer
        // refresh this panel.
        if (null != result) {
            result.removeLookupListener(lookupListener);
        }
        this.node = node;
        // A null node leaves result null, and refresh then shows an empty table.
        result = null == node ? null : node.getLookup().lookupResult(TicketNumbers.class);
        if (null != result) {
            result.addLookupListener(lookupListener);
        }
        refresh();
    }

    void refresh() {
        model.setRowCount(0);
        // Only the first TicketNumbers instance is shown; with none the table stays empty.
        final TicketNumbers tn = null == result ? null : result.allInstances().stream().findFirst().orElse(null);
        if (null == tn) {
            return;
        }
        // node is non-null here, because result is only set from a non-null node; the Draw is
        // optional and only adds the date row.
        final Draw draw = node.getLookup().lookup(Draw.class);
        if (null != draw) {
            addRow("Lbl_DRAW", draw.getDate());
        }
        addRow("Lbl_TICKET", tn);
        // Every evaluator is prepared against the draws of a latest-draws filter of 0, which by
        // the draw selector's convention means all draws.
        final Lookup context = Lookups.singleton(ApiAccessor.DEFAULT.createDrawAccessor(WinningNumbersImpl.getInstance().createLatestDrawsFilter(0)));
        for (EvaluatorFactory<?> f : Lookups.forPath("Statistics/Evaluators").lookupAll(EvaluatorFactory.class)) {
            // Factories that fail the licence check or do not support the ticket's configuration
            // add no rows.
            if (!f.checkLicense() || !f.isSupported(tn.getConfig())) {
                continue;
            }
            for (Object e : f.createEvaluators(tn.getConfig())) {
                // Only index evaluators give a row; other kinds that a factory returns are
                // skipped.
                if (e instanceof IndexEvaluator) {
                    IndexEvaluator ie = (IndexEvaluator) e;
                    try {
                        ie.prepare(context);
                        model.addRow(new Object[]{ie.getName(), ie.evaluate(tn)});
                    } catch (IOException ex) {
                        // A failing evaluator is logged at INFO and loses only its own row; the
                        // other rows are still added.
                        Logger.getLogger(TicketPropertiesPanel.class.getName()).log(Level.INFO, null, ex);
                    }
                }
            }
        }
    }

    private void addRow(String key, Object value) {
        // The key is looked up in the bundle to give the localised property name; the value goes
        // into the table as given.
        model.addRow(new Object[]{NbBundle.getMessage(TicketPropertiesPanel.class, key), value});
    }
}
