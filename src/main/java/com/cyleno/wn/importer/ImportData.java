package com.cyleno.wn.importer;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * The imported file's rows split into fields, the settings of the import and the draws converted
 * from the rows.
 */
class ImportData {
	/** Fields are split at white space, commas and semicolons, so a date may hold slashes. */
	private static final String SEPARATORS = "[\\s,;]+"; //NOI18N

	private final ImportSettings settings = new ImportSettings();
	private String[][] fields = new String[0][];
	private List<Draw> draws = Collections.emptyList();
	private String hint;

	/** Reads the file's non-blank lines, quotes dropped, and fits the mapping to its columns. */
	void load(File file) throws IOException {
		fields = new String[0][];
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		List<String[]> rows = new ArrayList<>();
		int columns = 0;
		for (String line : text.split("\\R")) { //NOI18N
			line = line.replace("\"", "").trim(); //NOI18N
			if (!line.isEmpty()) {
				String[] row = line.split(SEPARATORS);
				rows.add(row);
				columns = Math.max(columns, row.length);
			}
		}
		fields = rows.toArray(new String[0][]);
		settings.getFieldMapping().setColumnCount(columns);
	}

	String[][] getFields() {
		return fields;
	}

	ImportSettings getSettings() {
		return settings;
	}

	/** The draws of the last successful {@link #toDraws()}. */
	List<Draw> getDraws() {
		return draws;
	}

	/** Why the last {@link #toDraws()} gave no draw, or null. */
	String getHint() {
		return hint;
	}

	/**
	 * Converts the rows to draws of the current lottery with the mapping and settings; rows that
	 * give no valid draw are skipped. False, with a hint, when no row gives a draw.
	 */
	boolean toDraws() {
		WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
		TicketConfig config = wn.getDrawConfig();
		FieldMapping fm = settings.getFieldMapping();
		List<Draw> res = new ArrayList<>();
		for (String[] row : fields) {
			DrawDate date = toDrawDate(wn, fm, row);
			int[] main = readNumbers(row, fm.getColumns(FieldType.MainNumber), config, TicketConfig.MAIN_POOL);
			int[] bonus = readNumbers(row, fm.getColumns(FieldType.BonusNumber), config, config.getBonusNumberPoolId(0));
			if (null != date && null != main && null != bonus) {
				Draw draw = wn.getDrawSorter().sort(wn.getDrawFactory().createDraw(date, main, bonus));
				if (wn.getDrawValidator().isValid(draw))
					res.add(draw);
			}
		}
		draws = res;
		hint = res.isEmpty() ? NbBundle.getMessage(ImportData.class, "Err_NoDraws") : null;
		return !res.isEmpty();
	}

	private DrawDate toDrawDate(WinningNumbersImpl wn, FieldMapping fm, String[] row) {
		short drawIndex = toDrawIndex(wn.getDrawSchedule(), fm, row);
		String pattern = settings.getFullDatePattern();
		try {
			if (drawIndex < 0) {
				return null;
			} else if (fm.hasMapping(FieldType.Date_YearMonthDay)) {
				Date date = null == pattern ? null : DefaultCalendarDateReader.createDateParser(pattern, fm.getFirstColumn(FieldType.Date_YearMonthDay)).toDate(row);
				return null == date ? null : DrawDate.create(wn, date, drawIndex);
			}
			int year = DefaultCalendarDateReader.parseInt(row, fm.getFirstColumn(FieldType.Date_Year), 1, 9999);
			int week = DefaultCalendarDateReader.parseInt(row, fm.getFirstColumn(FieldType.Date_Week), 1, 53);
			DayOfWeek day = toDayOfWeek(fm.hasMapping(FieldType.Date_DayOfWeek) ? cell(row, fm.getFirstColumn(FieldType.Date_DayOfWeek)) : fm.getDefaultValue(FieldType.Date_DayOfWeek));
			if (year < 0 || week < 0 || null == day)
				return null;
			// Calendar numbers Sunday 1, Monday 2 .. Saturday 7.
			return DrawDate.create(wn, (short) year, (short) week, (short) ((day.ordinal() + 1) % 7 + 1), drawIndex);
		} catch (IllegalArgumentException ex) {
			return null; // a bad pattern, or a week the year lacks
		}
	}

	/**
	 * The draw index of a row: with one draw a day 0; else the draw whose label is the row's number
	 * set value (lower-cased), or without that column the default number set; -1 for no draw.
	 */
	private static short toDrawIndex(DrawSchedule schedule, FieldMapping fm, String[] row) {
		if (schedule.getDrawLabelCount() < 2)
			return 0;
		if (!fm.hasMapping(FieldType.NumberSet))
			return (short) Math.max(0, Arrays.asList(schedule.getDrawLabels()).indexOf(fm.getDefaultValue(FieldType.NumberSet)));
		String value = cell(row, fm.getFirstColumn(FieldType.NumberSet));
		value = null == value ? "" : value.trim().toLowerCase();
		for (short i = 0; i < schedule.getDrawLabelCount(); i++) {
			if (value.equals(fm.getDrawLabel(i)))
				return i;
		}
		return -1;
	}

	/** A day given as 1 (Monday) to 7, by its short name or by its English name; else null. */
	private static DayOfWeek toDayOfWeek(String value) {
		String v = null == value ? "" : value.trim();
		for (DayOfWeek day : DayOfWeek.values()) {
			if (v.equalsIgnoreCase(day.toString()) || v.equals(String.valueOf(day.ordinal() + 1))
					|| (v.length() >= 3 && v.substring(0, 3).equalsIgnoreCase(day.name())))
				return day;
		}
		return null;
	}

	private static int[] readNumbers(String[] row, int[] columns, TicketConfig config, String poolId) {
		int[] res = new int[columns.length];
		for (int i = 0; i < columns.length; i++) {
			res[i] = DefaultCalendarDateReader.parseInt(row, columns[i], config.getMinNumber(), config.getMaxNumber(poolId));
			if (res[i] < 0)
				return null;
		}
		return res;
	}

	private static String cell(String[] row, int column) {
		return column >= 0 && column < row.length ? row[column] : null;
	}
}
