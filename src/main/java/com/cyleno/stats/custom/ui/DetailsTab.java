package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TaskListener;
import com.cyleno.core.api.TaskRunnable;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.stats.custom.CustomAnalyzer;
import com.cyleno.ui.api.ExportsSupport;
import com.cyleno.ui.impl.ExtendedTable;
import com.cyleno.ui.impl.ExtendedTableModel;
import com.cyleno.ui.impl.NoSelectionListSelectionModel;
import com.cyleno.ui.impl.TableCellDecorator;
import com.cyleno.ui.impl.Utilities;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.ui.DrawTable;
import com.cyleno.wn.ui.DrawTableModel;
import com.cyleno.wn.ui.FindDrawPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * Tab that runs the custom analyzer over the selected draws and shows a grid: the draw history on
 * the left and one column of filter results on the right. The row order of both parts follows the
 * history table's sorter.
 */
class DetailsTab extends AbstractExecutorTab {

	/** Holds currently processed token. */
	private Object currentToken;

	/** Holds currently selected draw. */
	private Draw currentDraw;

	/** Holds configuration of the draws currently shown. */
	private TicketConfig currentConfig;

	/** Content of lookup for current draw - updated while current draw changed. */
	private InstanceContent lookupContent = new InstanceContent();

	/** Node which is composed on current draw (and ticket). */
	private Node activeNode;

	/** Table model for history table of draws. */
	private DrawTableModel modelHistory;

	/** Table which shows the history table of draws. */
	private JTable tableHistory;

	/** Table which shows the details. */
	private ExtendedTable tableDetails;

	/** Action for find of draw in source table, it is created on demand. */
	private Action actionFindDraw;

	/**
	 * Creates a new instance of DetailsTab
	 */
	public DetailsTab(CustomAnalyzer analyzer, Lookup lkp) {
		super(NbBundle.getMessage(DesignerTab.class, "Title_Details"), analyzer, lkp);

		// Seeds the lookup with the winning-numbers draw config, so a config is present before the
		// first run finishes.
		currentConfig = WinningNumbersImpl.getInstance().getDrawConfig();
		lookupContent.add(currentConfig);

		activeNode =
				new AbstractNode(Children.LEAF, new ProxyLookup(
						new Lookup[]{activeNodeLkp, new AbstractLookup(lookupContent)}));
	}

	@Override
	protected TaskRunnable createExecutor() {
		final DetailsExecutor exec;

		// A new token for every run. The listener compares it, so a run that finishes after a
		// newer one has started never replaces the newer results.
		currentToken = new Object();
		exec = new DetailsExecutor(customAnalyzer, drawSelector.getDrawFilter(), panelOptions);
		return TaskRunnable.create(exec, createListener(exec, currentToken));
	}

	private TaskListener createListener(final DetailsExecutor executor, final Object token) {
		return new TaskListener() {

			@Override
			public void taskStarted() {
				onTaskStarted();
				// clear current draw and notify
				drawSelectionChanged(new int[0], null, null);
				if (null != actionFindDraw) {
					actionFindDraw.setEnabled(false);
				}
			}

			@Override
			public void taskFinished(boolean aborted) {
				onTaskFinished(aborted);
				// Results are shown only for a completed run that is still the latest one.
				if (!aborted && token == currentToken) {
					showResults(executor);
					if (null != actionFindDraw) {
						actionFindDraw.setEnabled(true);
					}
				}
			}
		};
	}

