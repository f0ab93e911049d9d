/*
 * Checks that nothing counts as valid while no licence is installed, and that storing a parsed key
 * that is not valid leaves ActivationData holding no licence.
 */
package com.cyleno.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LicenseTest {

    @Test
    public void noLicenceIsValidWhenNoneIsInstalled() {
        assertFalse( License.isValid( System.currentTimeMillis() ) );
    }

    @Test
    public void aKeyIsRefusedAndNoLicenceIsKept() {
        ActivationData data = new ActivationData();
        String key = "1234-5678-90AB";
        // Parsing yields an object even for this key; setLicense is then expected to drop it.
        LicenseImpl license = LicenseImpl.parse( key );

        data.setLicense( license, key );

        assertFalse( license.isValid() );
        assertFalse( data.hasAnyLicense() );
        assertNull( data.getActiveLicense() );
    }
}
