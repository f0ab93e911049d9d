/*
 * Checks how DefaultCalendarDateReader turns lines of text into draws of the lottery opened before
 * each test. The tests cover the default field layout, the setters that move fields, strip quotes
 * or edit lines, custom date and draw-index parsers, stopping on cancel, and the range check of
 * parseInt. download() reads an in-memory stream and reports progress to task, which counts the
 * calls and asks to cancel once a message contains a hyphen.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

public class DefaultCalendarDateReaderTest {
    /**
     * JUnit builds a new instance for each test, so the count starts at zero and cancel starts
     * false every time.
     */
    private int progressCalls;
    private boolean cancel;
    private final TaskAccessor task = new TaskAccessor() {
        @Override
        public void progress(String message) {
            progressCalls++;
            // Once set, cancel stays set for the rest of the test.
            cancel = cancel || message.contains("-");
        }

        @Override
        public boolean isCancelRequested() {
            return cancel;
        }
    };

    @Before
    public void openLottery() {
        Lottery.open("_europe/GB_lotto"); // 6 of 49 plus one bonus from the same pool
    }

    private static ByteArrayInputStream lines(String... lines) {
        // Lines are joined with \n, and there is no trailing newline.
        return new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static String date(Draw d) {
        // %tF prints the draw date as yyyy-MM-dd.
        return String.format("%tF", d.getDate().getDate());
    }

    @Test
    public void defaultsReadMonthDayYearThenNumbersAndSkipInvalidLines() throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(task);
        // With the defaults, field 0 holds the date as month/day/year and the numbers follow. The
        // header, the line with 1 twice and 02/30 give no draw. The first data line remains, its
        // six mains are sorted, and the next number, 44, is the bonus.
        List<Draw> draws = reader.download(lines(
                "Date Balls Bonus",
                "03/16/2024 49 3 17 8 21 30 44",
                "03/20/2024 1 1 2 3 4 5 6", // a number twice
                "02/30/2024 1 2 3 4 5 6 7")); // no such day
        assertEquals(1, draws.size());
        assertEquals("2024-03-16", date(draws.get(0)));
        assertArrayEquals(new int[]{3, 8, 17, 21, 30, 49}, draws.get(0).getMainNumbers());
        assertArrayEquals(new int[]{44}, draws.get(0).getBonusNumbers());
        // The read makes exactly one progress report.
        assertEquals(1, progressCalls);
    }

    @Test
    public void fieldOrderBonusIndexQuotesAndLineProcessor() throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(task);
        // After quotes are stripped and | is removed, the fields are x, 2024, 3, 16, 1 to 6, 48,
        // 9, 44. The date takes fields 1 to 3 as year, month and day, mains start at 4, and bonus
        // field 12 is 44, so 48 and 9 are read as neither.
        reader.setFirstDateFieldIndex(1);
        reader.setDateFieldOrder(new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH});
        reader.setFirstMainNumberFieldIndex(4);
        reader.setFirstBonusNumberFieldIndex(12);
        reader.setStripQuotes(true);
        reader.setLineProcessor(line -> line.replace("|", ""));
        // A fixed draw index is applied to the draw read here.
        reader.setDrawIndex((short) 1);
        List<Draw> draws = reader.download(lines("\"x\";\"2024\";\"3\";\"16\";1|;2;3;4;5;6;48;9;44"));
        assertEquals(1, draws.size());
        assertEquals("2024-03-16", date(draws.get(0)));
        assertEquals(1, draws.get(0).getDate().getDrawIndex());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, draws.get(0).getMainNumbers());
        assertArrayEquals(new int[]{44}, draws.get(0).getBonusNumbers());
    }

    @Test
    public void dateParserAtFieldWithDrawIndexParser() throws IOException {
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(task);
        // The parser reads field 1 with the pattern d.M.yyyy, and the line with month 13 gives no
        // draw.
        reader.setDateParser(DefaultCalendarDateReader.createDateParser("d.M.yyyy", 1));
        // The draw index comes from field 0, so 8100 gives 1 and 1200 gives 0.
        reader.setDrawIndexParser(fields -> fields[0].startsWith("81") ? (short) 1 : (short) 0);
        reader.setFirstMainNumberFieldIndex(2);
        List<Draw> draws = reader.download(lines(
                "8100 16.3.2024 1 2 3 4 5 6 7",
                "1200 16.3.2024 11 12 13 14 15 16 17",
                "1201 16.13.2024 11 12 13 14 15 16 17"));
        assertEquals(2, draws.size());
        // The 8100 line comes first in the result, and both draws share one date.
        DrawDate second = draws.get(0).getDate();
        assertEquals(1, second.getDrawIndex());
        assertEquals(0, draws.get(1).getDate().getDrawIndex());
        assertEquals(second.getDate(), draws.get(1).getDate().getDate());
    }

    @Test
    public void readingStopsOnCancel() throws IOException {
        // This task asks to cancel on its first progress report, and the result then holds only
        // the first line's draw.
        DefaultCalendarDateReader reader = new DefaultCalendarDateReader(new TaskAccessor() {
            @Override
            public void progress(String message) {
                cancel = true;
            }

            @Override
            public boolean isCancelRequested() {
                return cancel;
            }
        });
        assertEquals(1, reader.download(lines(
                "03/16/2024 1 2 3 4 5 6 7",
                "03/20/2024 1 2 3 4 5 6 7")).size());
    }

    @Test
    public void parseIntRefusesMissingAndOutOfRangeFields() {
        // parseInt gives -1 for a non-number, for a value outside 1..49 and for an index past the
        // end of the array.
        String[] fields = {"5", "x", "50"};
        assertEquals(5, DefaultCalendarDateReader.parseInt(fields, 0, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 1, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 2, 1, 49));
        assertEquals(-1, DefaultCalendarDateReader.parseInt(fields, 3, 1, 49));
    }
}
