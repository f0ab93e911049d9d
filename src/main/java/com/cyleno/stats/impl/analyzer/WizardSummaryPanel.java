/*
 * Shows, in one top-aligned label, what the analysis will cover: the lottery and region, the
 * input's description, how many draws it reaches with the dates of the first and last, and the
 * ticket configuration. Nothing is written back to the input.
 */
package com.cyleno.stats.impl.analyzer;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.stats.api.DrawAccessor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 * Second step of the analyzer wizard: what will be analysed.
 */
class WizardSummaryPanel extends AbstractWizardStep {

	private final JLabel label = new JLabel();

	WizardSummaryPanel(String[] steps) {
		super(steps, 1);
	}

	@Override
	protected JComponent createComponent() {
		label.setVerticalAlignment(SwingConstants.TOP);
		return label;
	}

	@Override
	public void readSettings(AnalyzerInputImpl input) {
		getComponent();
		// An accessor is built with a new TaskController only to count the draws and read their
		// dates; with no draws, both dates show as "-".
		DrawAccessor draws = input.createDrawAccessor(new TaskController());
		int count = draws.getDrawCount();
		TicketConfig config = input.getTicketConfig();
		Lottery lottery = Lottery.getCurrent();
		label.setText(NbBundle.getMessage(WizardSummaryPanel.class, "Lbl_SUMMARY", lottery.getName(),
				lottery.getRegion(), input.describe(), count,
				count > 0 ? draws.getDraw(0).getDate() : "-", count > 0 ? draws.getDraw(count - 1).getDate() : "-", //NOI18N
				config.getMainNumberCount(), config.getMinNumber(), config.getMaxNumber(),
				config.getBonusNumberCount()));
	}

	/**
	 * Empty because this step only displays a summary and has no setting to save.
	 */
	@Override
	public void storeSettings(AnalyzerInputImpl input) {
	}
}
