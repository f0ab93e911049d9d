/*
 * Checks every registered winning-numbers source and the update action against a local HTTP
 * server. Before the tests, a child JVM runs stubs/lottery-sites/LotterySites.java on a free port,
 * and the address it prints goes into the mirror system property, so downloads reach that server.
 * After the tests the property is cleared and the process ended. The first test downloads each
 * source in ROWS, compares its draw count and listed draws, and checks that ROWS covers exactly
 * the sources found through Lookup. The second test seeds draws, runs the update, checks the
 * merged list, then points the mirror at a path the server does not serve.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.WinningNumbersImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.*;

/**
 * Every source downloads its file from the stand-in for the lottery web sites (stubs/lottery-sites),
 * and the update action merges the draws into the lottery's winning numbers.
 */
public class UpdateWinningNumbersTest {
    /**
     * Never cancels and ignores progress.
     */
    private static final TaskAccessor RUN = new TaskAccessor() {
        @Override
        public void progress(String message) {
        }

        @Override
        public boolean isCancelRequested() {
            return false;
        }
    };
    /**
     * AU shortens the Australian ids. N20 is spliced into rows, so "[1, " + N20 + ", 21]" lists 1
     * to 19 and then 21.
     */
    private static final String AU = "_australia_and_new_zealand/AU_", N20 = "2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19";
    /** Source id, draws in its file, and draws it must yield as "date #index [main] [bonus]". */
    private static final String[][] ROWS = {
        {"_europe/UA_lotomaxima", "3", "2024-03-12 #0 [5, 12, 17, 23, 41] []"},
        {"_europe/UA_superloto", "3", "2024-03-13 #0 [4, 11, 18, 25, 33, 52] []"},
        {"_europe/_cz/euromiliony", "3", "2012-03-03 #0 [2, 6, 11, 17, 25, 29, 34] [1]", "2012-03-13 #0 [3, 7, 12, 19, 24, 30, 35] [2]"},
        {"_europe/_cz/grand", "3", "2024-03-16 #1 [1, 9, 14, 20, 28] []", "2024-03-16 #0 [3, 7, 15, 22, 30] []"},
        {"_europe/_cz/kasicka", "3", "2024-03-16 #1 [2, 9, 18, 27, 36, 45] []"},
        {"_europe/_cz/male_rondo", "3", "2024-03-14 #0 [1, " + N20 + ", 21] []"},
        {"_europe/_cz/ruleta", "9", "2024-03-15 #0 [1] []", "2024-03-15 #3 [12] []"},
        {"_europe/_cz/s10", "3", "2024-03-15 #0 [1, " + N20 + ", 20] []"},
        {"_europe/_cz/sportka", "4", "2024-03-13 #1 [4, 8, 15, 16, 23, 42] [30]", "2024-03-17 #0 [3, 9, 17, 25, 38, 44] [21]"},
        {"_europe/GB_dailyplay", "3", "2024-03-15 #0 [2, 5, 8, 11, 14, 17, 26] []"},
        {"_europe/GB_lotto_plus5", "7", "2024-03-16 #1 [3, 11, 19, 27, 35, 44] [21]", "2024-03-17 #0 [4, 10, 20, 30, 40, 49] [1]"},
        {"_europe/GB_lotto", "4", "2024-03-13 #0 [1, 6, 9, 17, 22, 40] [33]"},
        {"_europe/GB_plus5", "3", "2024-03-14 #0 [2, 13, 24, 31, 38, 46] [8]"},
        {"_europe/GB_thunderball", "3", "2024-03-15 #0 [2, 12, 22, 32, 39] [1]"},
        {AU + "lotto", "4", "2024-03-11 #0 [7, 14, 21, 28, 35, 42] [3, 4]", "2024-03-16 #0 [3, 11, 19, 27, 35, 44] [21, 40]"},
        {AU + "ozlotto", "2", "2024-03-05 #0 [2, 3, 4, 5, 6, 7, 45] [8, 9]"},
        {AU + "powerball", "2", "2024-03-07 #0 [2, 3, 4, 5, 6, 40] [1]"},
        {AU + "tattslotto", "2", "2024-03-09 #0 [2, 3, 4, 5, 6, 45] [7, 8]"},
        {AU + "thepools", "2", "2024-03-09 #0 [2, 3, 4, 5, 6, 38] [7]"},
        {"_usa/AZ_fantasy5", "3", "2024-03-16 #0 [3, 11, 19, 27, 35] []"},
        {"_usa/AZ_pick3", "3", "2024-03-16 #0 [3, 0, 3] []"},
        {"_usa/AZ_thepick", "2", "2024-03-16 #0 [3, 11, 19, 27, 35, 44] []"},
        {"_usa/CA_daily3", "4", "2024-03-16 #1 [7, 7, 1] []", "2024-03-16 #0 [3, 0, 3] []", "2002-10-28 #1 [5, 5, 5] []"},
        {"_usa/CA_daily4", "2", "2024-03-16 #0 [1, 9, 9, 0] []"},
        {"_usa/CA_fantasy5", "2", "2024-03-16 #0 [3, 11, 19, 27, 35] []"},
        {"_usa/CA_superlottoplus", "2", "2024-03-16 #0 [3, 11, 19, 27, 35] [21]"},
        {"_usa/MULTISTATE_hotlotto", "2", "2024-03-16 #0 [3, 11, 19, 27, 35] [7]"},
        {"_usa/MULTISTATE_powerball", "2", "2024-03-16 #0 [3, 11, 19, 27, 35] [21]"},
        {"_usa/NC_cash5", "2", "2024-03-16 #0 [3, 11, 19, 27, 35] []"},
    };
    /**
     * The server process is shared by all tests and ended after them.
     */
    private static Process standIn;
    private static String mirror;

