/*
 * Starts the program: opens the lottery named by the first argument, or the default one, and
 * starts every LotteryService in the default Lookup. It then builds and shows the main window on
 * the Swing event thread. The window lists the draws of WinningNumbersImpl in a sortable table,
 * which a change listener keeps up to date. Its menus hold the update, import, analysis and
 * license actions. Closing the window stops each service and ends the JVM.
 */
package com.cyleno;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.LotteryService;
import com.cyleno.license.ActivateLicenseKeyAction;
import com.cyleno.numbergroups.impl.ManagerAction;
import com.cyleno.stats.custom.ui.CustomAnalyzerAction;
import com.cyleno.stats.impl.analyzer.AnalyzerAction;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.ui.DrawTable;
import com.cyleno.wn.ui.DrawTableModel;
import com.cyleno.wn.ui.ImportWinningNumbersAction;
import com.cyleno.wn.update.UpdateWinningNumbersAction;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The start: opens the lottery named by the first argument and shows its draws in the main window.
 */
public final class Main {
    static final String DEFAULT_LOTTERY = "_europe/GB_lotto"; //NOI18N

    public static void main(String[] args) {
        // Lottery.open throws IllegalArgumentException for an unknown id, so the program stops
        // before any service starts. It also makes the lottery current, which Lottery.getCurrent
        // callers such as FilterPackage rely on.
        final Lottery lottery = Lottery.open(args.length > 0 ? args[0] : DEFAULT_LOTTERY);
        for (LotteryService service : Lookup.getDefault().lookupAll(LotteryService.class)) {
            service.initialize();
        }
        // The window is built only after every service has initialized, and on the event thread as
        // Swing requires.
        SwingUtilities.invokeLater(() -> createMainWindow(lottery).setVisible(true));
    }

    static JFrame createMainWindow(Lottery lottery) {
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        final DrawTableModel model = DrawTableModel.createSimpleModel(lottery.getDrawConfig(), wn.getDraws());
        final DrawTable table = new DrawTable(lottery.getDrawConfig(), model);
        table.setRowSorter(DrawTableModel.createRowSorter(model));
        // The change listener hops to the event thread before the model re-reads the draws, so the
        // table never changes off that thread.
        wn.addChangeListener(e -> SwingUtilities.invokeLater(() -> model.setDraws(wn.getDraws())));

        final JFrame frame = new JFrame(NbBundle.getMessage(Main.class, "Title_MAIN", lottery.getName(), lottery.getRegion()));
        frame.setJMenuBar(createMenuBar());
        frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        // Disposing rather than exiting makes windowClosed run, which stops each service before
        // System.exit ends the JVM.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                for (LotteryService service : Lookup.getDefault().lookupAll(LotteryService.class)) {
                    service.terminate();
                }
                System.exit(0);
            }
        });
        frame.setSize(700, 500);
        frame.setLocationRelativeTo(null);
        return frame;
    }

    private static JMenuBar createMenuBar() {
        final JMenuBar bar = new JMenuBar();
        final JMenu file = new JMenu(NbBundle.getMessage(Main.class, "Menu_FILE"));
        final JMenu tools = new JMenu(NbBundle.getMessage(Main.class, "Menu_TOOLS"));
        final JMenu help = new JMenu(NbBundle.getMessage(Main.class, "Menu_HELP"));
        file.add(new UpdateWinningNumbersAction());
        file.add(ImportWinningNumbersAction.create());
        tools.add(new ManagerAction());
        tools.add(new AnalyzerAction());
        tools.add(new CustomAnalyzerAction());
        // This item uses a listener rather than an Action, so its label is read from
        // ActivateLicenseKeyAction's own bundle.
        final JMenuItem activate = new JMenuItem(NbBundle.getMessage(ActivateLicenseKeyAction.class, "Menu_ACTIVATE_LICENSE"));
        activate.addActionListener(new ActivateLicenseKeyAction());
        help.add(activate);
        bar.add(file);
        bar.add(tools);
        bar.add(help);
        return bar;
    }
}
