/*
 * Shows a single text field for a licence key as the one step of the activation wizard. The panel
 * listens to the field's document itself. The input counts as valid once the trimmed text is not
 * empty. Storing parses that text and hands the licence, together with the same text, to the
 * shared activation data.
 */
package com.cyleno.license;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

final class EnterKeyPanel extends AbstractWizardPanel {

    private final JTextField keyField = new JTextField();

    EnterKeyPanel( ActivationData data ) {
        super( data, WizardStep.ENTER_KEY );

        this.setName( NbBundle.getMessage( EnterKeyPanel.class, "Lbl_ENTER_KEY" ) );
        this.setLayout( new BorderLayout( 0, 6 ) );
        this.add( new JLabel( NbBundle.getMessage( EnterKeyPanel.class, "Lbl_KEY" ) ), BorderLayout.NORTH );
        this.add( this.keyField, BorderLayout.CENTER );

        this.keyField.getDocument().addDocumentListener( this );
    }

    @Override
    protected boolean isInputValid() {
        return !this.getKey().isEmpty();
    }

    @Override
    protected void storeSettings() {
        String key = this.getKey();
        // The trimmed text is both parsed and kept, so the stored key is exactly what was checked
        // for emptiness.
        this.data.setLicense( LicenseImpl.parse( key ), key );
    }

    private String getKey() {
        return this.keyField.getText().trim();
    }
}
