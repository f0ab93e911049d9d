/*
 * Builds the first wizard step, which chooses between analysing every draw and only the latest N,
 * and moves that choice between its controls and the input's last-draws value, where 0 means all
 * draws. readSettings fills the radio buttons and spinner from the input, and storeSettings writes
 * them back.
 */
package com.cyleno.stats.impl.analyzer;

import com.cyleno.wn.WinningNumbersImpl;

import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openide.util.NbBundle;

/**
 * First step of the analyzer wizard: all draws or the latest ones.
 */
class WizardDrawsPanel extends AbstractWizardStep {

	private final JRadioButton rbAll = new JRadioButton();
	private final JRadioButton rbLast = new JRadioButton(NbBundle.getMessage(WizardDrawsPanel.class, "Lbl_LAST_DRAWS"));
	/**
	 * The spinner starts at 100, accepts 1 up to Integer.MAX_VALUE and steps by 10, so a stored
	 * count of latest draws is always at least 1.
	 */
	private final JSpinner spinLast = new JSpinner(new SpinnerNumberModel(100, 1, Integer.MAX_VALUE, 10));

	WizardDrawsPanel(String[] steps) {
		super(steps, 0);
	}

	@Override
	protected JComponent createComponent() {
		ButtonGroup group = new ButtonGroup();
		group.add(rbAll);
		group.add(rbLast);
		// The spinner is usable only while the "last" option is chosen; picking rbAll makes the
		// group deselect rbLast, which fires this listener.
		rbLast.addItemListener(e -> spinLast.setEnabled(rbLast.isSelected()));
		JPanel last = new JPanel(new GridLayout(1, 2, 5, 5));
		last.add(rbLast);
		last.add(spinLast);
		// The grid has six rows although only two are filled, so each row takes a sixth of the
		// height instead of the two rows stretching over the whole panel.
		JPanel panel = new JPanel(new GridLayout(6, 1, 5, 5));
		panel.add(rbAll);
		panel.add(last);
		return panel;
	}

	@Override
	public void readSettings(AnalyzerInputImpl input) {
		getComponent();
		rbAll.setText(NbBundle.getMessage(WizardDrawsPanel.class, "Lbl_ALL_DRAWS",
				WinningNumbersImpl.getInstance().getDraws().size()));
		rbAll.setSelected(input.getLastDraws() == 0);
		rbLast.setSelected(input.getLastDraws() > 0);
		// An item listener fires only when the selection state changes, so the spinner is synced
		// here in case rbLast already had the state being set.
		spinLast.setEnabled(rbLast.isSelected());
		if (input.getLastDraws() > 0)
			spinLast.setValue(input.getLastDraws());
	}

	@Override
	public void storeSettings(AnalyzerInputImpl input) {
		try {
			// This pushes text still being typed in the spinner's editor into its model; on a
			// ParseException the model keeps its previous value.
			spinLast.commitEdit();
		} catch (ParseException ex) {
			// not a number: the last valid value counts
		}
		// For example, choosing "last" with 250 in the spinner stores 250, while choosing "all"
		// stores 0.
		input.setLastDraws(rbAll.isSelected() ? 0 : (Integer) spinLast.getValue());
	}
}
