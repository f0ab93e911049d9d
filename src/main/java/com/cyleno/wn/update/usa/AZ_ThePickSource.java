/*
 * Describes a game of six numbers up to 44 with no bonus, drawn Wednesday and Saturday, and reads
 * its history page with DefaultCalendarDateReader. The date parser joins fields 0 to 2 as
 * month/day/year and parses them with MM/dd/yy. A line processor strips hyphens from each line,
 * and the numbers are read from field 6. Both hooks are the same code as in AZ_Fantasy5Source and
 * AZ_Pick3Source.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The data from this game has the same format as at least one other game.
 */
public class AZ_ThePickSource extends JackpotWinningNumbersSource {

	private static final String URL = "http://www.arizonalottery.com/Controls/Games/ThePick/ViewNumberHistory.aspx";

	public AZ_ThePickSource() {
		super("_usa/AZ_thepick", "The Pick", "Arizona, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 44;
	}

	@Override
	protected int getMainNumberCount() {
		return 6;
	}

	@Override
	protected int getBonusNumberCount() {
		// There are no bonus numbers, so download sets no bonus field index.
		return 0;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}

	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sat};
	}

	/**
	 * Lenient by default, and two-digit years are placed within 80 years before and 20 years after
	 * the format's creation.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setDateParser(new DefaultCalendarDateReader.DateParser() {
			@Override
			public Date toDate(String[] splitLine) {
				// A null array, or fewer than three fields, means no month, day and year can be
				// formed, so null is returned.
				if (null == splitLine || splitLine.length < 3) {
					return null;
				}
				String month = splitLine[0];
				String day = splitLine[1];
				String year = splitLine[2];
				String strDate = month + "/" + day + "/" + year;
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
					return null;
				}
			}
		});
		// The six numbers occupy fields 6 to 11.
		reader.setFirstMainNumberFieldIndex(6);
		reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {
			@Override
			public String processLine(String inputLine) {
				// Every hyphen is removed from the raw line.
				return inputLine.replaceAll("-", "");
			}
		});
		return reader.download(openURL(URL));
	}
}
