/*
 * Downloads Šťastných 10 results from a CSV and builds draws of twenty main numbers up to 80, with
 * no bonus, dated by day with draws on any day of the week. The public download delegates to a
 * private overload that takes the URL, then copies that result into a list presized for 8000
 * draws.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbBundle;

public class S10Source extends  JackpotWinningNumbersSource {

    private static final String URL = "http://hry.sazka.cz/archive/stastnych10.csv";

    public S10Source() {
        super("_europe/_cz/s10", "Šťastných 10", NbBundle.getMessage(S10Source.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 80;
    }

	@Override
	protected int getMainNumberCount() {
		return 20;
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
		return ALL_WEEK;
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        List<Draw> res = new ArrayList<Draw>(8000);
        res.addAll(download(taskAccessor, URL));
        
        return res;
    }

    /**
     * Strips quotes, parses field 0 as d.M.yyyy and reads the twenty numbers from field 4 on, so
     * fields 4 to 23 hold one draw. A line whose date or numbers cannot be read is left to the
     * reader's own handling.
     */
    private List<Draw> download(TaskAccessor taskAccessor, String url) throws IOException {
        com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
        reader.setStripQuotes(true);
        
        reader.setDateParser(com.cyleno.wn.update.DefaultCalendarDateReader.createDateParser("d.M.yyyy", 0));

        reader.setFirstMainNumberFieldIndex(4);
        
        return reader.download(openURL(url));
    }
}
