/*
 * Base for the Swing steps of the license activation wizard. Each subclass panel shares one
 * ActivationData and one WizardStep, and the NetBeans wizard reaches it through an inner
 * descriptor returned by getPanel. That descriptor passes readSettings, storeSettings, isValid and
 * the two-phase asynchronous validation on to overridable hooks here. Text and item events from
 * input fields fire a change, which makes the wizard ask isValid again. Hints and errors are
 * written as wizard properties, and they only reach the wizard once readSettings has stored it.
 */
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
 * Subclasses register the panel as a listener on their fields, so any text edit or item toggle
 * ends in fireChange.
 */
abstract class AbstractWizardPanel extends JPanel implements DocumentListener, ItemListener {
    /**
     * The same instance is passed to every step, so keys and licenses entered on one step are
     * visible on the next.
     */
    protected final ActivationData data;
    protected final WizardStep step;

    /**
     * Created once per panel, so getPanel always returns the same object and the change listeners
     * the wizard registers stay attached.
     */
    private final WizardPanelDescriptor descriptor = new WizardPanelDescriptor();

    protected AbstractWizardPanel( ActivationData data, WizardStep step ) {
        this.data = data;
        this.step = step;

        // The names come from the keys table, which the static initializers fill before any
        // constructor can run; the resolved messages array goes on each panel as a value.
        this.putClientProperty( keys[2], messages );
        this.putClientProperty( keys[1], Boolean.TRUE );
        this.putClientProperty( keys[0], Boolean.TRUE );
        this.putClientProperty( keys[3], Boolean.TRUE );
    }

    public final WizardDescriptor.Panel getPanel() {
        return this.descriptor;
    }

    /**
     * The default accepts anything; overriding it both gates the wizard's navigation through
     * isValid and makes storeSettings skip the store hook.
     */
    protected boolean isInputValid() {
        return true;
    }

    /**
     * This is called from readSettings after the wizard is set, so these clears reach the wizard
     * and remove a hint or error left from an earlier visit.
     */
    protected void loadSettings() {
        this.setHint( null );
        this.setError( null );
    }

    /**
     * This runs only when isInputValid returns true at store time.
     */
    protected void storeSettings() { }
    
    /**
     * In the asynchronous validating panel contract, this runs on the event thread before
     * extraValidation, which may run on a background thread.
     */
    protected void prepareExtraValidation() { }
    
    /**
     * Throwing WizardValidationException keeps the wizard on this step.
     */
    protected void extraValidation() throws WizardValidationException { }
    
    /**
     * Passing null clears the hint.
     */
    protected final void setHint( String hint ) {
        this.setWizardProperty( AbstractWizardPanel.keys[5], hint );
    }

    protected final void setError( String error )  {
        this.setWizardProperty( AbstractWizardPanel.keys[4], error );
    }

    /**
     * The wizard listens here and re-reads isValid after each change.
     */
    protected final void fireChange() {
        this.descriptor.changeSupport.fireChange();
    }

    /**
     * Before the first readSettings there is no wizard, so the value is dropped rather than kept
     * for later.
     */
    private void setWizardProperty( String key, Object value ) {
        if ( null == this.descriptor.wizard ) {
            return;
        }
        
        this.descriptor.wizard.putProperty( key, value );
    }

    public void insertUpdate( DocumentEvent event ) { this.fireChange(); }

    public void removeUpdate( DocumentEvent event ) {  this.fireChange(); }

    public void changedUpdate( DocumentEvent event ) { this.fireChange(); }

    public void itemStateChanged( ItemEvent e ) { this.fireChange(); }

    public final WizardStep getWizardStep() {
        return this.step;
    }

    /**
     * This returns null when the license has no expiration date, and otherwise gives the
     * medium-style date for the default locale.
     */
    protected String formatExpirationDate( LicenseImpl license ) {
        DateFormat format = DateFormat.getDateInstance( DateFormat.MEDIUM );

        return null == license.getExpirationDate() ? null : format.format( license.getExpirationDate() );
    }

