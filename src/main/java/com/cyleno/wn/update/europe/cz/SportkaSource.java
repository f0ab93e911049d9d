/*
 * Reads the same CSV archive twice through one DefaultCalendarDateReader and joins both passes
 * into one list: first as draw index 0, with main numbers from field 4 and the bonus at field 10,
 * then as draw index 1, from fields 11 and 17. An anonymous DrawDateParser builds each DrawDate
 * from the year, week and day-of-week fields. The parser takes its draw index from a shared
 * one-element array, which must be updated together with the reader before the second pass.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.DefaultCalendarDateReader;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.openide.util.NbBundle;

public class SportkaSource extends JackpotWinningNumbersSource {
    private static final String URL = "http://hry.sazka.cz/archive/sportka.csv";

    public SportkaSource() {
        super("_europe/_cz/sportka", "Sportka", //NOI18N
                NbBundle.getMessage(SportkaSource.class, "CZECH_REPUBLIC")); //NOI18N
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
        return DateType.YearAndWeek;
    }

    @Override
    protected DayOfWeek[] getDrawDays() {
        return new DayOfWeek[]{DayOfWeek.Wed, DayOfWeek.Wed, DayOfWeek.Sun, DayOfWeek.Sun};
    }

    @Override
    public List<Draw> download(final TaskAccessor taskAccessor) throws IOException {
        final ArrayList<Draw> res = new ArrayList<Draw>(5000);

        final DefaultCalendarDateReader reader = new DefaultCalendarDateReader(taskAccessor);
        reader.setStripQuotes(true);
        reader.setDrawIndex((short)0);
        // The bonus at field 10 comes right after the six main numbers in fields 4 to 9.
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(10);
        
        taskAccessor.progress(NbBundle.getMessage(SportkaSource.class, "Lbl_ReadingSundays"));

        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        // This is a one-element array rather than a plain short because the anonymous parser can
        // only capture final locals, while download changes drawIndex[0] between passes.
        final short [] drawIndex = new short [1];
        drawIndex[0] = 0;
        reader.setDrawDateParser(new DefaultCalendarDateReader.DrawDateParser() {
            @Override
            public DrawDate toDrawDate(String[] splitLine) {
                final Calendar c = Calendar.getInstance();
                c.clear();

                final int week = DefaultCalendarDateReader.parseInt(splitLine, 2, 1, 53);
                final int year = DefaultCalendarDateReader.parseInt(splitLine, 1, 1957, 2050);

                // A negative result from parseInt marks a year or week field that could not be
                // used.
                if (week < 0 || year < 0)
                    return null;    //pre rok 1957 nie su data


                //splitLine[3] oznacuje den v tyzdni, 1 = pondelok ... 7 = nedela
                final int dayOfWeek = DefaultCalendarDateReader.parseInt(splitLine, 3, 1, 7);
                int calDayOfWeek = Calendar.SUNDAY;

                // The file numbers days from 1 = Monday to 7 = Sunday, while Calendar uses SUNDAY
                // = 1 to SATURDAY = 7, so a direct cast would be off by one. For example, field
                // value 3 maps to Calendar.WEDNESDAY (4). Any value outside 1 to 7 leaves the
                // SUNDAY default.
                switch (dayOfWeek) {
                    case 1: calDayOfWeek = Calendar.MONDAY; break;
                    case 2: calDayOfWeek = Calendar.TUESDAY; break;
                    case 3: calDayOfWeek = Calendar.WEDNESDAY; break;
                    case 4: calDayOfWeek = Calendar.THURSDAY; break;
                    case 5: calDayOfWeek = Calendar.FRIDAY; break;
                    case 6: calDayOfWeek = Calendar.SATURDAY; break;
                    case 7: calDayOfWeek = Calendar.SUNDAY; break;
                }

                try {
                    return DrawDate.create(wn, (short)year, (short)week, (short)calDayOfWeek, drawIndex[0]);
                } catch (IllegalArgumentException ex) {
                    return null;
                }
            }
        });
        res.addAll(reader.download(openURL(URL)));
        
        // Switch both the array read by the parser and the reader's own draw index to 1 before the
        // second pass.
        drawIndex[0] = 1;
        reader.setDrawIndex((short)1);
        
        // In the second block the main numbers start at field 11, and the bonus is at 17, which is
        // 11 plus six.
        reader.setFirstMainNumberFieldIndex(11);
        reader.setFirstBonusNumberFieldIndex(17);
        taskAccessor.progress(NbBundle.getMessage(SportkaSource.class, "Lbl_ReadingWednesdays"));
        res.addAll(reader.download(openURL(URL)));

        return res;
    }
    
}
