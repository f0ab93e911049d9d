package com.cyleno.stats.impl.analyzer;

import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.ui.impl.ExtendedTable;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Copies the selected rows of a statistic's table as tab separated text, under a line of column
 * names, in the order the table shows them.
 */
@SuppressWarnings("serial")
class TableTransferHandler extends TransferHandler {

	private final ExtendedTable table;

	TableTransferHandler(IndexAnalyzer analyzer, int counterIndex, IndexTranslator translator, ExtendedTable table) {
		this.table = table;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		if (table.getSelectedRowCount() == 0)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int col = 0; col < table.getColumnCount(); col++)
			sb.append(col > 0 ? "\t" : "").append(table.getColumnName(col)); //NOI18N
		for (int row : table.getSelectedRows()) {
			sb.append('\n');
			for (int col = 0; col < table.getColumnCount(); col++)
				sb.append(col > 0 ? "\t" : "").append(table.getValueAt(row, col)); //NOI18N
		}
		return new StringSelection(sb.append('\n').toString());
	}
}
