package com.cyleno.wn.update.europe.uk;

import com.cyleno.wn.update.DefaultCalendarDateReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the draw date of the UK feeds, written as "16 Mar 2024" in fields 0 to 2.
 */
class DateParserImpl implements DefaultCalendarDateReader.DateParser {

    @Override
    public Date toDate(String[] splitLine) {
        return DefaultCalendarDateReader.parseDate(splitLine, 0, 3, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)); //NOI18N
    }
}
