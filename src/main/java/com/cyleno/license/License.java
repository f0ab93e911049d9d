package com.cyleno.license;

import java.util.Date;

public final class License {

    // True only while an installed licence is valid at the given time.
    public static boolean isValid( final long time ) {
        LicenseImpl license = LicenseManager.getActiveLicense();
        if ( null == license || !license.isValid() ) {
            return false;
        }

        Date expiration = license.getExpirationDate();

        return null == expiration || time < expiration.getTime();
    }
}
