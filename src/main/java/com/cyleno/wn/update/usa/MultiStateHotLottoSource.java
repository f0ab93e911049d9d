/*
 * Describes a five-plus-one multi-state game and fetches its results page. The getters give main
 * numbers up to 47 and one bonus number up to 19, drawn on Wednesdays and Saturdays. download
 * configures a fresh DefaultCalendarDateReader and passes it the opened stream. Unlike the
 * California sources, it sets no date parser and instead gives the order of the date fields.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class MultiStateHotLottoSource extends PowerballWinningNumbersSource {

	private static final String URL = "http://www.wvlottery.com/analysis/analysis.aspx?tool=4&gameID=2";

	public MultiStateHotLottoSource() {
		super("_usa/MULTISTATE_hotlotto", "Hot Lotto", "multi-state, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 47;
	}

	@Override
	protected int getMainNumberCount() {
		return 5;
	}

	@Override
	protected int getBonusNumberCount() {
		return 1;
	}

	@Override
	protected int getMaxBonus() {
		return 19;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[] { DayOfWeek.Wed, DayOfWeek.Sat };
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		
		// Only the bonus position is set here, so the main numbers are read from wherever the
		// reader starts them as constructed.
		reader.setFirstBonusNumberFieldIndex(8);
		// The Calendar constants name which date part each consecutive date field fills: first the
		// month, then the day of the month, then the year.
		reader.setDateFieldOrder(new int[] { Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR });
		
		return reader.download(openURL(URL));
	}
	
}
