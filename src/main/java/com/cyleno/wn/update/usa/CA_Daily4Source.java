/*
 * Describes a four-digit game and reads its history with DefaultCalendarDateReader, using
 * CADateParserImpl for dates, with the four digits in fields 6 to 9. Unlike CA_Daily3Source it
 * sets no draw index parser, and its schedule is ALL_WEEK rather than TWICE_A_DAY.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class CA_Daily4Source extends PickXWinningNumbersSource {

	private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=daily-4";

	public CA_Daily4Source() {
		super("_usa/CA_daily4", "Daily 4", "California, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 9;
	}

	@Override
	protected int getMainNumberCount() {
		return 4;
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
		reader.setDateParser(new CADateParserImpl());
		reader.setFirstMainNumberFieldIndex(6);
		return reader.download(openURL(URL));
	}
}
