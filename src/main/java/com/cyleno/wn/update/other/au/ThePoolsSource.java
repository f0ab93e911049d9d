/*
 * Describes a Saturday game of six numbers up to 38 with one bonus number and reads its history
 * from a quoted CSV feed. The getters give the inherited JackpotWinningNumbersSource the game's
 * shape. download builds a DefaultCalendarDateReader that takes the date from field 1 as yyyyMMdd.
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

public class ThePoolsSource extends JackpotWinningNumbersSource {

    private static final String URL = "https://tatts.com/LottoHistoricWinningNumbers/ThePools.csv";

    public ThePoolsSource() {
        super("_australia_and_new_zealand/AU_thepools", "The Pools", NbBundle.getMessage(ThePoolsSource.class, "AUSTRALIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 38;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

    /**
     * There is a single bonus, so only field 8 is read after the six main numbers in fields 2 to
     * 7.
     */
    @Override
    protected int getBonusNumberCount() {
        return 1;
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
        reader.setFirstBonusNumberFieldIndex(8);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		// Quotes are stripped, as in the other feeds in this package that share the yyyyMMdd date
		// layout.
		reader.setStripQuotes(true);
        return reader.download(openURL(URL));
    }
    
}
