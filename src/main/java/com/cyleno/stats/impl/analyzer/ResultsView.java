/*
 * Builds one tab for each counter of each analyzer: a table presenter with its options above,
 * split half and half with a chart drawn from the same table model. The presenters are kept so
 * that dispose can release every one of them; show wraps a view in its own window, which disposes
 * it once closed. An IOException from any presenter aborts the whole view.
 */
package com.cyleno.stats.impl.analyzer;

import static com.cyleno.stats.impl.ApiAccessor.DEFAULT;

import com.cyleno.chart.support.Chart;
import com.cyleno.core.api.Lottery;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.ui.api.ControlsFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * The results of an analyzer run: a tab per analyzer and counter holding its table, with the
 * table's options above it and a chart of the counter beside it.
 */
@SuppressWarnings("serial")
public final class ResultsView extends JPanel {

	/**
	 * Every presenter made, in tab order; dispose walks this list.
	 */
	final List<TablePresenterComponent> presenters = new ArrayList<>();

	public ResultsView(IndexAnalyzer[] analyzers) throws IOException {
		super(new BorderLayout());
		final JTabbedPane tabs = new JTabbedPane();
		for (IndexAnalyzer analyzer : analyzers) {
			// An analyzer whose index count is 3 gives three tabs, for counter indexes 0, 1 and 2.
			for (int counterIndex = 0; counterIndex < DEFAULT.getIndexCount(analyzer); counterIndex++) {
				final TablePresenterComponent presenter = new TablePresenterComponent(analyzer, counterIndex, true);
				presenters.add(presenter);
				// The tab title is the table's first column name.
				final String title = presenter.masterTable.getColumnName(0);
				final JSplitPane split = ControlsFactory.createSplitPane(JSplitPane.HORIZONTAL_SPLIT, "analyzerChart"); //NOI18N
				// The chart is named from the factory class and the counter index, e.g. counter 1
				// of class X gives X.1, reads the current lottery's preferences, and draws the
				// same model the table shows.
				final Chart chart = new Chart(DEFAULT.getFactory(analyzer).getClass().getName() + '.' + counterIndex,
						Lottery.getCurrent().getPreferences(), title, presenter.masterTable.getModel());
				chart.setPreferredSize(new Dimension(400, 300));
				// The table and the chart share the room.
				split.setResizeWeight(0.5);
				split.setLeftComponent(presenter);
				split.setRightComponent(chart);
				final JPanel tab = new JPanel(new BorderLayout());
				tab.add(presenter.getOptions(), BorderLayout.NORTH);
				tab.add(split, BorderLayout.CENTER);
				// The presenter's display name becomes the tab's tooltip.
				tabs.addTab(title, null, tab, presenter.getDisplayName());
			}
		}
		add(tabs, BorderLayout.CENTER);
	}

	/** Releases the tables. */
	public void dispose() {
		for (AbstractPresenterComponent p : presenters)
			p.dispose();
	}

	/** Shows the analyzers' results in a window; closing it releases them. */
	static void show(String description, IndexAnalyzer[] analyzers) {
		try {
			final ResultsView view = new ResultsView(analyzers);
			final JFrame frame = new JFrame(NbBundle.getMessage(ResultsView.class, "Title_RESULTS", description));
			// DISPOSE_ON_CLOSE disposes the frame on close, which fires windowClosed and so
			// releases the view's tables.
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosed(WindowEvent e) {
					view.dispose();
				}
			});
			frame.getContentPane().add(view);
			frame.setSize(900, 650);
			// A null component centres the window on the screen.
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		} catch (IOException ex) {
			// If any presenter cannot be built, no window opens and the exception is reported.
			Exceptions.printStackTrace(ex);
		}
	}
}