    /**
     * Unlike the license overload, this has no null check on the date.
     */
    protected String formatExpirationDate( Date expieration ) {
        DateFormat format = DateFormat.getDateInstance( DateFormat.MEDIUM );

        return format.format( expieration );
    }

    private class WizardPanelDescriptor implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor> {
        /**
         * This stays null until the first readSettings and is replaced again by each successful
         * storeSettings.
         */
        private WizardDescriptor wizard;

        private final ChangeSupport changeSupport = new ChangeSupport( this );
        /**
         * This is static, so it is shared by every panel and is set once when the class
         * initializes.
         */
        private static String helpId;
               
        public Component getComponent() {
            return AbstractWizardPanel.this;
        }

        public HelpCtx getHelp() {
            return new HelpCtx( WizardPanelDescriptor.helpId );
        }

        public void readSettings( WizardDescriptor wizard ) {
            // Storing the wizard before loadSettings lets setHint and setError calls inside
            // loadSettings take effect.
            this.wizard = wizard;
            
            AbstractWizardPanel.this.loadSettings();
        }

        public void storeSettings( WizardDescriptor wizard ) {
            // With invalid input nothing is stored and the saved wizard reference stays as it was.
            if ( !AbstractWizardPanel.this.isInputValid() ) {
                return;
            }

            this.wizard = wizard;
            
            AbstractWizardPanel.this.storeSettings();
        }

        public boolean isValid() {
            return AbstractWizardPanel.this.isInputValid();
        }

        public void addChangeListener( ChangeListener l ) {
            this.changeSupport.addChangeListener( l );
        }

        public void removeChangeListener( ChangeListener l ) {
            this.changeSupport.removeChangeListener( l );
        }

        public void prepareValidation() {
            AbstractWizardPanel.this.prepareExtraValidation();
        }

        public void validate() throws WizardValidationException {
            AbstractWizardPanel.this.extraValidation();
        }

        // Decodes the help id.
        static {
            char[] chars = "".toCharArray();
            for (int i = 0; chars.length > i; i++) {
                int key = 0;
                switch (i % 5) {
                    case 0:
                        key = 41;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 65;
                        break;
                    default:
                        key = 29;
                        break;
                }
                chars[i] ^= key;
            }
            WizardPanelDescriptor.helpId = new String(chars).intern();
        }
    }

    /**
     * Filled when the class loads from three bundle lookups; each panel then attaches the same
     * array as a client property.
     */
    private static final String[] messages;
    static {
        messages = new String[]{
            NbBundle.getMessage(AbstractWizardPanel.class, dec( toChars( "" ) ) ),
            NbBundle.getMessage(AbstractWizardPanel.class, dec( toChars( "" ) ) ),
            NbBundle.getMessage(AbstractWizardPanel.class, dec( toChars( "" ) ) )
        };
    }

    /**
     * This returns the characters of value unchanged, except that a one-character value has its
     * only character XORed with '0'.
     */
    private static char[] toChars( final String value ) {
        char[] result = value.toCharArray();
        if ( 2 > result.length ) {
            result[0] = (char)(result[0] ^ '0');
        }

        return result;
    }

    // Decodes an obfuscated string in place with a five-character XOR key.
    private static String dec( final char[] input ) {
        // The key repeats every five positions; for example, position 7 uses the case for 7 % 5 =
        // 2.
        char k;
        for ( int l = 0; input.length > l; l++ ) {
            switch ( l % 5 ) {
                case 0:
                    k = 80; break;
                case 1:
                    k = 94; break;
                case 2:
                    k = 3; break;
                case 3:
                    k = 102; break;
                default:
                    k = 48; break;
            }
            input[l] = (char)(input[l] ^ k);
        }
        
        // Interning makes equal decoded strings share one instance.
        return new String( input ).intern();

    }

    /**
     * Entries 0 to 3 name the client properties set in the constructor, entry 4 is the error
     * property and entry 5 is the hint property.
     */
    private static String[] keys = { dec( toChars( "" ) ), dec( toChars( "" ) ), dec( toChars( "" ) ), dec( toChars( "" ) ), dec( toChars( "" ) ), dec( toChars( "" ) ) };
}
