package com.cyleno.wn;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A day of the week, Monday first.
 */
public enum DayOfWeek {
    Mon(Calendar.MONDAY), Tue(Calendar.TUESDAY), Wed(Calendar.WEDNESDAY), Thu(Calendar.THURSDAY),
    Fri(Calendar.FRIDAY), Sat(Calendar.SATURDAY), Sun(Calendar.SUNDAY);

    private final int calendarDay;

    DayOfWeek(int calendarDay) {
        this.calendarDay = calendarDay;
    }

    /** The seven days of a week that starts with {@code first}. */
    public static DayOfWeek[] week(DayOfWeek first) {
        DayOfWeek[] res = new DayOfWeek[7];
        for (int i = 0; i < 7; i++) {
            res[i] = values()[(first.ordinal() + i) % 7];
        }
        return res;
    }

    /** The day that {@link Calendar#DAY_OF_WEEK} numbers {@code calendarDay}. */
    public static DayOfWeek fromCalendar(int calendarDay) {
        return values()[(calendarDay + 5) % 7];
    }

    @Override
    public String toString() {
        return DateFormatSymbols.getInstance().getShortWeekdays()[calendarDay];
    }
}
