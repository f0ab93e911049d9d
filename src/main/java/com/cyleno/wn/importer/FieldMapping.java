package com.cyleno.wn.importer;

import com.cyleno.wn.DateType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Which column of the imported file holds which field, and the values no column gives.
 */
class FieldMapping {
	private FieldType[] columns = new FieldType[0];
	private final Map<FieldType, String> defaultValues = new EnumMap<>(FieldType.class);
	private final Map<Integer, String> drawLabels = new HashMap<>();

	/** Fits the mapping to the file's columns; columns it did not have hold no field. */
	void setColumnCount(int count) {
		int old = columns.length;
		columns = Arrays.copyOf(columns, count);
		if (count > old)
			Arrays.fill(columns, old, count, FieldType.None);
	}

	int getColumnCount() {
		return columns.length;
	}

	FieldType getFieldType(int column) {
		return columns[column];
	}

	void setFieldType(int column, FieldType type) {
		columns[column] = type;
	}

	/** The columns that hold the field, left to right. */
	int[] getColumns(FieldType type) {
		return IntStream.range(0, columns.length).filter(i -> columns[i] == type).toArray();
	}

	boolean hasMapping(FieldType type) {
		return getFirstColumn(type) >= 0;
	}

	/** The first column that holds the field, or -1. */
	int getFirstColumn(FieldType type) {
		int[] res = getColumns(type);
		return res.length > 0 ? res[0] : -1;
	}

	/** YearAndWeek when the date comes from year and week columns, else YearAndMonthAndDay. */
	DateType getDrawDateType() {
		return !hasMapping(FieldType.Date_YearMonthDay) && hasMapping(FieldType.Date_Week) ? DateType.YearAndWeek : DateType.YearAndMonthAndDay;
	}

	String getDefaultValue(FieldType type) {
		return defaultValues.get(type);
	}

	void setDefaultValue(FieldType type, String value) {
		defaultValues.put(type, value);
	}

	/** The number set value that stands for the draw of that index, or null. */
	String getDrawLabel(int drawIndex) {
		return drawLabels.get(drawIndex);
	}

	void setDrawLabel(int drawIndex, String label) {
		drawLabels.put(drawIndex, label);
	}
}
