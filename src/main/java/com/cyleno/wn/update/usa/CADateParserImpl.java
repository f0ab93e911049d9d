package com.cyleno.wn.update.usa;

import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the draw date of the California feeds. A row is the draw number, the game, the day of the
 * week and the date written as "Mar 16, 2024", so the date takes fields 3 to 5.
 */
class CADateParserImpl implements DefaultCalendarDateReader.DateParser {

    @Override
    public Date toDate(String[] splitLine) {
        return DefaultCalendarDateReader.parseDate(splitLine, 3, 3, new SimpleDateFormat("MMM d yyyy", Locale.US)); //NOI18N
    }
}
