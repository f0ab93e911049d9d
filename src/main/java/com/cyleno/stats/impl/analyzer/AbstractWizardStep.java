/*
 * Base for wizard panels that builds the subclass's component on first request and tags it with
 * the client properties the wizard reads to draw its step list: the step names, this step's index,
 * and the style flags. Steps are always valid and never fire changes, so the wizard never holds
 * back on them.
 */
package com.cyleno.stats.impl.analyzer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * A step of the analyzer wizard that is always valid.
 */
abstract class AbstractWizardStep implements WizardDescriptor.Panel<AnalyzerInputImpl> {

	private final String[] steps;
	private final int index;
	private JComponent component;

	AbstractWizardStep(String[] steps, int index) {
		this.steps = steps;
		this.index = index;
	}

	/** Creates the step's component once. */
	protected abstract JComponent createComponent();

	@Override
	public Component getComponent() {
		// The component is made once; later calls return the same instance with its properties
		// already set.
		if (null == component) {
			component = createComponent();
			component.setName(steps[index]);
			component.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, index);
			component.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
			component.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
			component.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
			// Steps are listed without numbers.
			component.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.FALSE);
		}
		return component;
	}

	@Override
	public HelpCtx getHelp() {
		// Every step shares the same help id.
		return new HelpCtx("com.cyleno.stats.impl.analyzer.WizardIterator"); //NOI18N
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void addChangeListener(ChangeListener l) {
	}

	@Override
	public void removeChangeListener(ChangeListener l) {
	}
}
