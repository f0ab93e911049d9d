/*
 * Supplies the history of a game with six main numbers up to 45 and two bonus numbers, drawn
 * Monday, Wednesday and Saturday. It reads two quoted CSV feeds with DefaultCalendarDateReader,
 * and the inherited JackpotWinningNumbersSource takes the game's shape from the getters. download
 * reads the Saturday feed first, then appends the Monday/Wednesday feed, so the result keeps that
 * order. Both readers use the same layout: the date in field 1 as yyyyMMdd, main numbers from
 * field 2 and bonus numbers from field 8.
 */
package com.cyleno.wn.update.other.au;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

public class LottoSource extends JackpotWinningNumbersSource {

	private static final String URL_SAT = "https://tatts.com/LottoHistoricWinningNumbers/SaturdayGoldLotto.csv";
	private static final String URL_MON_WED = "https://tatts.com/LottoHistoricWinningNumbers/MondayWednesdayLotto.csv";

	public LottoSource() {
		super("_australia_and_new_zealand/AU_lotto", "Lotto", NbBundle.getMessage(LottoSource.class, "AUSTRALIA"));
	}

	@Override
	protected int getMaxNumber() {
		return 45;
	}

	@Override
	protected int getMainNumberCount() {
		return 6;
	}

	@Override
	protected int getBonusNumberCount() {
		return 2;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndMonthAndDay;
	}

	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[]{DayOfWeek.Mon, DayOfWeek.Wed, DayOfWeek.Sat};
	}

	/**
	 * Used only by the Saturday date parser below. SimpleDateFormat is lenient by default, so an
	 * out-of-range part such as month 13 rolls over instead of failing.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		taskAccessor.progress("Downloading Sat draws...");
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setStripQuotes(true);
		// Only the Saturday reader sets this field order. The second reader is built fresh and
		// keeps whatever default DefaultCalendarDateReader has.
		reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
		reader.setDateParser(new DefaultCalendarDateReader.DateParser() {
			@Override
			public Date toDate(String[] splitLine) {
				// A line with fewer than two fields, or a date the format rejects, gives null
				// instead of throwing.
				if (splitLine.length < 2) {
					return null;
				}
				String strDate = splitLine[1];
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
					return null;
				}
			}
		});
		reader.setFirstMainNumberFieldIndex(2);
		// Six main numbers fill fields 2 to 7, so the two bonus numbers start at 8.
		reader.setFirstBonusNumberFieldIndex(8);
		ArrayList<Draw> res = new ArrayList<>(reader.download(openURL(URL_SAT)));

		taskAccessor.progress("Downloading Mon & Wed draws...");
		// A new reader replaces the first, so none of the Saturday settings carry over and each
		// one needed is set again.
		reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setFirstMainNumberFieldIndex(2);
		reader.setFirstBonusNumberFieldIndex(8);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		reader.setStripQuotes(true);
		res.addAll(reader.download(openURL(URL_MON_WED)));
		return res;
	}
}
