/*
 * Holds one activation data object for the whole run. installNewLicense builds a one-panel wizard
 * around the key panel on that data and saves the licences only when the user presses Finish.
 * getActiveLicense reads from the same object.
 */
package com.cyleno.license;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

public final class LicenseManager {

    private static final ActivationData data = new ActivationData();

    public static void installNewLicense() {
        EnterKeyPanel panel = new EnterKeyPanel( LicenseManager.data );

        WizardDescriptor wizard = new WizardDescriptor( new WizardDescriptor.Panel[]{ panel.getPanel() } );
        wizard.setTitle( NbBundle.getMessage( LicenseManager.class, "Title_ACTIVATE_LICENSE" ) );

        if ( WizardDescriptor.FINISH_OPTION == DialogDisplayer.getDefault().notify( wizard ) ) {
            LicenseManager.data.saveLicenses();
        }
    }

    static LicenseImpl getActiveLicense() {
        return LicenseManager.data.getActiveLicense();
    }
}
