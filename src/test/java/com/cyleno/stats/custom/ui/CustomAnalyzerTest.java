/*
 * Tests the custom analyzer, which checks each draw against every filter in the current
 * FilterPackage. setUp loads three GB lotto draws on the first three days of January 2024 and two
 * filters, one accepting tickets with 1 and one with 7. The tests run DetailsExecutor directly,
 * and the details, designer and statistics tabs through their executors, flushing the Swing event
 * queue before reading the tables. Draw 1 holds only 1, draw 2 only 7 and draw 3 both, which gives
 * every expected mark and count below.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TaskRunnable;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.filtering.api.FilterPackage;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.stats.custom.CustomAnalyzer;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.ui.DrawTableModel;
import com.cyleno.wn.ui.FindDrawPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.GregorianCalendar;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

public class CustomAnalyzerTest {
    private WinningNumbersImpl wn;
    private CustomAnalyzer analyzer;

    @Before
    public void setUp() {
        Lottery.open("_europe/GB_lotto");
        wn = WinningNumbersImpl.getInstance();
        wn.addDraws(Arrays.asList(draw(1, 1, 2, 3, 4, 5, 6), draw(2, 7, 8, 9, 10, 11, 12),
                draw(3, 1, 7, 13, 14, 15, 16)));
        FilterPackage pkg = FilterPackage.getCurrent();
        // Cleared first because the package is shared and may still hold filters from earlier
        // tests.
        pkg.clear();
        pkg.add(contains(1));
        pkg.add(contains(7));
        analyzer = new CustomAnalyzer(pkg);
    }

    private DrawDate date(int day) {
        // Every draw gets label 0, so there is one draw a day.
        return DrawDate.create(wn, new GregorianCalendar(2024, 0, day).getTime(), (short) 0);
    }

    private Draw draw(int day, int... main) {
        return wn.getDrawFactory().createDraw(date(day), main, new int[]{40});
    }

    private static FilterSettings contains(final int number) {
        return new FilterSettings() {
            public String getDisplayName() {
                return "has " + number;
            }

            public String describe() {
                return getDisplayName();
            }

            public boolean accept(TicketNumbers tn) {
                // Only main numbers are checked, so the bonus 40 never matches.
                for (int i = 0; i < tn.getMainNumberCount(); i++) {
                    if (tn.getNumberAt(i) == number) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @Test
    public void executorMarksTheDrawsEachFilterAccepts() throws Exception {
        // A latest-draws count of 0 keeps every draw.
        DetailsExecutor exec = new DetailsExecutor(analyzer, WinningNumbersImpl.getInstance().createLatestDrawsFilter(0), null);
        exec.run(new TaskController());
        assertEquals(wn.getDraws(), exec.getDraws());
        assertEquals(2, exec.getFilters().size());
        // One row per draw and one column per filter, in package order.
        boolean[][] res = exec.getResults();
        assertArrayEquals(new boolean[]{true, false}, res[0]);
        assertArrayEquals(new boolean[]{false, true}, res[1]);
        assertArrayEquals(new boolean[]{true, true}, res[2]);

        exec = new DetailsExecutor(analyzer, WinningNumbersImpl.getInstance().createLatestDrawsFilter(2), null);
        exec.run(new TaskController());
        // A count of 2 keeps the last two draws, days 2 and 3.
        assertEquals(wn.getDraws().subList(1, 3), exec.getDraws());
    }

    @Test
    public void detailsFollowHistorySortAndOnlyTheLatestRunShows() throws Exception {
        DetailsTab tab = new DetailsTab(analyzer, Lookup.EMPTY);
        TaskRunnable older = tab.createExecutor();
        TaskRunnable newer = tab.createExecutor();
        // newer runs before the fourth draw is added and older runs after it; only newer's three
        // draws appear, so the run from the earlier-created executor is not shown.
        newer.run();
        wn.addDraws(Arrays.asList(draw(4, 1, 2, 3, 4, 5, 7)));
        older.run();
        // Waits until the event thread has handled everything queued so far, including whatever
        // the runs handed to it.
        SwingUtilities.invokeAndWait(() -> { });

        // The details table sits in the viewport and the draw history in the row header of one
        // scroll pane, so their rows have to line up.
        JScrollPane grid = (JScrollPane) tab.panelCenter.getComponent(0);
        JTable details = (JTable) grid.getViewport().getView();
        JTable history = (JTable) grid.getRowHeader().getView();
        assertEquals(3, details.getRowCount());
        assertMarksMatch(details, history);
        Draw newest = ((DrawTableModel) history.getModel()).getDrawAt(history.convertRowIndexToModel(0));
        // Toggling the history sort moves the newest draw away from row 0; the marks still match
        // afterwards, so the details rows follow the history's order.
        history.getRowSorter().toggleSortOrder(0);
        assertNotEquals(newest, ((DrawTableModel) history.getModel()).getDrawAt(history.convertRowIndexToModel(0)));
        assertMarksMatch(details, history);
        DrawTableModel model = (DrawTableModel) history.getModel();
        FindDrawPanel find = new FindDrawPanel(wn, details, model, 0);
        assertEquals(wn.getDraws().get(1), model.getDrawAt(find.find(date(2))));
        // Day 9 comes after every shown draw and finds the newest one.
        assertEquals(newest, model.getDrawAt(find.find(date(9))));

        TicketPropertiesPanel props = new TicketPropertiesPanel();
        tab.addPropertyChangeListener(AbstractExecutorTab.PROP_ACTIVATED_NODE, e -> props.setNode(tab.getActiveNode()));
        // After the toggle the order is oldest first, so row 2 holds the newest draw.
        details.setRowSelectionInterval(2, 2);
        assertNotNull(tab.getActiveNode().getLookup().lookup(TicketConfig.class));
        // the draw, its ticket; no unlicensed evaluator
        assertEquals(2, props.model.getRowCount());
        assertEquals(newest.getDate(), props.model.getValueAt(0, 1));
        assertEquals(WinningNumbersImpl.draw2ticket(newest), props.model.getValueAt(1, 1));
        // several rows: the draw leaves the node's lookup, and the panel with it
        details.setRowSelectionInterval(0, 1);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, props.model.getRowCount());
    }

    @Test
    public void designerFollowsTheFilterPackage() {
        DesignerTab designer = new DesignerTab(analyzer);
        JList<?> list = (JList<?>) ((JScrollPane) designer.getComponent(1)).getViewport().getView();
        FilterPackage.getCurrent().add(contains(13));
        // The list picks up the third filter from the package without any further call.
        assertEquals(3, list.getModel().getSize());
    }

    @Test
    public void statisticsCountTheFiltersEachDrawPasses() throws Exception {
        StatisticsTab tab = new StatisticsTab(analyzer, Lookup.EMPTY);
        tab.createExecutor().run();
        SwingUtilities.invokeAndWait(() -> { });
        JTable table = findTable(tab.view);
        long[] counts = new long[3];
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 0 holds how many filters a draw passed and column 1 how many draws did so;
            // counts[k] collects the second by the first.
            counts[((Number) table.getValueAt(row, 0)).intValue()] = ((Number) table.getValueAt(row, 1)).longValue();
        }
        // Draws 1 and 2 pass one filter each and draw 3 passes both, so no draw passes zero.
        assertArrayEquals(new long[]{0, 2, 1}, counts);
    }

    private static JTable findTable(Container c) {
        for (Component child : c.getComponents()) {
            // Searches depth-first and returns the first JTable found, or null.
            JTable t = child instanceof JTable ? (JTable) child
                    : child instanceof Container ? findTable((Container) child) : null;
            if (null != t) {
                return t;
            }
        }
        return null;
    }

    private static void assertMarksMatch(JTable details, JTable history) throws Exception {
        for (int row = 0; row < details.getRowCount(); row++) {
            TicketNumbers tn = WinningNumbersImpl.draw2ticket(
                    ((DrawTableModel) history.getModel()).getDrawAt(history.convertRowIndexToModel(row)));
            // A cell is non-null exactly where the draw in the same view row of the history passes
            // the filter.
            assertEquals(contains(1).accept(tn), null != details.getValueAt(row, 0));
            assertEquals(contains(7).accept(tn), null != details.getValueAt(row, 1));
        }
    }
}
