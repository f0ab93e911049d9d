/*
 * Downloads Super Loto results as a zip archive of text files and turns every entry into draws of
 * six main numbers up to 52, with no bonus, held on Wednesdays and Saturdays. The getters give the
 * game rules. download points a DefaultCalendarDateReader at the field layout, passes it each zip
 * entry in turn and merges the draws into one list.
 */
package com.cyleno.wn.update.europe;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.update.JackpotWinningNumbersSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.openide.util.NbBundle;

public class UA_SuperLotoSource extends JackpotWinningNumbersSource {

	private static final String URL = "http://lottery.com.ua/mailbox/out/downloading_results/super_loto_txt.zip";

    public UA_SuperLotoSource() {
        super("_europe/UA_superloto", "Super Loto", NbBundle.getMessage(UA_SuperLotoSource.class, "UKRAINA"));
    }

	@Override
	protected int getMaxNumber() {
		return 52;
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
		return new DayOfWeek[] {
		            DayOfWeek.Wed,
		            DayOfWeek.Sat,
		};
	}


    @Override
    public List<Draw> download(TaskAccessor taskAccessor) throws IOException {
    	com.cyleno.wn.update.DefaultCalendarDateReader reader = new com.cyleno.wn.update.DefaultCalendarDateReader(taskAccessor);
    	
    	// The date begins at field 1 in year, month, day order, and the six main numbers occupy
    	// fields 6 to 11.
    	reader.setFirstDateFieldIndex(1);
    	reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
    	reader.setFirstMainNumberFieldIndex(6);
    	// Keeping the stream open lets the one zip stream serve every entry in the loop; the
    	// connection is closed in the finally block.
    	reader.setKeepInputStreamOpened(true);
    	
    	List<Draw> result = new ArrayList<Draw>(15000);
    	InputStream is = openURL(URL);
    	ZipInputStream zis = new ZipInputStream(is);
    	try {
    		// A null entry ends the archive; each entry's draws are appended in archive order.
    		while (null != zis.getNextEntry()) {
    			result.addAll(reader.download(zis));
    		}
    	} finally {
    		is.close();
    	}
    	
        return result;
    }
}
