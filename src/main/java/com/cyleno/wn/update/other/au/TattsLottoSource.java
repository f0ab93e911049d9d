/*
 * Describes a Saturday game of six numbers up to 45 with two bonus numbers and loads its history
 * from a quoted CSV feed. download sets up a DefaultCalendarDateReader with the same layout as the
 * other six-number feeds here: the draw date in field 1 as yyyyMMdd, main numbers from field 2 and
 * bonus numbers from field 8. The inherited JackpotWinningNumbersSource takes the game's shape
 * from the getters.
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

public class TattsLottoSource extends JackpotWinningNumbersSource {
	
	private static final String URL = "https://tatts.com/LottoHistoricWinningNumbers/Tattslotto.csv";
	
	public TattsLottoSource() {
		super("_australia_and_new_zealand/AU_tattslotto", "Tatts Lotto", NbBundle.getMessage(TattsLottoSource.class, "AUSTRALIA"));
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
		return new DayOfWeek[]{DayOfWeek.Sat};
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
		DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
		reader.setFirstMainNumberFieldIndex(2);
		// Fields 2 to 7 hold the six main numbers, so the bonus pair starts right after them at 8.
		reader.setFirstBonusNumberFieldIndex(8);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		reader.setStripQuotes(true);
		return reader.download(openURL(URL));
	}
}
