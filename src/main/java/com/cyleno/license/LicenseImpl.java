package com.cyleno.license;

import java.util.Date;

final class LicenseImpl {

    enum Type { PRIMARY, TEST, TEMPORARY }

    private LicenseImpl() { }

    // No key format is known here, so no key yields a valid licence.
    static LicenseImpl parse( final String key ) {
        return new LicenseImpl();
    }

    boolean isValid() {
        return false;
    }

    Type getType() {
        return null;
    }

    String getProperty( final String name ) {
        return null;
    }

    Date getExpirationDate() {
        return null;
    }
}
