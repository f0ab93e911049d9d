/*
 * Describes a twice-daily three-digit game and reads its history with DefaultCalendarDateReader.
 * Each draw gets a draw index that tells the two draws of a day apart. One CADateParserImpl
 * instance is both the reader's date parser and the one used inside the draw index parser, so each
 * line's date is parsed a second time there. Digits are read from field 6.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CA_Daily3Source extends PickXWinningNumbersSource {

	private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=daily-3";

	public CA_Daily3Source() {
		super("_usa/CA_daily3", "Daily 3", "California, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 9;
	}

	@Override
	protected int getMainNumberCount() {
		return 3;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}

	@Override
	protected DayOfWeek[] getDrawDays() {
		return TWICE_A_DAY;
	}

	/**
	 * The deprecated Date constructor counts the year from 1900 and the month from zero, and gives
	 * local midnight.
	 */
	private static final Date FIRST_MIDDAY_DRAW_DATE = new Date(102, 10, 4);

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		final CADateParserImpl dateParser = new CADateParserImpl();
		reader.setDateParser(dateParser);
		reader.setFirstMainNumberFieldIndex(6);
		reader.setDrawIndexParser(new DefaultCalendarDateReader.DrawIndexParser() {
			@Override
			public short toDrawIndex(String[] splitLine) {
				if (splitLine.length < 1) {
					return -1;
				}
				Date drawDate = dateParser.toDate(splitLine);
				// Draws dated before the first midday draw always get index 1. A null date skips
				// this check.
				if (null != drawDate && drawDate.before(FIRST_MIDDAY_DRAW_DATE)) {
					return 1;
				}
				try {
					// Otherwise the parity of the number in field 0 decides: for example, 1001
					// gives 1 and 1002 gives 0. A non-numeric field gives -1, as does an empty
					// line, and a negative odd number also gives -1 because Java's remainder keeps
					// the sign.
					int drawNumber = Integer.parseInt(splitLine[0]);
					return (short) (drawNumber % 2);
				} catch (NumberFormatException nfE) {
					return -1;
				}
			}
		});
		return reader.download(openURL(URL));
	}
}
