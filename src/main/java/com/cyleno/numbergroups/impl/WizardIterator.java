package com.cyleno.numbergroups.impl;

import com.cyleno.numbergroups.api.NumberGroupSet;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.NoSuchElementException;

import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * The wizard that makes a new number group set, or a changed copy of a given one.
 */
class WizardIterator implements WizardDescriptor.Iterator<WizardDescriptor> {
	private final WizardGroupsPanel panel;
	private final boolean customize;
	private NumberGroupSet result;

	/** @param set the set to customize, or null for a new set */
	WizardIterator(NumberGroupSet set) {
		customize = null != set;
		panel = new WizardGroupsPanel(set);
	}

	/** Shows the wizard; true when it was finished. */
	boolean show() {
		WizardDescriptor wd = new WizardDescriptor(this);
		wd.setTitleFormat(new MessageFormat("{0}")); //NOI18N
		wd.setTitle(NbBundle.getMessage(WizardIterator.class, customize ? "Title_CUSTOMIZE" : "Title_NEW"));
		// the steps on the left and the error line below the step
		wd.putProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
		Dialog dlg = DialogDisplayer.getDefault().createDialog(wd);
		dlg.setVisible(true);
		dlg.dispose();
		if (WizardDescriptor.FINISH_OPTION.equals(wd.getValue())) {
			result = panel.createSet();
			return true;
		}
		return false;
	}

	/** The set made by the finished wizard. */
	NumberGroupSet getNumberGroupSet() {
		return result;
	}

	boolean isShowInAnalyzer() {
		return panel.chkAnalyzer.isSelected();
	}

	boolean isShowInProperties() {
		return panel.chkProperties.isSelected();
	}

	boolean isShowInMatrix() {
		return panel.chkMatrix.isSelected();
	}

	@Override
	public WizardDescriptor.Panel<WizardDescriptor> current() {
		return panel;
	}

	@Override
	public String name() {
		return panel.getComponent().getName();
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public boolean hasPrevious() {
		return false;
	}

	@Override
	public void nextPanel() {
		throw new NoSuchElementException();
	}

	@Override
	public void previousPanel() {
		throw new NoSuchElementException();
	}

	@Override
	public void addChangeListener(ChangeListener l) {
	}

	@Override
	public void removeChangeListener(ChangeListener l) {
	}
}
