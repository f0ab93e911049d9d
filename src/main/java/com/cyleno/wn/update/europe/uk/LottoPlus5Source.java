/*
 * Combines two CSV feeds with the same layout into one list, reusing a single
 * DefaultCalendarDateReader with DateParserImpl. The lotto feed is read as draw index 1, then the
 * Plus 5 feed as draw index 0. The reader keeps its settings between calls, so the draw index has
 * to be reset before the second download.
 */
package com.cyleno.wn.update.europe.uk;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbBundle;

public class LottoPlus5Source extends JackpotWinningNumbersSource {
    private static final String URL_LOTTO = "http://www.national-lottery.co.uk/player/lotto/results/downloadResultsCSV.ftl";
    private static final String URL_PLUS5 = "http://www.national-lottery.co.uk/player/plusfive/results/downloadResultsCSV.ftl";

    public LottoPlus5Source() {
        super("_europe/GB_lotto_plus5", "Lotto + Plus 5", //NOI18N
                NbBundle.getMessage(LottoPlus5Source.class, "UNITED_KINGDOM")); //NOI18N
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
        return ALL_WEEK;
    }

    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        final ArrayList<Draw> res = new ArrayList<Draw>(2000);
        
        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(new DateParserImpl());
        // Both feeds put six main numbers in fields 3 to 8 and the bonus at field 9.
        reader.setFirstMainNumberFieldIndex(3);
        reader.setFirstBonusNumberFieldIndex(9);
        reader.setDrawIndex((short)1);

        // Each stream is closed right after it is read, before the next feed is opened.
        InputStream input = openURL(URL_LOTTO);
        res.addAll(reader.download(input));
        input.close();
        
        reader.setDrawIndex((short)0);
        input = openURL(URL_PLUS5);
        res.addAll(reader.download(input));
        input.close();
        
        return res;
    }
}
