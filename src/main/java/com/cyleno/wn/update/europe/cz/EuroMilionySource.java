/*
 * Downloads EuroMillions results from a CSV and builds draws of seven main numbers up to 35 plus
 * one bonus up to 5, dated by year and week plus day of week. download installs a custom
 * DrawDateParser that takes only the day of week from the calendar date in field 0, and takes the
 * year from field 1 and the week from field 2. Main numbers start at field 3 and the bonus at
 * field 10, right after the seven main fields 3 to 9.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.PowerballWinningNumbersSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

public class EuroMilionySource extends PowerballWinningNumbersSource {

    private static final String URL = "http://hry.sazka.cz/archive/euromiliony.csv";

    public EuroMilionySource() {
        super("_europe/_cz/euromiliony", "Euro Milióny", NbBundle.getMessage(EuroMilionySource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 35;
    }

	@Override
	protected int getMainNumberCount() {
		return 7;
	}

	@Override
	protected int getBonusNumberCount() {
		return 1;
	}

	@Override
	protected int getMaxBonus() {
		return 5;
	}

	@Override
	protected DateType getDrawDateType() {
		return DateType.YearAndWeek;
	}

	@Override
	protected DayOfWeek[] getDrawDays() {
		return new DayOfWeek[] {
		            DayOfWeek.Tue,
		            DayOfWeek.Sat,
		        };
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
        // Quote characters are stripped from every field before it is parsed.
        reader.setStripQuotes(true);
        
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();

        // Parses field 0 as a date such as 7.2.2012; only its day of week is used later.
        final com.cyleno.wn.update.DefaultCalendarDateReader.DateParser dateParser = com.cyleno.wn.update.DefaultCalendarDateReader.createDateParser("d.M.yyyy", 0);
        reader.setDrawDateParser(new com.cyleno.wn.update.DefaultCalendarDateReader.DrawDateParser() {
            @Override
            public DrawDate toDrawDate(String[] line) {
                Date date = dateParser.toDate(line);
                if (null == date) {
                	return null;
                }
                
                Calendar c = Calendar.getInstance();
                c.clear();
                c.setTime(date);
                
                // Week must be 1 to 53 and year 2003 to 2050; a negative result from parseInt is
                // treated as an unusable field, and the line then gets no date.
                int week = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(line, 2, 1, 53);
                int year = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(line, 1, 2003, 2050);
                if (week < 0 || year < 0) {
                	return null;
                }
                
                // Calendar numbers days from Sunday = 1 to Saturday = 7, so FRIDAY is 6 and
                // SATURDAY is 7; the value is passed to DrawDate.create unchanged.
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                
                // Friday draws up to week 9 of 2012 are stored as Saturday draws
                if (dayOfWeek == Calendar.FRIDAY &&
                		(year <= 2011 ||
                		(year == 2012 && week <= 9))) {
                	// For example a Friday line with year 2012 and week 9 is stored with day 7,
                	// while the same weekday in week 10 keeps 6.
                	dayOfWeek = Calendar.SATURDAY;
                }
                
                try {
                    // The draw index is always 0 because there is one draw per date. A combination
                    // that DrawDate.create rejects yields null rather than an exception.
                    return DrawDate.create(wn, (short)year, (short)week, (short)dayOfWeek, (short)0);
                } catch (IllegalArgumentException ex) {
                	return null;
                }
          }
        });

        reader.setFirstMainNumberFieldIndex(3);
        reader.setFirstBonusNumberFieldIndex(10);
        
        return reader.download(openURL(URL));
    }

}
