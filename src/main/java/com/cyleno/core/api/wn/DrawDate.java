/*
 * Holds a draw's day as a LocalDate, a non-negative index for several draws on one day, and the
 * lottery's DateType. The factories build it either from a Date in the system time zone or from an
 * ISO week of a year plus a Calendar day number. getDate turns it back into midnight in the system
 * zone. Dates order by day and then by index. toString shows year, week and day for YearAndWeek
 * lotteries and the ISO date otherwise.
 */
package com.cyleno.core.api.wn;

import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;
import com.cyleno.wn.WinningNumbersImpl;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.util.Calendar;
import java.util.Date;

/**
 * The date of a draw, as its lottery counts dates (a calendar day, or a day of a week of a year),
 * and the draw's index within that day.
 */
public final class DrawDate implements Comparable<DrawDate> {
    private final DateType type;
    private final LocalDate date;
    private final short drawIndex;

    private DrawDate(DateType type, LocalDate date, short drawIndex) {
        if (drawIndex < 0) {
            throw new IllegalArgumentException("drawIndex " + drawIndex); //NOI18N
        }
        this.type = type;
        this.date = date;
        this.drawIndex = drawIndex;
    }

    public static DrawDate create(WinningNumbersImpl wn, Date date, short drawIndex) {
        LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return new DrawDate(wn.getDrawDateType(), day, drawIndex);
    }

    /**
     * @param week the week of the year as ISO 8601 counts it
     * @param calendarDayOfWeek a day as {@link Calendar#DAY_OF_WEEK} numbers it
     */
    public static DrawDate create(WinningNumbersImpl wn, short year, short week, short calendarDayOfWeek, short drawIndex) {
        // January 4 always lies in ISO week 1 of its year, so the week range refined from it gives
        // that year's last week, 52 or 53.
        LocalDate jan4 = LocalDate.of(year, 1, 4);
        if (week < 1 || week > IsoFields.WEEK_OF_WEEK_BASED_YEAR.rangeRefinedBy(jan4).getMaximum()
                || calendarDayOfWeek < Calendar.SUNDAY || calendarDayOfWeek > Calendar.SATURDAY) {
            throw new IllegalArgumentException(year + "/" + week + "/" + calendarDayOfWeek); //NOI18N
        }
        // The week is set first, then the day within that ISO week, where ChronoField.DAY_OF_WEEK
        // counts 1 for Monday up to 7.
        LocalDate day = jan4.with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week)
                .with(ChronoField.DAY_OF_WEEK, DayOfWeek.fromCalendar(calendarDayOfWeek).ordinal() + 1);
        return new DrawDate(wn.getDrawDateType(), day, drawIndex);
    }

    public short getDrawIndex() {
        return drawIndex;
    }

    public Date getDate() {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public DayOfWeek getDayOfWeek() {
        return DayOfWeek.values()[date.getDayOfWeek().ordinal()];
    }

    @Override
    public int compareTo(DrawDate o) {
        int res = date.compareTo(o.date);
        // Both indexes are non-negative shorts, so the difference cannot overflow an int.
        return res != 0 ? res : drawIndex - o.drawIndex;
    }

    @Override
    public boolean equals(Object o) {
        // The type takes part in equality but not in compareTo, so two dates of different types on
        // the same day and index compare as 0 yet are unequal.
        return o instanceof DrawDate && type == ((DrawDate) o).type && date.equals(((DrawDate) o).date)
                && drawIndex == ((DrawDate) o).drawIndex;
    }

    @Override
    public int hashCode() {
        return date.hashCode() * 31 + drawIndex;
    }

    @Override
    public String toString() {
        if (type == DateType.YearAndWeek) {
            // The week-based year goes with the ISO week, so a week 1 day that still falls in the
            // previous calendar year shows the new year.
            return String.format("%d/%02d %s", date.get(IsoFields.WEEK_BASED_YEAR), //NOI18N
                    date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), getDayOfWeek());
        }
        return date.toString();
    }
}
