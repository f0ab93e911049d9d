/*
 * Keeps the current lottery's draws in memory, ordered by date, together with the factory, sorter
 * and validator built from that lottery's draw config. getInstance holds one shared instance and
 * builds a new, empty one whenever the current lottery is a different object, so draws held for an
 * earlier lottery are dropped. Writers go through addDraws, which updates the map under this
 * object's lock and then tells listeners. Readers get copies or snapshots: getDraws returns a new
 * list, and createLatestDrawsFilter fixes its start date when it is created.
 */
package com.cyleno.wn;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFactory;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.core.api.wn.DrawSorter;
import com.cyleno.core.api.wn.DrawValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * The draws of the current lottery, held in memory in date order.
 */
public final class WinningNumbersImpl {
    /**
     * Shared by all callers; replaced by getInstance whenever the current lottery changes.
     */
    private static WinningNumbersImpl instance;

    private final Lottery lottery;
    private final DrawFactory drawFactory = new DrawFactory();
    private final DrawSorter drawSorter;
    private final DrawValidator drawValidator;
    /**
     * Keyed by the draw's date, which also carries the draw index, so a second draw with an equal
     * key replaces the first.
     */
    private final TreeMap<DrawDate, Draw> draws = new TreeMap<>();
    private final ChangeSupport changeSupport = new ChangeSupport(this);

    private WinningNumbersImpl(Lottery lottery) {
        this.lottery = lottery;
        drawSorter = new DrawSorter(lottery.getDrawConfig());
        drawValidator = new DrawValidator(lottery.getDrawConfig());
    }

    /** The draws of {@link Lottery#getCurrent()}. */
    public static synchronized WinningNumbersImpl getInstance() {
        Lottery current = Lottery.getCurrent();
        // The lotteries are compared by reference, not with equals.
        if (null == instance || instance.lottery != current) {
            instance = new WinningNumbersImpl(current);
        }
        return instance;
    }

    /** The ticket a player would have marked to hit the draw's main numbers. */
    public static TicketNumbers draw2ticket(Draw draw) {
        return new TicketNumbers(getInstance().getTicketConfig(), draw.getMainNumbers(), draw);
    }

    public DrawFactory getDrawFactory() {
        return drawFactory;
    }

    public DrawSorter getDrawSorter() {
        return drawSorter;
    }

    public DrawValidator getDrawValidator() {
        return drawValidator;
    }

    public TicketConfig getDrawConfig() {
        return lottery.getDrawConfig();
    }

    public TicketConfig getTicketConfig() {
        return lottery.getTicketConfig();
    }

    public DateType getDrawDateType() {
        return lottery.getDateType();
    }

    public DrawSchedule getDrawSchedule() {
        return lottery.getDrawSchedule();
    }

    public boolean isReadOnly() {
        return false;
    }

    /** All draws, oldest first. */
    public synchronized List<Draw> getDraws() {
        // A copy, so callers can keep or change the list without touching the map or holding the
        // lock.
        return new ArrayList<>(draws.values());
    }

    /** Adds the draws; one of the same date and draw index as a held draw replaces it. */
    public void addDraws(Collection<Draw> newDraws) {
        synchronized (this) {
            for (Draw d : newDraws) {
                draws.put(d.getDate(), d);
            }
        }
        // Listeners are called after the lock is released, and they are called even when newDraws
        // was empty.
        changeSupport.fireChange();
    }

    /** Accepts the latest {@code last} draws held now, all of them when last is 0. */
    public DrawFilter createLatestDrawsFilter(int last) {
        final List<Draw> held = getDraws();
        // The start date is taken from the draws held now. For example, with 10 held and last 3,
        // from is the date of held.get(7), so the three newest are accepted. When last is 0 or
        // less, or at least the held count, from is null and every draw passes.
        final DrawDate from = last <= 0 || last >= held.size() ? null : held.get(held.size() - last).getDate();
        final TicketConfig config = getDrawConfig();
        return new DrawFilter() {
            @Override
            public TicketConfig getDrawConfig() {
                return config;
            }

            @Override
            public boolean accept(Draw draw) {
                // Draws added later with a date on or after from also pass, since only the date is
                // compared.
                return null == from || draw.getDate().compareTo(from) >= 0;
            }
        };
    }

    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }
}
