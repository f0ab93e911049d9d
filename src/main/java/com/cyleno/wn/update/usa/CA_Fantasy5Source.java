/*
 * Describes a five-number game with no bonus ball and fetches its published draw history. The
 * overridden getters give the game's shape: five main numbers, a highest number of 39, no bonus
 * numbers, and dates with year, month and day. download builds a fresh DefaultCalendarDateReader
 * on each call. It sets the reader's date parser and the main-number position before handing it
 * the opened stream.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class CA_Fantasy5Source extends JackpotWinningNumbersSource {

	private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=fantasy-5";

	public CA_Fantasy5Source() {
		super("_usa/CA_fantasy5", "Fantasy 5", "California, USA");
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
		
		reader.setDateParser(new CADateParserImpl());
		// Main numbers start at field 6 of each record, so the five of them span fields 6 to 10;
		// no bonus index is set because getBonusNumberCount is 0.
		reader.setFirstMainNumberFieldIndex(6);
		
		return reader.download(openURL(URL));
	}

}
