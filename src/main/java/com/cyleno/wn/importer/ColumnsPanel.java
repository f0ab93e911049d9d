/*
 * First step of the import wizard. Each edit of the file field calls load: ImportData reads the
 * file, splits it into rows and fits the field mapping to the widest row; then the table is
 * rebuilt and the wizard is told to ask isInputValid again. In the table, row 0 holds a field-type
 * combo box for each column and is the only editable row, while the rows below show the file's
 * fields. isInputValid checks, in order, that there are rows, that there is a date, and that the
 * main and bonus column counts match. The first check that fails sets the hint.
 */
package com.cyleno.wn.importer;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

/**
 * The first import step: picks the file, shows its rows and lets the user pick, in the table's
 * first row, the field type each column holds.
 */
class ColumnsPanel extends AbstractPanel {
	private final JTextField txtFile = new JTextField(30);
	private final ColumnsModel model = new ColumnsModel();

	ColumnsPanel(ImportData importData) {
		super(importData);
		setLayout(new BorderLayout(0, 5));

		JLabel lblFile = new JLabel(NbBundle.getMessage(ColumnsPanel.class, "ColumnsPanel.lblFile.text"));
		lblFile.setLabelFor(txtFile);
		JButton btnBrowse = new JButton(NbBundle.getMessage(ColumnsPanel.class, "ColumnsPanel.btnBrowse.text"));
		btnBrowse.addActionListener(e -> browse());
		JPanel filePanel = new JPanel(new BorderLayout(5, 0));
		filePanel.add(lblFile, BorderLayout.WEST);
		filePanel.add(txtFile, BorderLayout.CENTER);
		filePanel.add(btnBrowse, BorderLayout.EAST);
		filePanel.add(new JLabel(NbBundle.getMessage(ColumnsPanel.class, "ColumnsPanel.lblColumns.text")), BorderLayout.SOUTH);
		add(filePanel, BorderLayout.NORTH);

		JTable table = new JTable(model);
		// Every column reports Object as its class by default, so this combo-box editor serves
		// every cell, and isCellEditable limits editing to row 0.
		table.setDefaultEditor(Object.class, new DefaultCellEditor(new JComboBox<>(FieldType.values())));
		table.getTableHeader().setReorderingAllowed(false);
		add(new JScrollPane(table), BorderLayout.CENTER);

		// Every insert or removal in the field reloads the file, so typing a path character by
		// character reads the file after each change.
		txtFile.getDocument().addDocumentListener(new DocumentListener() {
			@Override public void insertUpdate(DocumentEvent e) {
				load();
			}
			@Override public void removeUpdate(DocumentEvent e) {
				load();
			}
			@Override public void changedUpdate(DocumentEvent e) {
				load();
			}
		});
	}

	private void browse() {
		JFileChooser chooser = new JFileChooser(txtFile.getText());
		if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(this))
			txtFile.setText(chooser.getSelectedFile().getPath());
	}

	/** Reads the file named in the field; a file that cannot be read leaves no rows. */
	private void load() {
		try {
			// ImportData.load clears its rows before reading, so a failed read leaves zero rows
			// and the table becomes empty; the mapping keeps its old column count, but
			// getColumnCount reports 0 while there are no rows.
			importData.load(new File(txtFile.getText().trim()));
		} catch (IOException | InvalidPathException ex) {
			// no rows: isInputValid asks for a file
		}
		// A structure change is needed, not just a data change, because the number of columns can
		// differ from file to file.
		model.fireTableStructureChanged();
		fireChange();
	}

	@Override
	protected boolean isInputValid() {
		TicketConfig config = WinningNumbersImpl.getInstance().getDrawConfig();
		FieldMapping fm = getFieldMapping();
		String hint = null;
		// A date is either one full-date column, or a year column together with a week column; a
		// year column alone fails.
		if (0 == importData.getFields().length)
			hint = NbBundle.getMessage(ColumnsPanel.class, "Err_SelectFile");
		else if (!fm.hasMapping(FieldType.Date_YearMonthDay) && !(fm.hasMapping(FieldType.Date_Year) && fm.hasMapping(FieldType.Date_Week)))
			hint = NbBundle.getMessage(ColumnsPanel.class, "Err_SelectDate");
		else if (fm.getColumns(FieldType.MainNumber).length != config.getMainNumberCount())
			hint = NbBundle.getMessage(ColumnsPanel.class, "Err_SelectMainNumbers", config.getMainNumberCount());
		else if (fm.getColumns(FieldType.BonusNumber).length != config.getBonusNumberCount())
			hint = NbBundle.getMessage(ColumnsPanel.class, "Err_SelectBonusNumbers", config.getBonusNumberCount());
		// A null hint clears the message shown earlier.
		setHint(hint);
		return null == hint;
	}

	/** Row 0 holds each column's field type, the other rows the file's rows. */
	private class ColumnsModel extends AbstractTableModel {

		@Override
		public int getRowCount() {
			// The extra row is row 0, the field types; with no rows the table shows nothing at
			// all, not even that row.
			return importData.getFields().length > 0 ? importData.getFields().length + 1 : 0;
		}

		@Override
		public int getColumnCount() {
			return importData.getFields().length > 0 ? getFieldMapping().getColumnCount() : 0;
		}

		@Override
		public Object getValueAt(int row, int column) {
			if (0 == row)
				return getFieldMapping().getFieldType(column);
			String[] fields = importData.getFields()[row - 1];
			// The column count comes from the widest row, so cells past the end of a shorter row
			// show as empty.
			return column < fields.length ? fields[column] : null;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return 0 == row;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			// The value comes from the combo box of FieldType values, and fireChange makes the
			// wizard check the new mapping.
			getFieldMapping().setFieldType(column, (FieldType) value);
			fireChange();
		}
	}
}
