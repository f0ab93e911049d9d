package com.cyleno.wn.update.europe.uk;

import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the draw date of the UK feeds, written as "16 Mar 2024" in fields 0 to 2.
 */
class DateParserImpl implements DefaultCalendarDateReader.DateParser {

    @Override
    public Date toDate(String[] splitLine) {
        if (splitLine.length < 3) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.UK); //NOI18N
        format.setLenient(false);
        try {
            return format.parse(splitLine[0] + ' ' + splitLine[1] + ' ' + splitLine[2]);
        } catch (ParseException ex) {
            return null;
        }
    }
}
