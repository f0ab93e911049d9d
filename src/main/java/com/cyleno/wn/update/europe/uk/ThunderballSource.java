/*
 * Downloads the Thunderball CSV feed through the PowerballWinningNumbersSource base, with five
 * main numbers up to 39 and one bonus ball that has its own limit of 14. Draws are dated by year,
 * month and day through DateParserImpl, and the reader's results are returned directly without a
 * draw index being set.
 */
package com.cyleno.wn.update.europe.uk;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class ThunderballSource extends PowerballWinningNumbersSource {
    private static final String URL = "http://www.national-lottery.co.uk/player/thunderball/results/downloadResultsCSV.ftl";

    public ThunderballSource() {
        super("_europe/GB_thunderball", "Thunderball", //NOI18N
                NbBundle.getMessage(ThunderballSource.class, "UNITED_KINGDOM")); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 39;
    }

    @Override
    protected int getMainNumberCount() {
        return 5;
    }

    @Override
    protected int getBonusNumberCount() {
        return 1;
    }

    /**
     * The bonus limit is set apart from getMaxNumber, capping the bonus at 14 instead of 39.
     */
    @Override
    protected int getMaxBonus() {
        return 14;
    }

    @Override
    protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sat, DayOfWeek.Fri};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(new DateParserImpl());

        // The five main numbers fill fields 3 to 7, so the bonus is at 3 + 5 = 8, one field
        // earlier than in the Plus 5 layout.
        reader.setFirstMainNumberFieldIndex(3);
        reader.setFirstBonusNumberFieldIndex(8);

        return reader.download(openURL(URL));
    }
    
}
