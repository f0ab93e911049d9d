/*
 * Describes the multi-state Powerball game and fetches its published results. The getters give
 * five main numbers up to 59 and one bonus number up to 35, drawn on Wednesdays and Saturdays with
 * year-month-day dates. download uses a new DefaultCalendarDateReader and changes only the bonus
 * field position. Date handling and the main-number positions stay as the reader is constructed.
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

public class MultiStatePowerballSource extends PowerballWinningNumbersSource {

	private static final String URL = "http://www.powerball.com/powerball/winnums-text.txt";

	public MultiStatePowerballSource() {
		super("_usa/MULTISTATE_powerball", "Powerball", "multi-state, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 59;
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
		return 35;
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
		// The main-number start is left as constructed, so this index must stay consistent with
		// where that start places the five main fields.
		reader.setFirstBonusNumberFieldIndex(8);
		
		return reader.download(openURL(URL));
	}
	
}
