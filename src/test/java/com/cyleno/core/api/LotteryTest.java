/*
 * Opens three lottery definitions by path and checks what each loads: a game whose bonus number
 * comes from the main pool, one with a separate bonus pool, and a daily digit game. For the first
 * and last it also checks the draw schedule. It builds DrawDate values through the
 * WinningNumbersImpl singleton to test schedule membership, date validation and how a digit draw
 * is sorted and validated.
 */
package com.cyleno.core.api;

import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;

import java.util.Arrays;

import static org.junit.Assert.*;
import org.junit.Test;

public class LotteryTest {

    @Test
    public void jackpotGameDrawsBonusFromMainPool() {
        // The draw and ticket configurations differ here: the draw carries one bonus taken from
        // the 49-number main pool, while a ticket has no bonus at all.
        Lottery lottery = Lottery.open("_europe/_cz/sportka");
        TicketConfig draw = lottery.getDrawConfig();
        assertEquals(6, draw.getMainNumberCount());
        assertEquals(1, draw.getBonusNumberCount());
        assertEquals(TicketConfig.MAIN_POOL, draw.getBonusNumberPoolId(0));
        assertEquals(49, draw.getNumberRange());
        assertEquals(0, lottery.getTicketConfig().getBonusNumberCount());
        assertEquals(DateType.YearAndWeek, lottery.getDateType());
        DrawSchedule schedule = lottery.getDrawSchedule();
        // The days are compared as lists, so the order Wed then Sun is part of what is checked.
        assertEquals(Arrays.asList(DayOfWeek.Wed, DayOfWeek.Sun), Arrays.asList(schedule.getDaysOfWeek()));
        assertEquals(2, schedule.getDrawLabelCount());

        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        // week 11 of 2024, a Wednesday: second draw on schedule, a Monday is not
        assertFalse(schedule.isOutOfSchedule(DrawDate.create(wn, (short) 2024, (short) 11, (short) 4, (short) 1)));
        assertTrue(schedule.isOutOfSchedule(DrawDate.create(wn, (short) 2024, (short) 11, (short) 2, (short) 0)));
        // Only two draw labels exist, so label 2 falls outside the schedule even on a drawing day.
        assertTrue(schedule.isOutOfSchedule(DrawDate.create(wn, (short) 2024, (short) 11, (short) 4, (short) 2)));
        try {
            // The fail call is reached only if create accepts week 53; the expected exception ends
            // the test quietly.
            DrawDate.create(wn, (short) 2023, (short) 53, (short) 4, (short) 0);
            fail("2023 has 52 weeks");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void powerballGameHasItsOwnBonusPool() {
        TicketConfig draw = Lottery.open("_usa/MULTISTATE_powerball").getDrawConfig();
        assertEquals(5, draw.getMainNumberCount());
        assertEquals(TicketConfig.BONUS_POOL, draw.getBonusNumberPoolId(0));
        assertEquals(59, draw.getMaxNumber());
        // Without a pool id getMaxNumber gives the main pool's 59; with the bonus pool id it gives
        // 35.
        assertEquals(35, draw.getMaxNumber(draw.getBonusNumberPoolId(0)));
    }

    @Test
    public void pickGameDrawsDigitsThatRepeatInOrder() {
        Lottery lottery = Lottery.open("_usa/CA_daily3");
        TicketConfig draw = lottery.getDrawConfig();
        assertEquals(3, draw.getMainNumberCount());
        assertEquals(0, draw.getBonusNumberCount());
        assertEquals(0, draw.getMinNumber());
        // A minimum of 0 and a range of 10 make each main number a digit from 0 to 9.
        assertEquals(10, draw.getNumberRange());
        assertEquals(7, lottery.getDrawSchedule().getDaysOfWeek().length);
        assertEquals(2, lottery.getDrawSchedule().getDrawLabelCount());

        WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        DrawDate date = DrawDate.create(wn, (short) 2024, (short) 11, (short) 4, (short) 0);
        // The sorter returns {7, 0, 7} unchanged, so the digits keep their drawn order and the
        // repeated 7 survives.
        int[] digits = wn.getDrawSorter().sort(wn.getDrawFactory().createDraw(date, new int[]{7, 0, 7}, new int[0])).getMainNumbers();
        assertArrayEquals(new int[]{7, 0, 7}, digits);
        // The validator accepts the repeated digit as well.
        assertTrue(wn.getDrawValidator().isValid(wn.getDrawFactory().createDraw(date, digits, new int[0])));
    }
}
