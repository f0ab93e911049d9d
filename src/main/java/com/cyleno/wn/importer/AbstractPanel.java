package com.cyleno.wn.importer;

import com.cyleno.wn.DrawSchedule;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * A step of the import wizard: the component of its wizard panel, working on the shared ImportData.
 */
abstract class AbstractPanel extends JPanel {
	protected final ImportData importData;
	/** The current lottery's draw schedule. */
	protected final DrawSchedule schedule;

	private final Descriptor descriptor = new Descriptor();
	private final ChangeSupport changeSupport = new ChangeSupport(this);
	private WizardDescriptor wizard;
	private boolean initialized;

	protected AbstractPanel(ImportData importData) {
		this.importData = importData;
		this.schedule = WinningNumbersImpl.getInstance().getDrawSchedule();
	}

	/** The wizard panel of this step. */
	final WizardDescriptor.Panel<WizardDescriptor> getPanel() {
		return descriptor;
	}

	/** Asks for the hint again once shown: the wizard drops hints set before its message line exists. */
	@Override
	public void addNotify() {
		super.addNotify();
		fireChange();
	}

	/** Tells the wizard that the input changed, so it asks isInputValid again. */
	protected final void fireChange() {
		changeSupport.fireChange();
	}

	/** Shows the hint in the wizard; null clears it. */
	protected final void setHint(String hint) {
		if (null != wizard)
			wizard.putProperty(WizardDescriptor.PROP_INFO_MESSAGE, hint);
	}

	/** Whether Next or Finish may be pressed; sets the hint when not. */
	protected boolean isInputValid() {
		return true;
	}

	/** Fills the controls the first time the step is shown. */
	protected void initSettings() {
		loadSettings();
	}

	/** Fills the controls from the settings each later time the step is shown. */
	protected void loadSettings() {
	}

	/** Writes the controls into the settings; called only while the input is valid. */
	protected void storeSettings() {
	}

	/** The check made on Next or Finish after storeSettings; false keeps the step and shows ImportData's hint. */
	protected boolean doValidate() {
		return true;
	}

	protected final FieldMapping getFieldMapping() {
		return getImportSettings().getFieldMapping();
	}

	protected final ImportSettings getImportSettings() {
		return importData.getSettings();
	}

	private class Descriptor implements WizardDescriptor.ValidatingPanel<WizardDescriptor> {

		@Override
		public Component getComponent() {
			return AbstractPanel.this;
		}

		@Override
		public HelpCtx getHelp() {
			return HelpCtx.DEFAULT_HELP;
		}

		@Override
		public void readSettings(WizardDescriptor wizard) {
			AbstractPanel.this.wizard = wizard;
			if (initialized) {
				loadSettings();
			} else {
				initialized = true;
				initSettings();
			}
		}

		@Override
		public void storeSettings(WizardDescriptor wizard) {
			if (isInputValid())
				AbstractPanel.this.storeSettings();
		}

		@Override
		public boolean isValid() {
			return isInputValid();
		}

		@Override
		public void validate() throws WizardValidationException {
			// The wizard stores the settings only after validation, but doValidate needs them.
			storeSettings(wizard);
			if (!doValidate())
				throw new WizardValidationException(AbstractPanel.this, importData.getHint(), importData.getHint());
		}

		@Override
		public void addChangeListener(ChangeListener l) {
			changeSupport.addChangeListener(l);
		}

		@Override
		public void removeChangeListener(ChangeListener l) {
			changeSupport.removeChangeListener(l);
		}
	}
}
