package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawDate;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

/**
 * Chooses the draws to run over: the latest N draws, all when N is 0.
 */
class DrawSelector extends JPanel {
    private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 10));

    DrawSelector() {
        super(new FlowLayout(FlowLayout.LEADING, 5, 0));
        add(new JLabel(NbBundle.getMessage(DrawSelector.class, "Lbl_LAST_DRAWS")));
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(5);
        add(spinner);
    }

    void setLastDraws(int count) {
        spinner.setValue(count);
    }

    void addChangeListener(ChangeListener l) {
        spinner.addChangeListener(l);
    }

    /** Accepts the draws chosen now. */
    DrawFilter getDrawFilter() {
        return createDrawFilter((Integer) spinner.getValue());
    }

    /** Accepts the latest draws of the lottery now, all when last is 0. */
    static DrawFilter createDrawFilter(int last) {
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        final List<Draw> draws = wn.getDraws();
        final DrawDate from = last == 0 || last >= draws.size() ? null : draws.get(draws.size() - last).getDate();
        final TicketConfig config = wn.getDrawConfig();
        return new DrawFilter() {

            @Override
            public TicketConfig getDrawConfig() {
                return config;
            }

            @Override
            public boolean accept(Draw draw) {
                return null == from || draw.getDate().compareTo(from) >= 0;
            }
        };
    }
}
