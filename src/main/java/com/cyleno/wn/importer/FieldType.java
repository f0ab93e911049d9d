package com.cyleno.wn.importer;

import org.openide.util.NbBundle;

/**
 * What a column of an imported file holds.
 */
enum FieldType {
	None, Date_YearMonthDay, Date_Year, Date_Week, Date_DayOfWeek, NumberSet, MainNumber, BonusNumber;

	@Override
	public String toString() {
		return NbBundle.getMessage(FieldType.class, "FieldType_" + name()); //NOI18N
	}
}
