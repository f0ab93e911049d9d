/*
 * Each invocation builds a fresh input and a three-step wizard over it (draws, summary, statistic
 * selection), shows it as a dialog, and starts a background analyzer run only when the user
 * finishes the wizard. The chosen option is read right after setVisible returns, which relies on
 * the dialog blocking until it closes.
 */
package com.cyleno.stats.impl.analyzer;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Opens the analyzer wizard over the current lottery's draws and runs the statistics chosen.
 */
@SuppressWarnings("serial")
public final class AnalyzerAction extends AbstractAction {

	public AnalyzerAction() {
		super(NbBundle.getMessage(AnalyzerAction.class, "Act_ANALYZER"));
		putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/cyleno/stats/resources/analyzer.png", false)); //NOI18N
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final AnalyzerInputImpl input = new AnalyzerInputImpl();
		// One array of step names is shared by all three panels, which use it for the step list;
		// the third title comes from WizardDetailsPanel's bundle.
		final String[] steps = {NbBundle.getMessage(AnalyzerAction.class, "Step_DRAWS"),
				NbBundle.getMessage(AnalyzerAction.class, "Step_SUMMARY"),
				NbBundle.getMessage(WizardDetailsPanel.class, "Title_SELECT_STATISTICS")};
		// The list order is the order in which the wizard shows the steps.
		final List<WizardDescriptor.Panel<AnalyzerInputImpl>> panels = Arrays.asList(new WizardDrawsPanel(steps),
				new WizardSummaryPanel(steps), new WizardDetailsPanel(input, steps));
		final WizardDescriptor wd = new WizardDescriptor(new WizardDescriptor.ArrayIterator<>(panels), input);
		// With the format {0} the dialog title is the title alone, without the current step's
		// name.
		wd.setTitleFormat(new MessageFormat("{0}")); //NOI18N
		wd.setTitle(NbBundle.getMessage(AnalyzerAction.class, "Title_WIZARD"));
		DialogDisplayer.getDefault().createDialog(wd).setVisible(true);
		// Cancel or closing the dialog leaves the input unused.
		if (WizardDescriptor.FINISH_OPTION == wd.getValue())
			AnalyzerRun.start(input);
	}
}
