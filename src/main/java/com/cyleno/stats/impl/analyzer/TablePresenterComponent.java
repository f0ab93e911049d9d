/*
 * Builds a Swing panel that shows one analyzer counter as a sortable table, with a toolbar for
 * hiding zero-occurrence rows, showing interval details under the table, and creating a package
 * filter from the selected rows. The constructor wires the parts together: a model (wrapped with
 * lookup extensions when any exist), a row sorter, copy and transfer handling, and a selection
 * listener that enables the filter and copy actions and reports model row indexes to the
 * DefaultSettingsManager. The toggle buttons call switchEmptyRows and showHideSkipDetails, which
 * swap the sorter's filter and rebuild the main panel. dispose releases the translator, stops
 * interval details, disposes extensions and reports an empty selection.
 */
package com.cyleno.stats.impl.analyzer;

import static com.cyleno.stats.impl.ApiAccessor.DEFAULT;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.impl.DefaultSettingsManager;
import com.cyleno.filtering.impl.FilterPackageAction;
import com.cyleno.filtering.impl.Utils;
import com.cyleno.stats.api.Analyzer;
import com.cyleno.stats.api.AnalyzerTableExtension;
import com.cyleno.stats.api.AnalyzerTableExtensionProvider;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.impl.Settings;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.stats.impl.filter.PkgFilterProvider;
import com.cyleno.ui.api.ControlsFactory;
import com.cyleno.ui.api.ExportsSupport;
import com.cyleno.ui.impl.ExtendedTable;
import com.cyleno.ui.impl.ExtendedTableModel;
import com.cyleno.ui.impl.TableCellDecorator;
import com.cyleno.ui.impl.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import org.openide.actions.CopyAction;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

@SuppressWarnings("serial")
class TablePresenterComponent extends AbstractPresenterComponent {

	/**
	 * View order comes from masterSorter and can differ from model order, so every row index
	 * handed to other components is first converted with convertRowIndexToModel.
	 */
	final ExtendedTable masterTable;

	private final JPanel mainPanel;
	private final JToolBar toolbar;
	private final TableRowSorter<ExtendedTableModel> masterSorter;
	/**
	 * Keeps only rows whose column 1 (occurrence) value is non-zero; it is installed on the sorter
	 * only while toggleEmptyRows is selected.
	 */
	private final RowFilter<ExtendedTableModel, Integer> zeroOccurrencesFilter;
	/**
	 * Null when the counter has no interval details; in that case the interval toggle is never
	 * added to the toolbar.
	 */
	private final IntervalDetailsComponent intervalDetails;
	private final JToggleButton toggleEmptyRows;
	private final JToggleButton toggleIntervalDetails;
	private final JButton btnFilterPackage;
	private final Action filterPackageAction;

	private final IndexTranslator translator;
	private final AnalyzerTableExtension[] extensions;
	private final IndexAnalyzerFactory analyzerFactory;
	/**
	 * Together with the default filter settings id, this is the key under which the selection is
	 * reported, both on change and on dispose.
	 */
	private final int counterIndex;

