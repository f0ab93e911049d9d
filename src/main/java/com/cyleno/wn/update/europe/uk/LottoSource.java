/*
 * Defines UK Lotto as a jackpot lottery, so its single bonus ball comes from the main pool and is
 * capped by the same maximum of 49. download configures a DefaultCalendarDateReader and reads the
 * feed through openURL, which may redirect it to the mirror property.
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
 * UK Lotto: 6 numbers from 1 to 49 plus one bonus, drawn Wednesday and Saturday and dated by
 * calendar day.
 */
public class LottoSource extends JackpotWinningNumbersSource {
    private static final String URL = "http://www.national-lottery.co.uk/player/lotto/results/downloadResultsCSV.ftl";

    public LottoSource() {
        super("_europe/GB_lotto", "Lotto", //NOI18N
                NbBundle.getMessage(LottoSource.class, "UNITED_KINGDOM")); //NOI18N
    }

    @Override
    protected int getMaxNumber() {
        // Through JackpotWinningNumbersSource, this value also bounds the bonus pool.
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
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Sat};
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        // With no DrawIndexParser set, every draw gets the reader's default draw index of 0, which
        // suits one draw per day.
        reader.setDateParser(new DateParserImpl());

        // Main numbers occupy fields 3..8 and the bonus sits in field 9, directly after them.
        reader.setFirstMainNumberFieldIndex(3);
        reader.setFirstBonusNumberFieldIndex(9);

        // The reader closes the stream when it finishes, because keepInputStreamOpened is left
        // false.
        return reader.download(openURL(URL));
    }
}
