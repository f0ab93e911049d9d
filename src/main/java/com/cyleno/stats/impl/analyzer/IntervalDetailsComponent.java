package com.cyleno.stats.impl.analyzer;

import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.impl.counter.Counter;
import com.cyleno.ui.impl.ExtendedTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

/**
 * The draws in which the value of the master table's selected row occurred, each with the number
 * of draws skipped since the previous occurrence. Follows the selection while started.
 */
@SuppressWarnings("serial")
final class IntervalDetailsComponent extends JPanel {

	private final int[][] positions;
	private final IndexTranslator translator;
	private final DrawAccessor draws;
	private final ExtendedTable masterTable;
	private final JLabel label = new JLabel(" ");
	private final DefaultTableModel model = new DefaultTableModel(new Object[]{
			NbBundle.getMessage(IntervalDetailsComponent.class, "Col_DRAW"),
			NbBundle.getMessage(IntervalDetailsComponent.class, "Col_SKIP")}, 0) {

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private final ListSelectionListener listener = e -> {
		if (!e.getValueIsAdjusting())
			refresh();
	};

	private IntervalDetailsComponent(Counter counter, IndexTranslator translator, DrawAccessor draws, ExtendedTable masterTable) {
		super(new BorderLayout());
		this.positions = counter.getIntervalDetails();
		this.translator = translator;
		this.draws = draws;
		this.masterTable = masterTable;
		add(label, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		// Below the master table, which keeps most of the height.
		setPreferredSize(new Dimension(200, 100));
	}

	/** Details of the counter (whose interval details exist) for the rows of masterTable. */
	static IntervalDetailsComponent create(IndexAnalyzerFactory factory, Counter counter, int counterIndex,
			IndexTranslator translator, DrawAccessor drawAccessor, ExtendedTable masterTable) {
		return new IntervalDetailsComponent(counter, translator, drawAccessor, masterTable);
	}

	/** Shows the selected row's details and follows the selection. */
	void start() {
		masterTable.getSelectionModel().removeListSelectionListener(listener);
		masterTable.getSelectionModel().addListSelectionListener(listener);
		refresh();
	}

	void stop() {
		masterTable.getSelectionModel().removeListSelectionListener(listener);
	}

	private void refresh() {
		model.setRowCount(0);
		int row = masterTable.getSelectedRow();
		if (row < 0) {
			label.setText(" ");
			return;
		}
		int index = masterTable.convertRowIndexToModel(row);
		int[] pos = positions[index];
		for (int k = 0; k < pos.length; k++)
			model.addRow(new Object[]{draws.getDraw(pos[k]).getDate(), k == 0 ? pos[0] : pos[k] - pos[k - 1] - 1});
		int sinceLast = draws.getDrawCount() - 1 - (pos.length == 0 ? -1 : pos[pos.length - 1]);
		label.setText(NbBundle.getMessage(IntervalDetailsComponent.class, "Lbl_DETAILS",
				translator.index2value(index), pos.length, sinceLast));
	}
}
