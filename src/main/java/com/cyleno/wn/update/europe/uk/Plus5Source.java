/*
 * Reads the Plus 5 CSV feed with DateParserImpl, takes six main numbers from field 3 onward and
 * the bonus from field 9, and returns the reader's draws directly. Unlike LottoPlus5Source it sets
 * no draw index, so the reader's default applies.
 */
package com.cyleno.wn.update.europe.uk;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class Plus5Source extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.national-lottery.co.uk/player/plusfive/results/downloadResultsCSV.ftl";

    public Plus5Source() {
        super("_europe/GB_plus5", "Plus 5", //NOI18N
                NbBundle.getMessage(Plus5Source.class, "UNITED_KINGDOM")); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 49;
    }

    @Override
    protected int getMainNumberCount() {
        return 6;
    }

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
        return new DayOfWeek[]{DayOfWeek.Sun, DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Thu, DayOfWeek.Fri};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(new DateParserImpl());

        // Fields 3 to 8 hold the six main numbers, so the bonus sits at 3 + 6 = 9.
        reader.setFirstMainNumberFieldIndex(3);
        reader.setFirstBonusNumberFieldIndex(9);

        return reader.download(openURL(URL));
    }
}
