package com.cyleno.license;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Base class for wizard panels.
 * Contains some convenience methods, and prevents storeSettings from ever
 * bombing due to an invalid input.
 */
abstract class AbstractWizardPanel extends JPanel implements DocumentListener, ItemListener {
    protected final ActivationData data;
    protected final a step;
    private final WizardPanelAdapter adapter;
    private static final String[] bundleMessages;
    private static String[] clientPropertyKeys = new String[]{
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt("")))),
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt("")))),
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt("")))),
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt("")))),
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt("")))),
            scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt(""))))};

    protected AbstractWizardPanel(ActivationData data, a step) {
        adapter = new WizardPanelAdapter();
        this.data = data;
        this.step = step;
        putClientProperty(clientPropertyKeys[3], bundleMessages);
        putClientProperty(clientPropertyKeys[1], Boolean.TRUE);
        putClientProperty(clientPropertyKeys[2], Boolean.TRUE);
        putClientProperty(clientPropertyKeys[0], Boolean.TRUE);
    }

    static {
        bundleMessages = new String[]{
                NbBundle.getMessage(AbstractWizardPanel.class, scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt(""))))),
                NbBundle.getMessage(AbstractWizardPanel.class, scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt(""))))),
                NbBundle.getMessage(AbstractWizardPanel.class, scrambleToChars(scrambleToChars(unscrambleAlt(scrambleToCharsAlt(""))))),};
    }

    public final WizardDescriptor.Panel getPanel() {
        return adapter;
    }

    /**
     * Check the current input when needed.  Possibly also issue an
     * error message and/or grab the user's input itself.
     */
    protected boolean isInputValid() {
        return true;
    }

    /**
     * Load display with data.  Called when panel is shown and form data may
     * have changed.  Do not call from constructor, make sure to call
     * sub-classes' implementations if appropriate.
     * Also clear out a message if approriate.
     */
    protected void loadSettings() {
        setHint(null);
        setError(null);
    }

    /**
     * Store data from the panel into the data object.  Called when panel
     * validation has succeeded for the current panel.  Do not "store settings"
     * from your data object.  Make sure to call sub-classes' implementations if
     * appropriate.
     * The default implementation does nothing.
     */
    protected void storeSettings() {
    }

    /**
     * Called prior to calling <code>extraValidation</code>, while
     * validation is still running, giving subclasses a chance to do some preparation.
     * For example bring up a progress bar.  Default implementation
     * does nothing.  Always call the superclass implementation.
     */
    protected void prepareExtraValidation() {
    }

    /**
     * Any additional validation of data which is not part of the data objects.
     * Does not count toward isInputValid.  Default implementation does nothing.
     */
    protected void extraValidation() throws WizardValidationException {
    }

    /**
     * Set a message hint.
     * @param hint the message (<code>null</code> for no hint)
     */
    protected final void setHint(String hint) {
        setDescriptorProperty(clientPropertyKeys[5], hint);
    }

    /**
     * Set an error message.  Is set independently of <code>isInputValid</code>;
     * @param error the message (<code>null</code> for no error)
     */
    protected final void setError(String error) {
        setDescriptorProperty(clientPropertyKeys[4], error);
    }

    /**
     * Announce a state change, at least in terms of {@link #isInputValid},
     * after which validation should be re-run.
     */
    protected final void fireChange() {
        adapter.changeSupport.fireChange();
    }

    private void setDescriptorProperty(String name, Object value) {
        if (null == adapter.descriptor) {
            return;
        }
        adapter.descriptor.putProperty(name, value);
    }

    public void insertUpdate(DocumentEvent e) {
        fireChange();
    }

    public void removeUpdate(DocumentEvent e) {
        fireChange();
    }

    public void changedUpdate(DocumentEvent e) {
        fireChange();
    }

    public void itemStateChanged(ItemEvent e) {
        fireChange();
    }

    public final a getWizardStep() {
        return step;
    }

    protected String formatExpirationDate(LicenseImpl impl) {
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Date expirationDate = impl.e();
        String formatted = null;
        if (Installer.h == 0) {
            if (expirationDate != null) {
                return dateInstance.format(impl.e());
            }
            formatted = null;
        }
        return formatted;
    }

    protected String formatExpirationDate(Date expirationDate) {
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return dateInstance.format(expirationDate);
    }

    private class WizardPanelAdapter implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor> {
        private WizardDescriptor descriptor;
        private final ChangeSupport changeSupport;
        private static String helpId;

        WizardPanelAdapter() {
            changeSupport = new ChangeSupport(this);
        }

        public Component getComponent() {
            return AbstractWizardPanel.this;
        }

        public HelpCtx getHelp() {
            return new HelpCtx(helpId);
        }

        public void readSettings(WizardDescriptor descriptor) {
            this.descriptor = descriptor;
            loadSettings();
        }

        public void storeSettings(WizardDescriptor descriptor) {
            if (Installer.h == 0) {
                if (!isInputValid()) {
                    return;
                }
                this.descriptor = descriptor;
            }
            AbstractWizardPanel.this.storeSettings();
        }

        public boolean isValid() {
            return isInputValid();
        }

        public void addChangeListener(ChangeListener listener) {
            changeSupport.addChangeListener(listener);
        }

        public void removeChangeListener(ChangeListener listener) {
            changeSupport.removeChangeListener(listener);
        }

        public void prepareValidation() {
            prepareExtraValidation();
        }

        public void validate() throws WizardValidationException {
            extraValidation();
        }

        static {
            // help id is decoded in two XOR passes
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ 63);
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ 100);
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ 17);
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ 61);
                        break;
                    default:
                        chars[i] = (char) (chars[i] ^ 30);
                        break;
                }
            }
            chars = new String(chars).intern().toCharArray();
            for (int i = 0, n = chars.length; i < n; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ 45);
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ 29);
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ 49);
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ 102);
                        break;
                    default:
                        chars[i] = (char) (chars[i] ^ 23);
                        break;
                }
            }
            helpId = new String(chars).intern();
        }
    }

    private static char[] scrambleToChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x4);
        }
        return chars;
    }

    private static String scrambleToChars(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 'X');
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ '>');
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ '2');
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 'A');
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ '\004');
                    break;
            }
        }
        return new String(chars).intern();
    }

    private static char[] scrambleToCharsAlt(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'A');
        }
        return chars;
    }

    private static String unscrambleAlt(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ '_');
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ '\016');
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 'G');
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ '3');
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 'A');
                    break;
            }
        }
        return new String(chars).intern();
    }
}
