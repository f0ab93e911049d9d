/*
 * Describes a five-number game with numbers up to 39 and no bonus, and fetches its draw history.
 * download configures a fresh DefaultCalendarDateReader for this source's record layout. Quotes
 * are stripped, the date comes first in month, day, year order, and main numbers start at field 3.
 * The reader is then handed the opened stream.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class NC_Cash5Source extends JackpotWinningNumbersSource {

	private static final String URL = "http://www.nc-educationlottery.org/cash5_download.aspx";

	public NC_Cash5Source() {
		super("_usa/NC_cash5", "Carolina Cash 5", "North Carolina, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 39;
	}

	@Override
	protected int getMainNumberCount() {
		return 5;
	}

	@Override
	protected int getBonusNumberCount() {
		return 0;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return ALL_WEEK;
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Quotes are stripped before parsing so that quoted values can still be read as numbers
		// and date parts.
		reader.setStripQuotes(true);
		// With the date starting at field 0 and the main numbers starting at field 3, fields 0 to
		// 2 are left for the month, day and year in the order set below.
		reader.setFirstDateFieldIndex(0);
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		reader.setFirstMainNumberFieldIndex(3);
		
		return reader.download(openURL(URL));
	}

}
