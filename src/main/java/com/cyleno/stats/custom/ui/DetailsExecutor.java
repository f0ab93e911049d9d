/*
 * A background task that builds a DrawAccessor for the draw filter, turns each draw into a ticket,
 * and records whether each filter of the custom analyzer accepts it. Results are built in locals
 * and stored in the fields only when a run ends without an exception, so readers see either the
 * previous results or those of the last finished run. After a cancelled run, getDraws holds only
 * the draws checked, while the results array keeps one row per accepted draw, and the rows after
 * the last draw checked are all false.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TaskRunnable;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.custom.CustomAnalyzer;
import com.cyleno.stats.impl.ApiAccessor;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Checks each draw the filter accepts against each filter of the custom analyzer.
 */
class DetailsExecutor implements TaskRunnable.Task {
    private final CustomAnalyzer customAnalyzer;
    private final DrawFilter drawFilter;
    /** Parent of the message shown when a filter fails. */
    private final Component parent;
    /**
     * Empty until a run completes, so the getters return empty values rather than null.
     */
    private List<Draw> draws = Collections.emptyList();
    private List<FilterSettings> filters = Collections.emptyList();
    private boolean[][] results = new boolean[0][];

    DetailsExecutor(CustomAnalyzer customAnalyzer, DrawFilter drawFilter, Component parent) {
        this.customAnalyzer = customAnalyzer;
        this.drawFilter = drawFilter;
        this.parent = parent;
    }

    @Override
    public void run(TaskController controller) throws IOException {
        // The filters are read once, so every row of this run uses the same columns.
        final List<FilterSettings> fs = customAnalyzer.getFilters();
        final DrawAccessor accessor = ApiAccessor.DEFAULT.createDrawAccessor(drawFilter);
        final List<Draw> ds = new ArrayList<Draw>(accessor.getDrawCount());
        // One row per draw and one column per filter; each cell stays false until it is computed.
        final boolean[][] res = new boolean[accessor.getDrawCount()][fs.size()];
        try {
            // Cancellation is checked before each draw, so a draw already started is checked
            // against all filters.
            for (int i = 0; i < res.length && !controller.isCancelRequested(); i++) {
                controller.progress(NbBundle.getMessage(DetailsExecutor.class, "Progress_DRAW", i + 1, res.length));
                ds.add(accessor.getDraw(i));
                TicketNumbers tn = WinningNumbersImpl.draw2ticket(ds.get(i));
                for (int j = 0; j < res[i].length; j++) {
                    res[i][j] = fs.get(j).accept(tn);
                }
            }
        } catch (final IOException ex) {
            // A failing filter shows its message on the event thread. The exception is then
            // rethrown so the run ends as failed and the fields keep their earlier values.
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, ex.getLocalizedMessage(),
                    null, JOptionPane.ERROR_MESSAGE));
            throw ex;
        }
        filters = fs;
        draws = ds;
        results = res;
    }

    public TicketConfig getDrawConfig() {
        return drawFilter.getDrawConfig();
    }

    /** The draws checked, in the order of {@link #getResults()}. */
    public List<Draw> getDraws() {
        return draws;
    }

    public List<FilterSettings> getFilters() {
        return filters;
    }

    /** Indexed as [draw][filter]: true when the filter accepts the draw's ticket. */
    public boolean[][] getResults() {
        return results;
    }
}
