/*
 * Describes a Thursday game of six main numbers up to 40 plus one bonus with its own cap of 20,
 * and downloads its history from a quoted CSV feed. The getters feed the inherited
 * PowerballWinningNumbersSource, which also takes getMaxBonus, a getter the jackpot sources here
 * do not override. download reads the date from field 1 as yyyyMMdd.
 */
package com.cyleno.wn.update.other.au;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class PowerballSource extends PowerballWinningNumbersSource {
    
    private static final String URL = "https://tatts.com/LottoHistoricWinningNumbers/Powerball.csv";
    
    public PowerballSource() {
        super("_australia_and_new_zealand/AU_powerball", "Powerball", NbBundle.getMessage(PowerballSource.class, "AUSTRALIA"));
    }

    @Override
    protected int getMaxNumber() {
        return 40;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    /**
     * The bonus has its own range, smaller than the main range of 40.
     */
    @Override
    protected int getMaxBonus() {
        return 20;
    }
    
    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Thu};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setFirstMainNumberFieldIndex(2);
        // Six main numbers fill fields 2 to 7, leaving the single bonus in field 8.
        reader.setFirstBonusNumberFieldIndex(8);
		reader.setDateParser(DefaultCalendarDateReader.createDateParser("yyyyMMdd", 1));
		reader.setStripQuotes(true);
        return reader.download(openURL(URL));
    }
}
