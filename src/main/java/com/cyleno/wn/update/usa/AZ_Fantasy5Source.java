/*
 * Describes a game of five numbers up to 41 with no bonus, drawn every day of the week, and reads
 * its history page with DefaultCalendarDateReader. download plugs two hooks into the reader. One
 * is a line processor that deletes every hyphen. The other is a date parser that joins the first
 * three fields as month/day/year and parses them with MM/dd/yy. Main numbers are read from field 6
 * onward.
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

public class AZ_Fantasy5Source extends JackpotWinningNumbersSource {

	private static final String URL = "http://www.arizonalottery.com/Controls/Games/Fantasy5/ViewNumberHistory.aspx";

	public AZ_Fantasy5Source() {
		super("_usa/AZ_fantasy5", "Fantasy 5", "Arizona, USA");
	}

	@Override
	protected int getMaxNumber() {
		return 41;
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

	/**
	 * SimpleDateFormat places two-digit years within 80 years before and 20 years after the time
	 * the format was created. Lenient parsing lets out-of-range values roll over.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setDateParser(new DefaultCalendarDateReader.DateParser() {
			@Override
			public Date toDate(String[] splitLine) {
				// A null array, or fewer than three fields, cannot hold month, day and year, so no
				// date is returned. Text the format rejects also gives null.
				if (null == splitLine || splitLine.length < 3) {
					return null;
				}
				String month = splitLine[0];
				String day = splitLine[1];
				String year = splitLine[2];
				// For example, the fields "05", "14" and "09" become "05/14/09".
				String strDate = month + "/" + day + "/" + year;
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
					return null;
				}
			}
		});
		reader.setFirstMainNumberFieldIndex(6);
		reader.setLineProcessor(new DefaultCalendarDateReader.LineProcessor() {
			@Override
			public String processLine(String inputLine) {
				// replaceAll takes a regex, but a lone hyphen matches itself, so every hyphen in
				// the line is removed.
				return inputLine.replaceAll("-", "");
			}
		});
		return reader.download(openURL(URL));
	}
}
