/*
 * Drives the import wizard without showing it, step by step as a user would. columns() opens a
 * lottery, writes the given text to a temporary file, builds a fresh iterator and descriptor,
 * fills the first panel with the file path and one type per column, then moves on. next() repeats
 * the Next sequence of validate, store, advance and read. Each test then fills the field panel,
 * validates it and calls doImport(), checking the draws held by WinningNumbersImpl. columns() sets
 * the it and wd fields, so it must run before next() or hint().
 */
package com.cyleno.wn.importer;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.NbBundle;

import static org.junit.Assert.*;

public class ImportWizardTest {

	private ImportWizardIterator it;
	private WizardDescriptor wd;

	/** Opens the lottery and fills the first step as a user would: the file, then one type per column. */
	private WizardDescriptor.Panel<WizardDescriptor> columns(String lottery, String text, FieldType... types) throws Exception {
		Lottery.open(lottery);
		File file = File.createTempFile("draws", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		it = new ImportWizardIterator();
		wd = new WizardDescriptor(it);
		WizardDescriptor.Panel<WizardDescriptor> p = it.current();
		p.readSettings(wd);
		// Before a file is chosen the step is invalid, and it asks for one through the
		// descriptor's info message.
		assertFalse(p.isValid());
		assertEquals(NbBundle.getMessage(ColumnsPanel.class, "Err_SelectFile"), hint());
		// The first visible text field of this step is the file path, in the order find() returns
		// fields.
		find((Container) p.getComponent(), JTextField.class).get(0).setText(file.getPath());
		JTable table = find((Container) p.getComponent(), JTable.class).get(0);
		// Row 0 of the table holds the type chosen for each column, so column i gets types[i].
		for (int i = 0; i < types.length; i++)
			table.setValueAt(types[i], 0, i);
		// Passing the hint as the message shows why the step was refused if the types do not fit
		// the lottery.
		assertTrue(hint(), p.isValid());
		return next(p);
	}

	/** Leaves the step as Next does and shows the next one. */
	private WizardDescriptor.Panel<WizardDescriptor> next(WizardDescriptor.Panel<WizardDescriptor> p) throws WizardValidationException {
		((WizardDescriptor.ValidatingPanel<WizardDescriptor>) p).validate();
		// Settings are stored only after validate() passes, as Next does, because validate()
		// throws first if the panel rejects its input.
		p.storeSettings(wd);
		it.nextPanel();
		// The new panel must read the descriptor so that it sees what the earlier step stored.
		it.current().readSettings(wd);
		return it.current();
	}

	private String hint() {
		// Panels report the reason for a refusal as the descriptor's info message.
		return (String) wd.getProperty(WizardDescriptor.PROP_INFO_MESSAGE);
	}

	/**
	 * Collects matches depth-first in component order, so get(0) is the first match in the tree.
	 * Hidden matches are skipped, but every child container is still searched, hidden or not.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> res = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isVisible())
				res.add(type.cast(child));
			if (child instanceof Container)
				res.addAll(find((Container) child, type));
		}
		return res;
	}

	@Test
	public void importsFullDates() throws Exception {
		// Of the four data rows only two import: the quoted 05.01.2024 and the comma-separated
		// 10.01.2024. The header, the row with 99 (above the 49 of this pool) and 31.02.2024 yield
		// nothing.
		WizardDescriptor.Panel<WizardDescriptor> p = columns("_europe/GB_lotto",
				"Date;1;2;3;4;5;6;B\n\"05.01.2024\";9;3;1;44;20;7;8\n06.01.2024;1;2;3;4;5;99;6\n31.02.2024;1;2;3;4;5;6;7\n10.01.2024,1,2,3,4,5,6,7\n",
				FieldType.Date_YearMonthDay, FieldType.MainNumber, FieldType.MainNumber, FieldType.MainNumber,
				FieldType.MainNumber, FieldType.MainNumber, FieldType.MainNumber, FieldType.BonusNumber);
		JTextField pattern = find((Container) p.getComponent(), JTextField.class).get(0);
		// A Date_YearMonthDay column starts with YYYYMMDD as its pattern.
		assertEquals("YYYYMMDD", pattern.getText());
		pattern.setText("tt.mm.jjjj");
		// tt.mm.jjjj is refused as a pattern, while the next one, in lower case and with a leading
		// space, is accepted.
		assertFalse(p.isValid());
		assertEquals(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_EnterDatePattern"), hint());
		pattern.setText(" yyyy-mm-dd");
		assertTrue(p.isValid());
		// A pattern can be valid and still match no row. Only validate() checks the rows, and it
		// fails with Err_NoDraws.
		try {
			((WizardDescriptor.ValidatingPanel<WizardDescriptor>) p).validate();
			fail("no row matches the pattern");
		} catch (WizardValidationException ex) {
			assertEquals(NbBundle.getMessage(ImportData.class, "Err_NoDraws"), ex.getLocalizedMessage());
		}
		pattern.setText("DD.MM.YYYY");
		((WizardDescriptor.ValidatingPanel<WizardDescriptor>) p).validate();
		p.storeSettings(wd);
		WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
		// Draws are written only by doImport(), the Finish step.
		assertTrue("nothing before Finish", wn.getDraws().isEmpty());
		it.doImport();
		List<Draw> draws = wn.getDraws();
		assertEquals(2, draws.size());
		// Main numbers come out sorted, so 9;3;1;44;20;7 becomes [1, 3, 7, 9, 20, 44], and the B
		// column gives the bonus 8.
		assertEquals("2024-01-05 [1, 3, 7, 9, 20, 44] [8]", draws.get(0).toString());
		assertEquals("2024-01-10 [1, 2, 3, 4, 5, 6] [7]", draws.get(1).toString());
	}

	@Test
	public void numberSetColumnNamesTheDrawOfTheDay() throws Exception {
		WizardDescriptor.Panel<WizardDescriptor> p = columns("_usa/CA_daily3",
				"2024-01-05 Midday 3 1 2\n2024-01-05 evening 4 4 9\n2024-01-06 midday 0 0 1\n2024-01-06 night 1 1 1\n",
				FieldType.Date_YearMonthDay, FieldType.NumberSet, FieldType.MainNumber, FieldType.MainNumber, FieldType.MainNumber);
		List<JComboBox> combos = find((Container) p.getComponent(), JComboBox.class);
		// This lottery has two draws a day, so the step shows one combo box per draw, each taking
		// the NumberSet value that names that draw.
		assertEquals(2, combos.size());
		find((Container) p.getComponent(), JTextField.class).get(0).setText("yyyy-mm-dd");
		assertFalse("no value picked yet", p.isValid());
		// The first draw with no chosen value is named in the hint.
		assertEquals(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_SelectValueForNumberSet", "Draw 1"), hint());
		// midday maps to draw 0 and evening to draw 1. Midday in the file still matches, while
		// night matches neither, and its row is dropped.
		combos.get(0).setSelectedItem("midday");
		combos.get(1).setSelectedItem("evening");
		assertTrue(p.isValid());
		((WizardDescriptor.ValidatingPanel<WizardDescriptor>) p).validate();
		it.doImport();
		// For this lottery the main numbers keep the file's order, 3 1 2, and there is no bonus.
		assertEquals("[2024-01-05 [3, 1, 2] [], 2024-01-05 [4, 4, 9] [], 2024-01-06 [0, 0, 1] []]", WinningNumbersImpl.getInstance().getDraws().toString());
		// Draw indexes follow the combo each row matched, so midday, evening, midday give 0, 1, 0.
		assertEquals(Arrays.asList(0, 1, 0), WinningNumbersImpl.getInstance().getDraws().stream().map(d -> (int) d.getDate().getDrawIndex()).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void yearAndWeekNeedADay() throws Exception {
		// A year column and a week column carry no day, so this step also asks for a day of the
		// week.
		WizardDescriptor.Panel<WizardDescriptor> p = columns("_europe/_cz/sportka",
				"2024 10 1 2 3 4 5 6 7\n2023 53 1 2 3 4 5 6 7\n",
				FieldType.Date_Year, FieldType.Date_Week, FieldType.MainNumber, FieldType.MainNumber, FieldType.MainNumber,
				FieldType.MainNumber, FieldType.MainNumber, FieldType.MainNumber, FieldType.BonusNumber);
		List<JComboBox> combos = find((Container) p.getComponent(), JComboBox.class);
		assertEquals("day and number set", 2, combos.size());
		// Clearing the day makes the step invalid again.
		combos.get(0).setSelectedIndex(-1);
		assertFalse(p.isValid());
		assertEquals(NbBundle.getMessage(DefaultFieldsPanel.class, "Err_SelectDayOfWeek"), hint());
		combos.get(0).setSelectedItem(DayOfWeek.Wed);
		// Index 1 of the number-set combo makes every row draw 1.
		combos.get(1).setSelectedIndex(1);
		assertTrue(p.isValid());
		((WizardDescriptor.ValidatingPanel<WizardDescriptor>) p).validate();
		it.doImport();
		List<Draw> draws = WinningNumbersImpl.getInstance().getDraws();
		// The row 2023 53 is dropped.
		assertEquals("2023 has no week 53", 1, draws.size());
		// The date prints as year/week followed by the chosen day.
		assertEquals("2024/10 " + DayOfWeek.Wed, draws.get(0).getDate().toString());
		assertEquals(1, draws.get(0).getDate().getDrawIndex());
	}
}
