/*
 * Describes a five-plus-one game and fetches its draw history. The getters give five main numbers
 * up to 47 and one bonus number up to 27, drawn on Wednesdays and Saturdays with full
 * year-month-day dates. download configures a new DefaultCalendarDateReader with CADateParserImpl
 * and the field positions before passing it the opened stream.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.List;

public class CA_SuperLottoSource extends PowerballWinningNumbersSource {

	private static final String URL = "http://www.calottery.com/sitecore/content/Miscellaneous/download-numbers/?GameName=superlotto-plus";

	public CA_SuperLottoSource() {
		super("_usa/CA_superlottoplus", "Super Lotto", "California, USA");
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
		return 27;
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
		
		reader.setDateParser(new CADateParserImpl());
		reader.setFirstMainNumberFieldIndex(6);
		// Bonus index 11 is the main start of 6 plus the five main numbers, so the bonus field
		// directly follows fields 6 to 10. If getMainNumberCount or the main start changes, this
		// index must move with it.
		reader.setFirstBonusNumberFieldIndex(11);
		
		return reader.download(openURL(URL));
	}
	
}