    @BeforeClass
    public static void startStandIn() throws IOException {
        // The java binary of the running JVM launches the single source file. Port 0 lets the
        // server pick a free port, and basedir falls back to the working directory. Error output
        // is merged into standard output, so a failed start shows up in the line read next.
        standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File(System.getProperty("basedir", "."), "stubs/lottery-sites/LotterySites.java").getPath(), "0")
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line.
        final String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
        assertTrue(line, null != line && line.contains("127.0.0.1:"));
        mirror = line.substring(line.indexOf("http://"));
        // This is set before any test runs, so every source download goes to the server.
        System.setProperty(WinningNumbersSource.MIRROR_PROPERTY, mirror);
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty(WinningNumbersSource.MIRROR_PROPERTY);
        standIn.destroy();
    }

    /**
     * Formats each draw like the ROWS entries, as date #index [main] [bonus].
     */
    private static List<String> describe(List<Draw> draws) {
        final List<String> res = new ArrayList<>();
        for (Draw d : draws) {
            res.add(String.format("%tF #%d %s %s", d.getDate().getDate(), d.getDate().getDrawIndex(), //NOI18N
                    Arrays.toString(d.getMainNumbers()), Arrays.toString(d.getBonusNumbers())));
        }
        return res;
    }

    @Test
    public void everySourceYieldsTheDrawsOfItsStandInFile() throws IOException {
        final Set<String> ids = new TreeSet<>();
        for (String[] row : ROWS) {
            ids.add(row[0]);
            final List<String> read = describe(Lottery.open(row[0]).getSource().download(RUN));
            // The count must match the file, and every listed draw must appear, in any order.
            assertEquals(row[0] + " " + read, Integer.parseInt(row[1]), read.size());
            assertTrue(row[0] + " " + read, read.containsAll(Arrays.asList(row).subList(2, row.length)));
        }
        final Set<String> registered = new TreeSet<>();
        for (WinningNumbersSource s : Lookup.getDefault().lookupAll(WinningNumbersSource.class)) {
            registered.add(s.getId());
        }
        // ROWS must name exactly the registered sources, so a new source without a row fails here.
        assertEquals(registered, ids);
    }

    @Test
    public void updateReplacesDrawsOfTheSameDateAndAddsNewOnes() throws IOException {
        Lottery.open("_europe/GB_lotto");
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        // GregorianCalendar months start at 0, so these seed 2024-03-16 and 2024-03-02.
        wn.addDraws(Arrays.asList(
                wn.getDrawFactory().createDraw(DrawDate.create(wn, new GregorianCalendar(2024, 2, 16).getTime(), (short) 0),
                        new int[]{1, 2, 3, 4, 5, 6}, new int[]{7}),
                wn.getDrawFactory().createDraw(DrawDate.create(wn, new GregorianCalendar(2024, 2, 2).getTime(), (short) 0),
                        new int[]{8, 9, 10, 11, 12, 13}, new int[]{14})));
        UpdateWinningNumbersAction.update(RUN);
        // The downloaded numbers replace the seeded 16 March draw. 2 March is kept because the
        // download has no draw for that date, the other downloaded draws are added, and the list
        // comes out ordered by date.
        assertEquals(Arrays.asList("2023-09-16 #0 [2, 9, 18, 25, 33, 41] [12]", "2024-03-02 #0 [8, 9, 10, 11, 12, 13] [14]", "2024-03-09 #0 [2, 8, 14, 28, 36, 47] [5]",
                "2024-03-13 #0 [1, 6, 9, 17, 22, 40] [33]", "2024-03-16 #0 [3, 11, 19, 27, 35, 44] [21]"), describe(wn.getDraws()));

        // a feed the site does not serve fails the update and leaves the draws as they were
        System.setProperty(WinningNumbersSource.MIRROR_PROPERTY, mirror + "/gone");
        // A mirror path the server does not serve must make update() throw IOException.
        try {
            UpdateWinningNumbersAction.update(RUN);
            fail();
        } catch (IOException ex) {
            // The five draws from the first update are still there.
            assertEquals(5, wn.getDraws().size());
        } finally {
            // The working mirror is restored even on failure, so later tests still reach the
            // server.
            System.setProperty(WinningNumbersSource.MIRROR_PROPERTY, mirror);
        }
    }
}
