package com.cyleno.wn.update;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.WinningNumbersImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * Reads one draw per line of a text feed for the current lottery. A line is split into fields at
 * white space, commas, semicolons and slashes. Lines that yield no valid draw are skipped.
 */
public class DefaultCalendarDateReader {

    /** Rewrites a raw line before it is split. */
    public interface LineProcessor {
        String processLine(String inputLine);
    }

    /** The calendar date of a split line, or null. */
    public interface DateParser {
        Date toDate(String[] splitLine);
    }

    /** The whole draw date of a split line, or null. */
    public interface DrawDateParser {
        DrawDate toDrawDate(String[] splitLine);
    }

    /** The draw index of a split line; a negative index skips the line. */
    public interface DrawIndexParser {
        short toDrawIndex(String[] splitLine);
    }

    private static final String SEPARATORS = "[\\s,;/]+"; //NOI18N

    private final TaskAccessor taskAccessor;
    private LineProcessor lineProcessor;
    private DateParser dateParser;
    private DrawDateParser drawDateParser;
    private DrawIndexParser drawIndexParser;
    private boolean stripQuotes;
    private boolean keepInputStreamOpened;
    private short drawIndex;
    private int firstDateFieldIndex = 0;
    private int[] dateFieldOrder = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.YEAR};
    private int firstMainNumberFieldIndex = 3;
    private int firstBonusNumberFieldIndex = -1;

    public DefaultCalendarDateReader(TaskAccessor taskAccessor) {
        this.taskAccessor = taskAccessor;
    }

    public void setLineProcessor(LineProcessor lineProcessor) {
        this.lineProcessor = lineProcessor;
    }

    public void setDateParser(DateParser dateParser) {
        this.dateParser = dateParser;
    }

    public void setDrawDateParser(DrawDateParser drawDateParser) {
        this.drawDateParser = drawDateParser;
    }

    public void setDrawIndexParser(DrawIndexParser drawIndexParser) {
        this.drawIndexParser = drawIndexParser;
    }

    public void setStripQuotes(boolean stripQuotes) {
        this.stripQuotes = stripQuotes;
    }

    public void setKeepInputStreamOpened(boolean keepOpened) {
        this.keepInputStreamOpened = keepOpened;
    }

    /** The draw index of every line when no DrawIndexParser is set. */
    public void setDrawIndex(short drawIndex) {
        this.drawIndex = drawIndex;
    }

    public void setFirstDateFieldIndex(int index) {
        this.firstDateFieldIndex = index;
    }

    /** The order of the three date fields, as Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH. */
    public void setDateFieldOrder(int[] order) {
        this.dateFieldOrder = order;
    }

    public void setFirstMainNumberFieldIndex(int index) {
        this.firstMainNumberFieldIndex = index;
    }

    /** Where bonus numbers start; when not set they follow the main numbers. */
    public void setFirstBonusNumberFieldIndex(int index) {
        this.firstBonusNumberFieldIndex = index;
    }

    public List<Draw> download(InputStream input) throws IOException {
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        final TicketConfig config = wn.getDrawConfig();
        final List<Draw> res = new ArrayList<>();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        try {
            String line;
            while (!taskAccessor.isCancelRequested() && null != (line = reader.readLine())) {
                if (null != lineProcessor) {
                    line = lineProcessor.processLine(line);
                }
                if (stripQuotes) {
                    line = line.replace("\"", ""); //NOI18N
                }
                final String[] fields = line.trim().split(SEPARATORS);
                final DrawDate date = toDrawDate(wn, fields);
                if (null == date) {
                    continue;
                }
                final int[] main = readNumbers(fields, firstMainNumberFieldIndex, config.getMainNumberCount(), config, TicketConfig.MAIN_POOL);
                final int bonusIndex = firstBonusNumberFieldIndex >= 0 ? firstBonusNumberFieldIndex
                        : firstMainNumberFieldIndex + config.getMainNumberCount();
                final int[] bonus = readNumbers(fields, bonusIndex, config.getBonusNumberCount(), config, config.getBonusNumberPoolId(0));
                if (null == main || null == bonus) {
                    continue;
                }
                final Draw draw = wn.getDrawSorter().sort(wn.getDrawFactory().createDraw(date, main, bonus));
                if (wn.getDrawValidator().isValid(draw)) {
                    res.add(draw);
                    taskAccessor.progress(NbBundle.getMessage(DefaultCalendarDateReader.class, "Progress_DOWNLOADING_DRAWS", res.size()));
                }
            }
        } finally {
            if (!keepInputStreamOpened) {
                reader.close();
            }
        }
        return res;
    }

    private DrawDate toDrawDate(WinningNumbersImpl wn, String[] fields) {
        if (null != drawDateParser) {
            return drawDateParser.toDrawDate(fields);
        }
        final Date date = null != dateParser ? dateParser.toDate(fields) : readDateFields(fields);
        final short index = null != drawIndexParser ? drawIndexParser.toDrawIndex(fields) : drawIndex;
        if (null == date || index < 0) {
            return null;
        }
        return DrawDate.create(wn, date, index);
    }

    private Date readDateFields(String[] fields) {
        final Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(false);
        for (int i = 0; i < dateFieldOrder.length; i++) {
            final int field = dateFieldOrder[i];
            final int value = parseInt(fields, firstDateFieldIndex + i, field == Calendar.YEAR ? 1900 : 1,
                    field == Calendar.YEAR ? 2100 : field == Calendar.MONTH ? 12 : 31);
            if (value < 0) {
                return null;
            }
            c.set(field, field == Calendar.MONTH ? value - 1 : value);
        }
        try {
            return c.getTime();
        } catch (IllegalArgumentException ex) {
            return null; // a day the month lacks
        }
    }

    private static int[] readNumbers(String[] fields, int first, int count, TicketConfig config, String poolId) {
        final int[] res = new int[count];
        for (int i = 0; i < count; i++) {
            res[i] = parseInt(fields, first + i, config.getMinNumber(), config.getMaxNumber(poolId));
            if (res[i] < 0) {
                return null;
            }
        }
        return res;
    }

    /** A parser that reads the field at {@code fieldIndex} with the given date pattern. */
    public static DateParser createDateParser(final String pattern, final int fieldIndex) {
        return splitLine -> parseDate(splitLine, fieldIndex, 1, new SimpleDateFormat(pattern));
    }

    /** The date written in count fields from first on, joined by spaces; null when missing or no date. */
    public static Date parseDate(String[] fields, int first, int count, SimpleDateFormat format) {
        if (fields.length < first + count) {
            return null;
        }
        format.setLenient(false);
        try {
            return format.parse(String.join(" ", Arrays.copyOfRange(fields, first, first + count))); //NOI18N
        } catch (ParseException ex) {
            return null;
        }
    }

    /** The number in the field, or -1 when the field is missing, not a number or out of range. */
    public static int parseInt(String[] fields, int index, int min, int max) {
        if (index < 0 || index >= fields.length) {
            return -1;
        }
        try {
            final int value = Integer.parseInt(fields[index].trim());
            return value < min || value > max ? -1 : value;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
}
