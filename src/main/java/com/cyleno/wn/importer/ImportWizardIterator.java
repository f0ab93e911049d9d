/*
 * Runs the two import steps in a fixed order, and both steps share one ImportData, so the first
 * step's file and mapping are what the second step sees. The wizard moves index with nextPanel and
 * previousPanel, within the bounds that hasNext and hasPrevious report. After Finish, doImport
 * hands over the draws ImportData last converted.
 */
package com.cyleno.wn.importer;

import com.cyleno.wn.WinningNumbersImpl;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * The import wizard's steps: the file and its columns, then the values no column gives.
 */
public final class ImportWizardIterator implements WizardDescriptor.Iterator<WizardDescriptor> {
	private final ImportData importData = new ImportData();
	private final AbstractPanel[] panels;
	private int index;

	public ImportWizardIterator() {
		// The panel order must match the order of the step names below, because each panel is
		// given its own position in that list.
		panels = new AbstractPanel[]{new ColumnsPanel(importData), new DefaultFieldsPanel(importData)};
		String[] steps = {
			NbBundle.getMessage(ImportWizardIterator.class, "Step_COLUMNS"),
			NbBundle.getMessage(ImportWizardIterator.class, "Step_DEFAULTS")};
		for (int i = 0; i < panels.length; i++) {
			panels[i].setName(steps[i]);
			// Every panel carries the full list of step names and its own index, so the wizard can
			// list the steps and highlight the current one.
			panels[i].putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
			panels[i].putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
			panels[i].putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
			panels[i].putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
			panels[i].putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE);
		}
	}

	@Override
	public WizardDescriptor.Panel<WizardDescriptor> current() {
		return panels[index].getPanel();
	}

	@Override
	public String name() {
		return panels[index].getName();
	}

	@Override
	public boolean hasNext() {
		return index < panels.length - 1;
	}

	@Override
	public boolean hasPrevious() {
		return index > 0;
	}

	@Override
	public void nextPanel() {
		index++;
	}

	@Override
	public void previousPanel() {
		index--;
	}

	@Override
	public void addChangeListener(ChangeListener l) {
		// the steps never change
	}

	@Override
	public void removeChangeListener(ChangeListener l) {
	}

	/** Puts the draws converted when Finish was pressed into the lottery's draws. */
	public void doImport() {
		// If no conversion has run, ImportData holds an empty list and nothing is added; draws
		// with the date of a held draw replace it.
		WinningNumbersImpl.getInstance().addDraws(importData.getDraws());
	}
}
