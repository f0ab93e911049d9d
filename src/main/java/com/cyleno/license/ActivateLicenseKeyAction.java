/*
 * Listener that, on any action event, starts installing a new license through LicenseManager.
 */
package com.cyleno.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ActivateLicenseKeyAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        LicenseManager.installNewLicense();
    }    
}
