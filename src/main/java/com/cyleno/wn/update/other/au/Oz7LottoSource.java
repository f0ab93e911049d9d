/*
 * Describes a game of seven numbers up to 45 with two bonus numbers, drawn on Tuesdays, and
 * downloads its history from one quoted CSV feed. download sets up a DefaultCalendarDateReader
 * that takes the date from field 1 as yyyyMMdd and then hands it the opened stream. The getters
 * tell the inherited JackpotWinningNumbersSource how many numbers to expect.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class Oz7LottoSource extends JackpotWinningNumbersSource {

	private static final String URL = "https://tatts.com/LottoHistoricWinningNumbers/OzLotto.csv";

	public Oz7LottoSource() {
		super("_australia_and_new_zealand/AU_ozlotto", "Oz 7 Lotto", NbBundle.getMessage(Oz7LottoSource.class, "AUSTRALIA"));
	}

	@Override
	protected int getMaxNumber() {
		return 45;
	}

	@Override
	protected int getMainNumberCount() {
		return 7;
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
		return new DayOfWeek[]{DayOfWeek.Tue};
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setFirstMainNumberFieldIndex(2);
		// Seven main numbers occupy fields 2 to 8, so the bonus numbers begin at 9, one later than
		// in the six-number feeds.
		reader.setFirstBonusNumberFieldIndex(9);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		reader.setStripQuotes(true);
		return reader.download(openURL(URL));
	}
}
