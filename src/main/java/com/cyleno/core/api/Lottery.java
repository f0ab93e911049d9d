package com.cyleno.core.api;

import com.cyleno.wn.DateType;
import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.update.WinningNumbersSource;

import java.util.prefs.Preferences;

/**
 * A lottery, as its draws' source defines it: what a player marks, what is drawn and when.
 */
public final class Lottery {
    private static volatile Lottery current;

    private final WinningNumbersSource source;
    private final TicketConfig drawConfig;
    private final DrawSchedule drawSchedule;

    public Lottery(WinningNumbersSource source) {
        this.source = source;
        this.drawConfig = source.getDrawConfig();
        this.drawSchedule = new DrawSchedule(source.getDrawSchedule());
    }

    /** Opens the lottery whose source has the given id and makes it the current one. */
    public static Lottery open(String id) {
        WinningNumbersSource source = WinningNumbersSource.find(id);
        if (null == source) {
            throw new IllegalArgumentException("No lottery " + id); //NOI18N
        }
        current = new Lottery(source);
        return current;
    }

    public static Lottery getCurrent() {
        return current;
    }

    public String getId() {
        return source.getId();
    }

    public String getName() {
        return source.getName();
    }

    public String getRegion() {
        return source.getRegion();
    }

    public WinningNumbersSource getSource() {
        return source;
    }

    public TicketConfig getTicketConfig() {
        return drawConfig.withoutBonus();
    }

    public TicketConfig getDrawConfig() {
        return drawConfig;
    }

    public DateType getDateType() {
        return source.getDateType();
    }

    public DrawSchedule getDrawSchedule() {
        return drawSchedule;
    }

    /** The user's settings for this lottery. */
    public Preferences getPreferences() {
        return Preferences.userNodeForPackage(Lottery.class).node(getId().replace('/', '_'));
    }
}
