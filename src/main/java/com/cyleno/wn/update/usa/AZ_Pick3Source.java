/*
 * Describes a three-digit pick game, with digits up to 9, drawn Monday through Saturday, and reads
 * its history page with DefaultCalendarDateReader. The reader gets a date parser that rebuilds
 * month/day/year from the first three fields and a line processor that deletes hyphens. The three
 * digits are read starting at field 6. The inherited PickXWinningNumbersSource takes the game's
 * shape from the getters and has no bonus count to override.
 */
package com.cyleno.wn.update.usa;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PickXWinningNumbersSource;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AZ_Pick3Source extends PickXWinningNumbersSource {

	private static final String URL = "http://www.arizonalottery.com/Controls/Games/Pick3/ViewNumberHistory.aspx";

	public AZ_Pick3Source() {
		super("_usa/AZ_pick3", "Pick 3", "Arizona, USA");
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
		// Sunday is left out, unlike the ALL_WEEK schedule used by AZ_Fantasy5Source.
		return new DayOfWeek[]{DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Sat};
	}

	/**
	 * SimpleDateFormat is lenient by default, so a value such as month 13 rolls into the next year
	 * instead of failing.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setDateParser(new DefaultCalendarDateReader.DateParser() {
			@Override
			public Date toDate(String[] splitLine) {
				if (null == splitLine || splitLine.length < 3) {
					return null;
				}
				String month = splitLine[0];
				String day = splitLine[1];
				String year = splitLine[2];
				// Builds text such as "11/03/12" for the MM/dd/yy format. Any ParseException
				// becomes a null date.
				String strDate = month + "/" + day + "/" + year;
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
					return null;
				}
			}
		});
		// The three digits occupy fields 6 to 8.
		reader.setFirstMainNumberFieldIndex(6);
		reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {
			@Override
			public String processLine(String inputLine) {
				return inputLine.replaceAll("-", "");
			}
		});
		return reader.download(openURL(URL));
	}
}
