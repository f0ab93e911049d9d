/*
 * Describes Daily Play draws to the inherited jackpot-source machinery through fixed overrides for
 * number range, counts, date type and draw days. Its download method builds a calendar-date reader
 * with this package's date parser, sets where the main numbers start in each row, and parses the
 * results feed fetched from URL.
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

/**
 * Daily Play: 7 numbers from 1 to 27, no bonus, drawn Monday to Saturday and dated by calendar
 * day.
 */
public class DailyPlaySource extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.national-lottery.co.uk/player/dailyplay/results/downloadResultsCSV.ftl";

    public DailyPlaySource() {
        super("_europe/GB_dailyplay", "Daily Play", //NOI18N
                NbBundle.getMessage(DailyPlaySource.class, "UNITED_KINGDOM")); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        return 27;
    }

    @Override
    protected int getMainNumberCount() {
        return 7;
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
        // A new array is built on every call, so a caller that changes the returned array cannot
        // change later results.
        return new DayOfWeek[]{
            DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Thu,
            DayOfWeek.Fri, DayOfWeek.Sat
        };
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        // A fresh reader is created on each call, so the settings below never carry over between
        // downloads.
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(new DateParserImpl());

        // Main numbers occupy fields 3..9. No bonus field is set because the bonus count is 0.
        reader.setFirstMainNumberFieldIndex(3);

        // Both setters above run before this call, which is where the rows are read and turned
        // into draws.
        return reader.download(openURL(URL));
    }
}
