/*
 * Downloads Kasička results from a CSV and builds draws of six main numbers up to 49, with no
 * bonus and up to two draws per day. download sets the reader to strip quotes, parse the date in
 * field 0 as d.M.yyyy, take the draw index from field 3 and read the main numbers from field 4 on.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.util.List;

import org.openide.util.NbBundle;

public class KasickaSource extends  JackpotWinningNumbersSource {
	
	private static final String URL = "http://hry.sazka.cz/archive/kasicka.csv";
	
	public KasickaSource() {
		super("_europe/_cz/kasicka", "Kasička",  NbBundle.getMessage(KasickaSource.class, "CZECH_REPUBLIC"));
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
		return 0;
	}
	
	@Override
	protected DateType getDrawDateType() {
        return DateType.YearAndMonthAndDay;
    }
	
	@Override
	protected DayOfWeek[] getDrawDays() {
		return TWICE_A_DAY;
	}
	
	@Override
	public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
        reader.setStripQuotes(true);
        
        WinningNumbersImpl.getInstance();

        reader.setDateParser(com.cyleno.wn.update.DefaultCalendarDateReader.createDateParser("d.M.yyyy", 0));
        // Field 3 holds the draw's number within the day, 1 or 2, and maps to the zero-based index
        // 0 or 1. Any other value, or a line with fewer than four fields, gives -1. The length
        // check has to come first so that splitLine[3] is never read when it is absent.
        reader.setDrawIndexParser(new com.cyleno.wn.update.DefaultCalendarDateReader.DrawIndexParser() {
			@Override
			public short toDrawIndex(String[] splitLine) {
				if (splitLine.length < 4) {
					return -1;
				}
				String drawIndex = splitLine[3];
				if ("1".equals(drawIndex)) {
					return 0;
				}
				else if ("2".equals(drawIndex)) {
					return 1;
				}
				return -1;
			}
        	
        });

        // The six main numbers follow the index, in fields 4 to 9.
        reader.setFirstMainNumberFieldIndex(4);
        
        return reader.download(openURL(URL));
	}
}
