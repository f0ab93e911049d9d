/*
 * Panel with a label and a number spinner that turns the spinner's current count into a draw
 * filter whenever one is asked for; change listeners added here go straight onto the spinner, so
 * they hear each change of the count.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.FlowLayout;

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
    /**
     * Starts at 0 and steps by 10; its minimum of 0 keeps the count from going negative.
     */
    private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 10));

    DrawSelector() {
        super(new FlowLayout(FlowLayout.LEADING, 5, 0));
        add(new JLabel(NbBundle.getMessage(DrawSelector.class, "Lbl_LAST_DRAWS")));
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(5);
        add(spinner);
    }

    void addChangeListener(ChangeListener l) {
        spinner.addChangeListener(l);
    }

    /** Accepts the draws chosen now. */
    DrawFilter getDrawFilter() {
        // A new filter is built from the spinner's value on every call; the cast holds because the
        // model was made with int bounds, so its values are Integers.
        return WinningNumbersImpl.getInstance().createLatestDrawsFilter((Integer) spinner.getValue());
    }
}