	private void showResults(final DetailsExecutor executor) {

		// Task callbacks may arrive off the Swing thread. The whole rebuild is reposted, so Swing
		// components are touched only on the event dispatch thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			// not in UI thread, call showResults() again on it
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					showResults(executor);
				}
			});
			return;
		}

		clearDirty();

		// The old config is removed before the new one is added, so the lookup never holds two
		// configs.
		if (null != currentConfig) {
			lookupContent.remove(currentConfig);
		}
		this.currentConfig = executor.getDrawConfig();
		lookupContent.add(currentConfig);

		WinningNumbersImpl.getInstance();
		modelHistory = DrawTableModel.createSimpleModel(currentConfig, executor.getDraws());
		tableHistory = new DrawTable(currentConfig, modelHistory);
		// Selection is taken from the details table only. History rows stay unselectable so that
		// only one selection exists.
		tableHistory.setSelectionModel(new NoSelectionListSelectionModel());

		// The details model maps its rows through the history table's sorter, so both tables show
		// draws in the same order.
		final DetailsTableModel model =
				new DetailsTableModel(executor.getFilters(), executor.getResults(), tableHistory);

		tableHistory.setRowSorter(DrawTableModel.createRowSorter(modelHistory));
		// A sort on the history table reorders the details rows without any data change, so the
		// details model has to repaint all of its rows.
		tableHistory.getRowSorter().addRowSorterListener(new RowSorterListener() {

			@Override
			public void sorterChanged(RowSorterEvent e) {
				model.fireTableDataChanged();
			}
		});

		final JScrollPane tableScroll;

		tableDetails = new MyTable(model, executor.getFilters());
		tableScroll = Utilities.createGrid(tableDetails, tableHistory);
		tableScroll.setBorder(BorderFactory.createEmptyBorder());

		ExportsSupport.makeExportable(
				NbBundle.getMessage(DetailsTab.class, "Export_CUSTOM_ANALYZER_DETAILS"), tableDetails);

		tableDetails.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Only the final selection event is handled, not the intermediate events sent
				// while dragging.
				if (e.getValueIsAdjusting()) {
					return;
				}
				// Details rows are view indices that line up with the history view, so the history
				// table converts them back to draws.
				drawSelectionChanged(tableDetails.getSelectedRows(), tableHistory, modelHistory);
			}
		});

		tableDetails.setCellDecorators(new TableCellDecorator[]{new MyDecorator()});

		panelCenter.removeAll();
		panelCenter.add(tableScroll, BorderLayout.CENTER);

		// invalidate, revalidate and repaint
		invalidate();
		revalidate();
		repaint();
	}

	/**
	 * Refresh stuff related to selection of draw.
	 */
	private void drawSelectionChanged(int[] selectedRows, JTable tableSource,
			DrawTableModel modelSource) {

		if (null != currentDraw) {
			lookupContent.remove(currentDraw);
			lookupContent.remove(WinningNumbersImpl.draw2ticket(currentDraw));
		}

		// Only a single selected row publishes a draw. With no rows or several rows, the old draw
		// is removed and the activated node is left as it was.
		if (selectedRows.length == 1) {
			int row = selectedRows[0];
			row = tableSource.convertRowIndexToModel(row);
			currentDraw = modelSource.getDrawAt(row);

			// A fresh content and a fresh node are built each time, so the activated node changes
			// identity whenever the draw changes. The config of the draws shown goes along.
			lookupContent = new InstanceContent();
			lookupContent.add(currentConfig);
			lookupContent.add(currentDraw);
			lookupContent.add(WinningNumbersImpl.draw2ticket(currentDraw));
			activeNode =
					new AbstractNode(Children.LEAF, new ProxyLookup(
							new Lookup[]{activeNodeLkp, new AbstractLookup(lookupContent)}));

			setActivatedNode(activeNode);
		}
	}

	@Override
	protected Node getActiveNode() {
		return activeNode;
	}

	@Override
	Action getFindDrawAction() {

		// Created lazily and left disabled until a run finishes. Task callbacks switch it on and
		// off only after it exists.
		if (null == actionFindDraw) {
			actionFindDraw = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// current (not sorted) index of model
					int selIndex = tableDetails.getSelectedRow();
					if (selIndex >= 0) {
						// A missing selection is passed on as -1. Otherwise the view row is
						// converted to a model row.
						selIndex = tableDetails.convertRowIndexToModel(selIndex);
					}
					FindDrawPanel panel =
							new FindDrawPanel(WinningNumbersImpl.getInstance(), tableDetails, modelHistory,
									selIndex);
					panel.showDialog();
				}
			};

			actionFindDraw.setEnabled(false);
		}

		return actionFindDraw;
	}

	/**
	 * Extended table with tooltips for filters (in the header).
	 */
	private static class MyTable extends ExtendedTable {

		private final List<String> tooltips;

		public MyTable(ExtendedTableModel model, List<? extends FilterSettings> filters) {
			super(model);
			// Tooltip i belongs to column i, numbered from 1 like the column names.
			tooltips = new ArrayList<String>(filters.size());

			FilterSettings fs;
			for (int i = 0; i < filters.size(); i++) {
				fs = filters.get(i);
				this.tooltips.add("<html>" + (i + 1) + ".&nbsp;" + fs.getDisplayName() + "<br>"
						+ fs.describe());
			}
		}

		@Override
		protected JTableHeader createDefaultTableHeader() {
			return new MyTableHeader(getColumnModel());
		}

		private class MyTableHeader extends JTableHeader {

			public MyTableHeader(TableColumnModel model) {
				super(model);
				// Reordering is off, so a view column can map straight onto its tooltip.
				setReorderingAllowed(false);
			}

			@Override
			public String getToolTipText(MouseEvent event) {
				String retval;
				int col; // position of rendered column

				col = columnAtPoint(event.getPoint());
				// col is -1 when the point is not over any column

				if (col >= 0 && col < tooltips.size()) {
					// The bounds are checked on the view index. This gives the same result as
					// checking the model index only because reordering is disabled.
					col = getTable().convertColumnIndexToModel(col);
					retval = tooltips.get(col);
				} else {
					retval = super.getToolTipText(event);
				}

				return retval;
			}
		}
	}

	/**
	 * Decorator which highlights cells without a mark (failed results) when not selected.
	 */
	private static class MyDecorator extends TableCellDecorator {

		private static final Color COL_FAILED = new Color(255, 245, 245);

		public void decorate(JComponent renderer, Object value, int row, int col,
				ExtendedTableModel model, boolean focused, boolean selected) {

			// Selected cells keep the selection colours. A null value means a false result.
			if (!selected) {
				renderer.setBackground(null == value ? COL_FAILED : UIManager.getColor("Table.background"));
			}
		}
	} // end of MyDecorator

}
