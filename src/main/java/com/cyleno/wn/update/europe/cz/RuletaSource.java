/*
 * Downloads roulette results as a whitespace-separated text page and builds one-number draws from
 * 0 to 36 without the generic reader. The page is read twice. First, every line with at least four
 * fields is collected in reverse order into a buffer. Then that buffer is parsed line by line, and
 * each line gives a date and up to three numbers. parseDate and isSaturday supply the date and the
 * starting draw index, and each draw is sorted, validated and reported as progress, with
 * cancellation checked before each line in both passes.
 */
package com.cyleno.wn.update.europe.cz;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

public class RuletaSource extends JackpotWinningNumbersSource {
    
    private static final String URL = "http://home.tipsport.cz/losovane_sazky/view.php?archiv=1";
    
    public RuletaSource() {
        super("_europe/_cz/ruleta", "Ruleta", NbBundle.getMessage(RuletaSource.class, "CZECH_REPUBLIC"));
    }

    @Override
    protected int getMaxNumber() {
        return 36;
    }
    
    @Override
    protected int getMinNumber() {
        // Zero is a valid number here, so the minimum is lowered to 0.
        return 0;
    }

	@Override
	protected int getMainNumberCount() {
		return 1;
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
		            DayOfWeek.Mon,
		            DayOfWeek.Mon,
		            DayOfWeek.Mon,
		            DayOfWeek.Mon,
		            DayOfWeek.Mon,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Tue,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Wed,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Thu,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Fri,
		            DayOfWeek.Sat,
		            DayOfWeek.Sat,
		            DayOfWeek.Sat,
		        };
	}
    
    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        DrawSorter sorter = wn.getDrawSorter();
        DrawValidator validator = wn.getDrawValidator();
        DrawFactory factory = wn.getDrawFactory();
        // Counts only the draws that passed validation; the count appears in the progress message.
        int drawCounter = 0;
        
        // Date of the previously parsed line, used to tell when two consecutive lines belong to
        // the same day.
        Date prevDate = null;

        InputStream is = openURL(URL);

        List<Draw> res = new ArrayList<Draw>();

        // collect the usable lines in reverse order
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
        	while ((null != (line = reader.readLine())) && !taskAccessor.isCancelRequested()) {
        		line = line.trim();

        		String[] split = line.split("\\s+");
        		// A usable line needs a date and three numbers, so lines with fewer than four
        		// fields are skipped in both passes.
        		if (split.length < 4) {
        			continue;
        		}
        		// Inserting each line in front of the earlier ones reverses the page: lines A, B,
        		// C end up as C, B, A, each followed by a newline, and the second pass reads them
        		// in that order.
        		sb.insert(0, "\n");
        		sb.insert(0, line);
        	}
        } finally {
        	reader.close();
        }

        reader = new BufferedReader(new StringReader(sb.toString()));
        while ((null != (line = reader.readLine())) && !taskAccessor.isCancelRequested()) {
        	line = line.trim();

        	String[] split = line.split("\\s+");
        	if (split.length < 4) {
        		continue;
        	}
        	
        	Date calendarDate = parseDate(split[0]);
        	if (null == calendarDate) {
        		continue;
        	}
            // each line holds three draws; a second line for the same day continues at index 3
            int drawIndex = 0;
        	// A Saturday line always starts at index 6 and gives draws 6, 7 and 8. A weekday's
        	// first line gives 0 to 2, and a following line with the same date gives 3 to 5. This
        	// matches the six entries per weekday and three for Saturday in getDrawDays.
        	if (isSaturday(calendarDate)) {
        		drawIndex = 6;
        	}
        	else if (null != prevDate && prevDate.getTime() == calendarDate.getTime()) {
        		drawIndex = 3;
        	}
        	
        	// Updated for every dated line, Saturdays included, so only the line directly before
        	// can count as the same day.
        	prevDate = calendarDate;
        	for (int i=0; i<3; ++i) {
	            // A negative result is treated as unusable and stops the line, so no later number
	            // on it is read and no gap opens in the indexes.
	            int num = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(split, i + 1, getMinNumber(), getMaxNumber());
	            if (num < 0) {
	            	break;
	            }
	            DrawDate date = null;
	            try {
	            	// If DrawDate.create rejects the date or index with IllegalArgumentException,
	            	// the rest of the line is dropped as well.
	            	date = DrawDate.create(wn, calendarDate, (short)(i + drawIndex));
	            } catch (IllegalArgumentException ex) {
	            	break;
	            }
	            int[] mainNumbers = new int[]{num};
	            Draw d = factory.createDraw(date, mainNumbers, new int[0]);
        		// Sorting happens before validation. Draws that fail validation are dropped
        		// without any message and do not advance drawCounter.
        		d = sorter.sort(d);
	               
	            if (validator.isValid(d)) {
	                res.add(d);
	                taskAccessor.progress(NbBundle.getMessage(com.cyleno.wn.update.DefaultCalendarDateReader.class, "Progress_DOWNLOADING_DRAWS", (++drawCounter)));
	            }
        	}
        }
        reader.close();
        
        return res;
    }
    
    /**
     * Parses day.month.year with each part range-checked: year from 1900 to the current year,
     * month 1 to 12 and day 1 to 31. Any other shape or value returns null. The calendar is
     * cleared first, so the result is midnight local time, and because Calendar is lenient by
     * default, 31.2.2010 rolls over to 3 March 2010.
     */
    private Date parseDate(String strDate) {
    	String[] split = strDate.split("\\.");
    	if (split.length != 3) {
    		return null;
    	}
    	
    	int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    	int year = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(split, 2, 1900, currentYear);
    	int month = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(split, 1, 1, 12);
    	int day = com.cyleno.wn.update.DefaultCalendarDateReader.parseInt(split, 0, 1, 31);
    	
    	if (day < 0 || year < 0 || month < 0) {
    		return null;
    	}
    	
    	Calendar c = Calendar.getInstance();
    	c.clear();
    	c.set(Calendar.YEAR, year);
    	c.set(Calendar.DAY_OF_MONTH, day);
    	// Calendar months are zero-based, so month 3 from the text becomes MARCH, which is 2.
    	c.set(Calendar.MONTH, month - 1);
    	
    	return c.getTime();
    }
    
    /**
     * Reads the day of week in the default time zone, the same zone in which parseDate built the
     * date.
     */
    private boolean isSaturday(Date calendarDate) {
    	Calendar c = Calendar.getInstance();
    	c.clear();
    	c.setTime(calendarDate);
    	return c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }

}
