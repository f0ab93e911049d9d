/*
 * Downloads Malé Rondo results from a text archive and builds one draw per day, Monday to
 * Saturday, of twenty main numbers up to 21 with no bonus. download reads the date in field 0 as
 * dd.MM.yyyy and the numbers from field 2 on. No draw index parser is set, unlike GrandSource,
 * which reads the same archive page format.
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

public class MaleRondoSource extends JackpotWinningNumbersSource {

    private static final String URL = "http://home.tipsport.cz/losovane_sazky/view.php?archiv=2";

    public MaleRondoSource() {
        super("_europe/_cz/male_rondo", "Malé Rondo", NbBundle.getMessage(MaleRondoSource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 21;
    }

	@Override
	protected int getMainNumberCount() {
		// Twenty numbers per draw starting at field 2 means fields 2 to 21 hold one draw.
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
		return new DayOfWeek[] {
		            DayOfWeek.Mon,
		            DayOfWeek.Tue,
		            DayOfWeek.Wed,
		            DayOfWeek.Thu,
		            DayOfWeek.Fri,
		            DayOfWeek.Sat,
		        };
	}

	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
        reader.setDateParser(com.cyleno.wn.update.DefaultCalendarDateReader.createDateParser("dd.MM.yyyy", 0));
        reader.setFirstMainNumberFieldIndex(2);
        
        return reader.download(openURL(URL));
    }
}