	public TablePresenterComponent(final IndexAnalyzer analyzer, final int counterIndex, 
			boolean enablePackageFiltering) throws IOException {
		super(new BorderLayout(), 
				NbBundle.getMessage(TablePresenterComponent.class, "Lbl_TABLE", 
						DEFAULT.getDisplayName(analyzer)));

		setOpaque(false);
		this.counterIndex = counterIndex;

		translator = DEFAULT.createTranslator(analyzer, counterIndex);

		analyzerFactory = DEFAULT.getFactory(analyzer);
		final Counter counter = DEFAULT.getCounter(analyzer, counterIndex);
		// Captured as a final local so the header tooltip below can show it without keeping the
		// counter.
		final long totalOccurrence = counter.getTotal();

		ExtendedTableModel model = new StatsTableModel(analyzerFactory.getClass().getName(), 
				counter, translator, DEFAULT.getDrawConfig(analyzer));
		// Extensions exist only for counters with interval details, and the model is wrapped only
		// when at least one was created.
		extensions = createExtensions(counter);
		if (extensions.length>0)
			model = ExtendedTableModel.create(model, extensions);
		masterSorter = new StatsTableSorter(model);

		masterTable = new ExtendedTable(model) {

			@Override
			protected JTableHeader createTableHeader() {
				return new JTableHeader(columnModel) {

					@Override
					public String getToolTipText(MouseEvent event) {
						java.awt.Point p = event.getPoint();
						int column = -1;
						// columnAtPoint returns -1 outside any column; only view column 1 gets the
						// total-occurrence hint, and every other column falls back to the default
						// tooltip.
						if((column = columnAtPoint(p))!= -1 && column == 1) {
							return NbBundle.getMessage(TablePresenterComponent.class, "Hint_OCCURRENCE_TOTAL", totalOccurrence);
						}
						return super.getToolTipText(event);
					}
				};
			}
		};

		TableTransferHandler transferHandler = new TableTransferHandler(analyzer, 
				counterIndex, translator, masterTable);

		// Delegates to the table's own "copy" action, which uses the transfer handler set below;
		// it starts disabled and the selection listener enables it only while rows are selected.
		class Copy extends AbstractAction {

			@Override
			public void actionPerformed(final ActionEvent e) {
				Action action = masterTable.getActionMap().get("copy");
				if (null != action && action.isEnabled()) {
					action.actionPerformed(new ActionEvent(masterTable, 0, "copy"));
				}						
			}

		};
		final AbstractAction copyImpl = new Copy();
		copyImpl.setEnabled(false);

		final CopyAction copyAction = SystemAction.get(CopyAction.class);
		// Registering under CopyAction's map key lets the platform Copy action find copyImpl in
		// the table's action map.
		masterTable.getActionMap().put(copyAction.getActionMapKey(), copyImpl);

		masterTable.setTransferHandler(transferHandler);
		masterTable.setOpaque(false);
		masterTable.setRowSorter(masterSorter);

		// enable / disable filter package in case any rows have been selected / deselected
		masterTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// Intermediate events during a drag are skipped, so the settings manager is told
				// once per finished selection change.
				if (e.getValueIsAdjusting())
					return;

				// filterPackageAction is read when the event arrives; the field is assigned
				// further down in this constructor.
				filterPackageAction.setEnabled(masterTable.getSelectedRowCount()>0);
				String defaultsId =  DEFAULT.getDefaultFilterSettingsId(analyzerFactory);

				final DefaultSettingsManager dsm = DefaultSettingsManager.getDefault();
				// Passes model row indexes, as collectIndexes below does, so sorting and hidden
				// zero rows do not shift them.
				int[] rows = masterTable.getSelectedRows();
				// Converted in place; for example, with sorting and zero rows hidden, view row 0
				// may map to model row 7.
				for (int i = 0; i < rows.length; i++)
					rows[i] = masterTable.convertRowIndexToModel(rows[i]);
				dsm.selectionChanged(defaultsId, counterIndex, rows);
				// inform master package filter about changed selection of master table rows				

				copyImpl.setEnabled(masterTable.getSelectedRowCount()>0);
			}
		});

		ExportsSupport.makeExportable(getDisplayName(), masterTable);
		Utilities.maybeWireNumberColoring(masterTable, 0, "{0} " + 
				DEFAULT.getDisplayName(analyzer));
		
		// The row-number tooltip is only installed when the setting is on at construction time;
		// later changes to the setting have no effect on this table.
		if (Settings.getDefault().isShowTableRowNumbers()) {
			masterTable.setCellDecorators(new TableCellDecorator[]{
					new RowNumberTooltipDecorator()
			});			
		}

		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);

		add(mainPanel, BorderLayout.CENTER);

		if (null != counter.getIntervalDetails()) {
			final DrawAccessor drawAccessor = DEFAULT.getDrawAccessor(analyzer);
			final TicketConfig drawConfig = drawAccessor.getDrawConfig();
			// The interval counter index is converted against the draw accessor's config, while
			// the package filter below converts against the current lottery ticket config.
			final int intervalsCounterIndex = DEFAULT.convertPropertyIndex(analyzer, counterIndex, drawConfig);
			intervalDetails = IntervalDetailsComponent.create(
					analyzerFactory, counter, intervalsCounterIndex, 
					translator, drawAccessor, masterTable);
		} else {
			intervalDetails = null;
		}

		zeroOccurrencesFilter = new RowFilter<ExtendedTableModel, Integer>() {

			@Override
			public boolean include(final Entry<? extends ExtendedTableModel, ? extends Integer> entry) {
				StatsTableModel model = (StatsTableModel)entry.getModel();
				int row = entry.getIdentifier();
				// The entry identifier is a model row index, so column 1 is read straight from the
				// model regardless of sort order.
				long occurrence = ((Number)model.getValueAt(row, 1)).longValue();
				return occurrence!=0;
			}
		};

		// Initial layout with the table alone; showHideSkipDetails later replaces this scroll pane
		// with a fresh one.
		final JScrollPane scroll = new JScrollPane(masterTable);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		mainPanel.add(scroll, BorderLayout.CENTER);

		toolbar = new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setFocusable(false);

		toggleEmptyRows = new JToggleButton(ImageUtilities.loadImageIcon(
				"com/cyleno/stats/resources/zero_occurrences.png", false));
		toggleEmptyRows.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				switchEmptyRows();
			}
		});
		toggleEmptyRows.setToolTipText(NbBundle.getMessage(TablePresenterComponent.class, "Hint_HideZeroRows"));
		toggleEmptyRows.setFocusable(false);
		toolbar.add(toggleEmptyRows);

		toggleIntervalDetails = new JToggleButton(ImageUtilities.loadImageIcon(
				"com/cyleno/stats/resources/intervals.png", true));
		toggleIntervalDetails.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				showHideSkipDetails();
			}
		});
		toggleIntervalDetails.setToolTipText(NbBundle.getMessage(TablePresenterComponent.class, "Hint_ToggleIntervals"));
		toggleIntervalDetails.setFocusable(false);
		// Added only when interval details exist, which matches intervalDetails being non-null.
		if (null != counter.getIntervalDetails()) {
			toolbar.add(toggleIntervalDetails);
		}

		final int pkgCounterIndex = DEFAULT.convertPropertyIndex(analyzer, counterIndex, 
				Lottery.getCurrent().getTicketConfig());
		FilterProvider pkgFilterProvider = new PkgFilterProvider(
				analyzerFactory, pkgCounterIndex, masterTable, 
				DEFAULT.getDrawAccessor(analyzer), translator, 
				new PkgFilterProvider.IndexCollector() {

					@Override
					public Set<Integer> collectIndexes() {
						// Returns model row indexes as a set, so an empty selection gives an empty
						// set.
						Set<Integer> indexes = new HashSet<Integer>(masterTable.getSelectedRowCount());
						for (int row : masterTable.getSelectedRows()) {
							row = masterTable.convertRowIndexToModel(row);
							indexes.add(row);
						}
						return indexes;
					}
				});

		// filter package
		filterPackageAction = FilterPackageAction.create(pkgFilterProvider, false);
		btnFilterPackage = new JButton(filterPackageAction);
		btnFilterPackage.setIcon(new ImageIcon(Utils.IMG_PKG_FILTER));
		btnFilterPackage.setDisabledIcon(ImageUtilities.createDisabledIcon(btnFilterPackage.getIcon()));
		btnFilterPackage.setToolTipText(NbBundle.getMessage(TablePresenterComponent.class, "Hint_FilterPkg"));
		// Stays disabled until the selection listener sees at least one selected row.
		filterPackageAction.setEnabled(false);
		btnFilterPackage.setFocusable(false);

		final TicketConfig pkgConfig = Lottery.getCurrent().getTicketConfig();
		// The button appears only if the factory supports the current ticket config and the caller
		// allowed filtering; when the created analyzer is an IndexAnalyzer, counterIndex must also
		// be below its index count (for example, a count of 3 with counterIndex 3 hides the
		// button). Other analyzer types skip that check.
		if (analyzerFactory.isSupported(pkgConfig) && enablePackageFiltering) {
			// check if factory supports that counter index
			Analyzer pkgAnalyzer = analyzerFactory.createAnalyzer(pkgConfig);
			if (pkgAnalyzer instanceof IndexAnalyzer) {
				IndexAnalyzer ia = (IndexAnalyzer)pkgAnalyzer;
				final int propCount = DEFAULT.getIndexCount(ia);
				enablePackageFiltering &= (counterIndex < propCount);
			}
			if (enablePackageFiltering)
				toolbar.add(btnFilterPackage);
		}

		toolbar.setOpaque(false);

		HelpCtx.setHelpIDString(this, analyzerFactory.getHelpCtx().getHelpID());
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyleno.stats.impl.analyzer.AbstractPresenterComponent#dispose()
	 */
	@Override
	public void dispose() {
		// Order matters only in that all owned resources are released before the selection is
		// reported as null.
		translator.dispose();
		if (null!= intervalDetails)
			intervalDetails.stop();
		for (AnalyzerTableExtension e : extensions) {
			DEFAULT.dispose(e);
		}

		// deselect selected rows
		String defaultsId =  DEFAULT.getDefaultFilterSettingsId(analyzerFactory);
		DefaultSettingsManager dsm = DefaultSettingsManager.getDefault();
		// A null row array is sent under the same id and counter index the selection listener
		// uses.
		dsm.selectionChanged(defaultsId, counterIndex, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyleno.stats.impl.analyzer.AbstractPresenterComponent#requestFocusInWindow()
	 */
	@Override
	public boolean requestFocusInWindow() {
		// masterTable is null only if this runs during the superclass constructor, before the
		// field is assigned.
		if (null != masterTable)
			return masterTable.requestFocusInWindow();
		return super.requestFocusInWindow();
	}

	/*
	 * (non-Javadoc) 
	 * @see com.cyleno.stats.impl.analyzer.AbstractPresenterComponent#getOptions()
	 */
	@Override
	public Component getOptions() {
		return toolbar;
	}

	private void switchEmptyRows() {
		// Null clears all filtering, so every row shows again when the toggle is off.
		RowFilter<ExtendedTableModel, Integer> masterFilter = null;

		if (toggleEmptyRows.isSelected()) {
			List<RowFilter<ExtendedTableModel, Integer>> filters = new 
					ArrayList<RowFilter<ExtendedTableModel, Integer>>(1);
			filters.add(zeroOccurrencesFilter);
			// An and-filter of one element behaves like zeroOccurrencesFilter alone.
			masterFilter = RowFilter.andFilter(filters);
		}
		masterSorter.setRowFilter(masterFilter);
	}

	/**
	 * Rebuilds the main panel on each toggle change, wrapping the table in a new scroll pane every
	 * time; only reached when interval details exist.
	 */
	private void showHideSkipDetails() {
		mainPanel.removeAll();

		final JScrollPane scroll = new JScrollPane(masterTable);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		scroll.setBorder(BorderFactory.createEmptyBorder());

		// Unselected: table alone and details stopped; selected: a vertical split with the table
		// on top and the details below.
		if (!toggleIntervalDetails.isSelected()) {
			mainPanel.add(scroll, BorderLayout.CENTER);
			intervalDetails.stop();
		} else {
			final JSplitPane split = ControlsFactory.createSplitPane(JSplitPane.VERTICAL_SPLIT, 
					"analyzerDetails");
			split.setContinuousLayout(true);
			split.setLeftComponent(scroll);
			split.setOneTouchExpandable(true);
			split.setOpaque(false);
			split.setBorder(BorderFactory.createEmptyBorder());
			split.setRightComponent(intervalDetails);

			mainPanel.add(split, BorderLayout.CENTER);
			// When nothing is selected, the first view row is selected before the details start.
			if (masterTable.getSelectedRowCount()==0)
				masterTable.getSelectionModel().setSelectionInterval(0,0);
			intervalDetails.start();
		}

		// Components were swapped, so layout must be recomputed and the panel repainted.
		mainPanel.invalidate();
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	/**
	 * Creates all defined extensions for analyzer table.
	 * @return Array with table extensions. Never <code>null</code>.
	 */
	private AnalyzerTableExtension[] createExtensions(final Counter counter) {
		if (null == counter.getIntervalDetails())
			return new AnalyzerTableExtension[0];

		final Collection<? extends AnalyzerTableExtensionProvider> providers = 
				Lookup.getDefault().lookupAll(AnalyzerTableExtensionProvider.class);
		final AnalyzerTableExtension[] res = new AnalyzerTableExtension[providers.size()];
		int index = 0;
		for (AnalyzerTableExtensionProvider p : providers) {
			AnalyzerTableExtension extension = p.createExtension();
			DEFAULT.initialize(extension, counter);
			res[index++] = extension;
		}

		return res;
	}
	
	/**
	 * Leaves rendering unchanged and only supplies a tooltip with the 1-based view row number.
	 */
	private static class RowNumberTooltipDecorator extends TableCellDecorator {

		@Override
		public void decorate(JComponent renderer, Object value, int modelRow,
				int modelCol, ExtendedTableModel model, boolean focused,
				boolean selected) {
			// no rendering here
		}
		
		@Override
		public String getTooltipText(ExtendedTable table,
				ExtendedTableModel model, int modelRow, int modelCol) {
			// Returns -1 when the model row is filtered out, for example a hidden zero row, and
			// then no tooltip is shown; model row 5 shown at view row 2 yields a label argument of
			// 3.
			int tableRow = table.convertRowIndexToView(modelRow);
			if(tableRow<0)
				return null;
			return NbBundle.getMessage(TablePresenterComponent.class, "Lbl_Table_Row", tableRow+1);
		}
	}

}
