/*
 * Runs the analyzer pipeline from AnalyzerInputImpl to the results view using a small test
 * statistic, the lowest number of a ticket, over four GB lotto draws whose lowest numbers are 3,
 * 3, 7 and 10. The tests then work the presenter's table as a user would: hiding zero rows,
 * copying, splitting the window, narrowing the draws through the wizard panel, making a filter
 * from selected rows and following the remembered selection. The last test runs the registered
 * statistics instead.
 */
package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.filtering.api.FilterPackage;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.filtering.impl.DefaultSettingsManager;
import com.cyleno.history.api.Settings;
import com.cyleno.stats.api.AnalyzerFactory;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.api.SingleIndexAnalyzer;
import com.cyleno.stats.impl.FactorySelectionPanel;
import com.cyleno.ui.impl.ExtendedTable;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.HelpCtx;
import org.openide.util.lookup.Lookups;

public class AnalyzerRunTest {

    /** A statistic of the lowest number of a ticket. */
    static final class LowestFactory extends IndexAnalyzerFactory {
        LowestFactory() {
            super("Lowest", "The lowest number", HelpCtx.DEFAULT_HELP);
        }

        @Override
        public IndexAnalyzer createAnalyzer(final TicketConfig config) {
            return new SingleIndexAnalyzer(this, config) {
                @Override
                protected int getPropertySize() {
                    return config.getMaxNumber();
                }

                @Override
                protected int getValuesPerTicket() {
                    return 1;
                }

                @Override
                protected IndexTranslator createTranslator() {
                    return new IndexTranslator("Lowest") {
                        @Override
                        public Comparable index2value(int index) {
                            return index + 1;
                        }
                    };
                }

                @Override
                protected void index(TicketNumbers tn) {
                    addIndex(tn.getNumberAt(0) - 1);
                }
            };
        }

        @Override
        public boolean isSupported(TicketConfig config) {
            return true;
        }

        @Override
        public boolean checkLicense() {
            // Reports no licence; the runs below still use the factory.
            return false;
        }
    }

    private AnalyzerInputImpl input;

    @Before
    public void openLotteryWithDraws() {
        Lottery.open("_europe/GB_lotto");
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        int[][] mains = {{3, 8, 17, 21, 30, 49}, {3, 9, 11, 20, 33, 40}, {7, 8, 9, 10, 11, 12}, {10, 20, 30, 40, 45, 46}};
        List<Draw> draws = new ArrayList<>();
        for (int i = 0; i < mains.length; i++) {
            // Four draws a week apart from 3 January 2024, each with bonus 1.
            DrawDate date = DrawDate.create(wn, new GregorianCalendar(2024, 0, 3 + 7 * i).getTime(), (short) 0);
            draws.add(wn.getDrawFactory().createDraw(date, mains[i], new int[]{1}));
        }
        wn.addDraws(draws);
        input = new AnalyzerInputImpl();
        // The run uses only this factory.
        input.getAnalyzerSetup().setFactories(new ArrayList<AnalyzerFactory>(Arrays.asList(new LowestFactory())));
    }

    private TablePresenterComponent runToTable() throws IOException {
        ResultsView view = new ResultsView(AnalyzerRun.run(input, new TaskController()));
        // A single counter gives a single presenter.
        assertEquals(1, view.presenters.size());
        return view.presenters.get(0);
    }

    private static TicketNumbers ticket(int... numbers) {
        return new TicketNumbers(Lottery.getCurrent().getTicketConfig(), numbers);
    }

