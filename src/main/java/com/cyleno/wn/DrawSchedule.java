package com.cyleno.wn;

import com.cyleno.core.api.wn.DrawDate;

import java.util.EnumMap;
import java.util.Map;

import org.openide.util.NbBundle;

/**
 * The days a lottery draws on. A day listed twice has two draws, told apart by their labels.
 */
public final class DrawSchedule {
    private final Map<DayOfWeek, Integer> drawsPerDay = new EnumMap<>(DayOfWeek.class);
    private final String[] labels;

    public DrawSchedule(DayOfWeek[] drawDays) {
        int max = 0;
        for (DayOfWeek day : drawDays) {
            int count = drawsPerDay.merge(day, 1, Integer::sum);
            max = Math.max(max, count);
        }
        labels = new String[max];
        for (int i = 0; i < max; i++) {
            labels[i] = NbBundle.getMessage(DrawSchedule.class, "Lbl_DRAW", i + 1);
        }
    }

    /** The draw days, Monday first. */
    public DayOfWeek[] getDaysOfWeek() {
        return drawsPerDay.keySet().toArray(new DayOfWeek[0]);
    }

    public String[] getDrawLabels() {
        return labels;
    }

    public int getDrawLabelCount() {
        return labels.length;
    }

    public String getDrawLabel(int drawIndex) {
        return labels[drawIndex];
    }

    /** True when the lottery does not draw on that day, or not that many times. */
    public boolean isOutOfSchedule(DrawDate date) {
        Integer count = drawsPerDay.get(date.getDayOfWeek());
        return null == count || date.getDrawIndex() >= count;
    }
}
