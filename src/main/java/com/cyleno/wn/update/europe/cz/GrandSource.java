/*
 * Downloads Grand results from a text archive and builds draws of five main numbers up to 30, with
 * no bonus, dated by day with up to two draws per day. download sets a dd.MM.yyyy date parser on
 * field 0, reads main numbers from field 2 onward and uses DrawIndexParserImpl to pick each draw's
 * index within the day from field 1.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class GrandSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://home.tipsport.cz/losovane_sazky/view.php?archiv=6";

    public GrandSource() {
        super("_europe/_cz/grand", "Grand", NbBundle.getMessage(GrandSource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 30;
    }

	@Override
	protected int getMainNumberCount() {
		return 5;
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
		// Monday to Saturday each appear twice, one entry for each of the draw indexes 0 and 1
		// that DrawIndexParserImpl returns.
		return new DayOfWeek[] {
		            DayOfWeek.Mon,
		            DayOfWeek.Mon,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Sat,
		            DayOfWeek.Sat,
		        };
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(com.cyleno.wn.update.DefaultCalendarDateReader.createDateParser("dd.MM.yyyy", 0));
        reader.setFirstMainNumberFieldIndex(2);
        reader.setDrawIndexParser(new DrawIndexParserImpl());
        
        return reader.download(openURL(URL));
    }

    /**
     * Maps field 1 to a draw index: -1 for a null line or fewer than two fields, 1 when the value
     * begins with 81, and 0 otherwise. For example a field 8123 gives 1 and 7512 gives 0.
     */
    private static class DrawIndexParserImpl implements com.cyleno.wn.update.DefaultCalendarDateReader.DrawIndexParser {

        @Override
        public short toDrawIndex(String[] splitLine) {
            // This check keeps splitLine[1] from being read when it is absent.
            if (null == splitLine || splitLine.length < 2) {
                return -1;
            }
            // draw numbers starting with "81" belong to the second draw of the day
            if (splitLine[1].startsWith("81")) {
                return 1;
            }
            return 0;
        }

    }

}