    @Test
    public void tableRowsAreTheCountsOfTheDrawsAndZeroRowsHide() throws Exception {
        TablePresenterComponent p = runToTable();
        ExtendedTable table = p.masterTable;
        // One row per possible lowest number, 1 to 49.
        assertEquals(49, table.getRowCount());
        assertEquals(3, table.getValueAt(2, 0));
        // Two draws have 3 as their lowest, at row 2; 7 and 10 sit at rows 6 and 9.
        assertEquals(2L, table.getValueAt(2, 1));
        assertEquals(1L, table.getValueAt(6, 1));
        assertEquals(1L, table.getValueAt(9, 1));
        assertEquals(0L, table.getValueAt(0, 1));
        ((AbstractButton) ((JToolBar) p.getOptions()).getComponent(0)).doClick();
        // The first toolbar button hid the rows whose count is 0, leaving 3, 7 and 10.
        assertEquals(3, table.getRowCount());
        assertEquals(Arrays.asList(3, 7, 10), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(1, 0), table.getValueAt(2, 0)));
        table.setRowSelectionInterval(1, 2);
        Clipboard clipboard = new Clipboard("test");
        table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
        // The copy has a header line, then one tab-separated line per selected row.
        assertEquals("Lowest\tOccurrences\n7\t1\n10\t1\n", clipboard.getData(DataFlavor.stringFlavor));
        // in a narrow window the table and the chart share the room
        JSplitPane split = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, p);
        // At 630 pixels wide, the split gives the presenter between 200 and 430 pixels.
        split.setSize(630, 450);
        split.doLayout();
        assertTrue(p.getWidth() > 200 && p.getWidth() < 430);
        p.dispose();

        // "2" typed into the latest-draws field and Next pressed at once
        WizardDrawsPanel drawsPanel = new WizardDrawsPanel(new String[]{"Draws"});
        drawsPanel.readSettings(input);
        // Component 1 of the panel holds the latest-draws choice: a button at index 0 and a
        // spinner at index 1.
        JPanel last = (JPanel) ((JPanel) drawsPanel.getComponent()).getComponent(1);
        ((AbstractButton) last.getComponent(0)).setSelected(true);
        ((JSpinner.DefaultEditor) ((JSpinner) last.getComponent(1)).getEditor()).getTextField().setText("2");
        drawsPanel.storeSettings(input);
        assertEquals(2, input.getLastDraws());
        // With only the last two draws, whose lowest numbers are 7 and 10, the count for 3 drops
        // to 0.
        table = runToTable().masterTable;
        assertEquals(0L, table.getValueAt(2, 1));
        assertEquals(1L, table.getValueAt(6, 1));
    }

    @Test
    public void filterOfTwoSelectedRowsAcceptsTheirTickets() throws IOException {
        TablePresenterComponent p = runToTable();
        JToolBar toolbar = (JToolBar) p.getOptions();
        // The filter button is the last toolbar component and stays disabled until rows are
        // selected.
        AbstractButton filterButton = (AbstractButton) toolbar.getComponent(toolbar.getComponentCount() - 1);
        assertFalse(filterButton.isEnabled());
        p.masterTable.setRowSelectionInterval(2, 2);
        p.masterTable.addRowSelectionInterval(9, 9);
        assertTrue(filterButton.isEnabled());
        FilterPackage.getCurrent().clear();
        // The package is cleared first, so the new filter is the only one in it.
        filterButton.doClick();

        List<FilterSettings> filters = FilterPackage.getCurrent().getFilters();
        assertEquals(1, filters.size());
        FilterSettings filter = filters.get(0);
        assertEquals("Values [3, 10]", filter.describe());
        // The filter accepts a ticket whose lowest number is one of the selected values, 3 or 10,
        // and refuses a lowest of 7 or 1 even when 3 or 10 appear further on.
        assertTrue(filter.accept(ticket(3, 4, 5, 6, 7, 8)));
        assertTrue(filter.accept(ticket(10, 11, 12, 13, 14, 15)));
        assertFalse(filter.accept(ticket(7, 8, 9, 10, 11, 12)));
        assertFalse(filter.accept(ticket(1, 2, 3, 4, 5, 6)));

        String defaultsId = LowestFactory.class.getName();
        // The selection is kept under the factory's class name and counter 0, as model rows.
        assertArrayEquals(new int[]{2, 9}, DefaultSettingsManager.getDefault().getSelection(defaultsId, 0));
        // sorted descending: the first row shown is the last model row
        p.masterTable.getRowSorter().toggleSortOrder(0);
        // Two toggles sort descending, so view row 0 is model row 48, and the stored selection
        // shows the model index.
        p.masterTable.getRowSorter().toggleSortOrder(0);
        p.masterTable.setRowSelectionInterval(0, 0);
        assertArrayEquals(new int[]{p.masterTable.getModel().getRowCount() - 1}, DefaultSettingsManager.getDefault().getSelection(defaultsId, 0));
        p.dispose();
        // Disposing the presenter drops the stored selection.
        assertNull(DefaultSettingsManager.getDefault().getSelection(defaultsId, 0));
    }

    @Test
    public void registeredStatisticsNeedALicenceAndRunToATablePerCounter() throws IOException {
        List<AnalyzerFactory> registered = new ArrayList<>(Lookups.forPath("Statistics/Analyzers").lookupAll(AnalyzerFactory.class));
        // Two statistics are registered under this folder.
        assertEquals(2, registered.size());
        FactorySelectionPanel<AnalyzerFactory> panel = FactorySelectionPanel.create(input.getTicketConfig(),
                "Statistics/Analyzers", AnalyzerFactory.class);
        panel.select(registered);
        // The selection panel keeps neither of them.
        assertTrue(panel.getSelection().isEmpty());

        input.getAnalyzerSetup().setFactories(registered);
        ResultsView view = new ResultsView(AnalyzerRun.run(input, new TaskController()));
        // The run still goes through with them and makes one presenter per counter, depth + 1 in
        // all.
        assertEquals(Settings.getCurrent().getDepth() + 1, view.presenters.size());
        assertEquals(6, view.presenters.get(0).masterTable.getRowCount());
        view.dispose();
    }
}
