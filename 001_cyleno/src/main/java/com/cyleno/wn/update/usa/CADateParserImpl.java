package com.cyleno.wn.update.usa;

import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.text.ParseException;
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
        if (splitLine.length < 6) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("MMM d yyyy", Locale.US); //NOI18N
        format.setLenient(false);
        try {
            return format.parse(splitLine[3] + ' ' + splitLine[4] + ' ' + splitLine[5]);
        } catch (ParseException ex) {
            return null;
        }
    }
}
