package com.cyleno.wn.update;

import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.DateType;
import com.cyleno.wn.DayOfWeek;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Where a lottery's draws come from, and the definition of that lottery. The sources are
 * registered in META-INF/services and found by their id.
 */
public abstract class WinningNumbersSource {
    /**
     * The system property whose value, a base URL on this machine, every source URL is sent to:
     * the original host becomes the first path segment, path and query stay.
     */
    public static final String MIRROR_PROPERTY = "com.cyleno.wn.update.mirror"; //NOI18N

    protected static final DayOfWeek[] ALL_WEEK = DayOfWeek.week(DayOfWeek.Mon);
    protected static final DayOfWeek[] TWICE_A_DAY = {
        DayOfWeek.Mon, DayOfWeek.Mon, DayOfWeek.Tue, DayOfWeek.Tue, DayOfWeek.Wed, DayOfWeek.Wed,
        DayOfWeek.Thu, DayOfWeek.Thu, DayOfWeek.Fri, DayOfWeek.Fri, DayOfWeek.Sat, DayOfWeek.Sat,
        DayOfWeek.Sun, DayOfWeek.Sun};

    private final String id;
    private final String name;
    private final String region;

    protected WinningNumbersSource(String id, String name, String region) {
        this.id = id;
        this.name = name;
        this.region = region;
    }

    /** The registered source with the given id, or null. */
    public static WinningNumbersSource find(String id) {
        for (WinningNumbersSource s : Lookup.getDefault().lookupAll(WinningNumbersSource.class)) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        return null;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getRegion() {
        return region;
    }

    /** What is drawn: the main numbers and the bonus numbers. */
    public abstract TicketConfig getDrawConfig();

    public final DateType getDateType() {
        return getDrawDateType();
    }

    public final DayOfWeek[] getDrawSchedule() {
        return getDrawDays();
    }

    protected abstract int getMaxNumber();

    protected int getMinNumber() {
        return 1;
    }

    protected abstract int getMainNumberCount();

    protected abstract int getBonusNumberCount();

    protected abstract DateType getDrawDateType();

    protected abstract DayOfWeek[] getDrawDays();

    /** Downloads the lottery's draws. */
    public abstract List<Draw> download(TaskAccessor taskAccessor) throws IOException;

    protected InputStream openURL(String url) throws IOException {
        String mirror = System.getProperty(MIRROR_PROPERTY);
        URL target = new URL(url);
        if (null != mirror && !mirror.isEmpty()) {
            target = new URL(mirror.replaceAll("/+$", "") + '/' + target.getHost() + target.getFile()); //NOI18N
        }
        return target.openStream();
    }
}
