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

	final List<TablePresenterComponent> presenters = new ArrayList<>();

	public ResultsView(IndexAnalyzer[] analyzers) throws IOException {
		super(new BorderLayout());
		final JTabbedPane tabs = new JTabbedPane();
		for (IndexAnalyzer a : analyzers) {
			for (int c = 0; c < DEFAULT.getIndexCount(a); c++) {
				final TablePresenterComponent p = new TablePresenterComponent(a, c, true);
				presenters.add(p);
				final String title = p.masterTable.getColumnName(0);
				final JSplitPane split = ControlsFactory.createSplitPane(JSplitPane.HORIZONTAL_SPLIT, "analyzerChart"); //NOI18N
				final Chart chart = new Chart(DEFAULT.getFactory(a).getClass().getName() + '.' + c,
						Lottery.getCurrent().getPreferences(), title, p.masterTable.getModel());
				chart.setPreferredSize(new Dimension(400, 300));
				// The table and the chart share the room.
				split.setResizeWeight(0.5);
				split.setLeftComponent(p);
				split.setRightComponent(chart);
				final JPanel tab = new JPanel(new BorderLayout());
				tab.add(p.getOptions(), BorderLayout.NORTH);
				tab.add(split, BorderLayout.CENTER);
				tabs.addTab(title, null, tab, p.getDisplayName());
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
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosed(WindowEvent e) {
					view.dispose();
				}
			});
			frame.getContentPane().add(view);
			frame.setSize(900, 650);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		} catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
	}
}
