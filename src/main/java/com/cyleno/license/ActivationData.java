/*
 * Holds the licenses and keys entered during activation, in three slots chosen by license type.
 * getActiveLicense prefers the temporary slot, then the test slot, then the primary one.
 * saveLicenses writes the key of each valid license to the module's preferences. checkAllLicenses
 * asks a remote server about each stored license and treats a failed request as valid. A soft
 * reset clears only the temporary and test slots and the expired and ready flags, so a primary
 * license survives it.
 */
package com.cyleno.license;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

final class ActivationData {
    
    /**
     * Holds a PRIMARY license, the only slot kept by reset(false).
     */
    private LicenseImpl primaryLicense;
    
    /**
     * Holds a TEMPORARY license, which getActiveLicense ranks above the others.
     */
    private LicenseImpl secondaryLicense;

    /**
     * Holds a TEST license.
     */
    private LicenseImpl tertiaryLicense;

    private String primaryKey;

    private String secondaryKey;

    private String tertiaryKey;
        
    /**
     * reset leaves this flag untouched, so it keeps its value across both kinds of reset.
     */
    private boolean enabled = true;

    private boolean expired = false;
        
    /**
     * This starts true, and both kinds of reset set it back to true.
     */
    private boolean ready = true;    

    /**
     * Created in the static initializer after the string table, because its name is entry 11 of
     * that table.
     */
    private static final RequestProcessor processor;
    
    public ActivationData() {
        // A hard reset leaves every slot empty.
        this.reset( true );
    }
            
    /**
     * Null or invalid licenses, blank keys (for example, "  " trims to empty) and types other than
     * the three handled are ignored. A second license of the same type replaces the first one
     * together with its key.
     */
    void setLicense( final LicenseImpl license, final String key ) {
        if ( null == license || !license.isValid() ) {
            return;
        }

        boolean noKey = null == key || key.trim().isEmpty();
        if ( noKey ) {
            return;
        }

        switch ( license.getType() ) {
            case PRIMARY:
                this.primaryLicense = license;
                this.primaryKey = key;

                break;
            case TEST:
                this.tertiaryLicense = license;
                this.tertiaryKey = key;

                break;
            case TEMPORARY:
                this.secondaryLicense = license;
                this.secondaryKey = key;

                break;
            default:
                return;
        }
    }

    /**
     * With hard false, the temporary and test slots, the expired flag and the ready flag are
     * cleared, the primary slot is kept, and enabled is not changed.
     */
    void reset( final boolean hard ) {
        this.secondaryLicense = null;
        this.tertiaryLicense = null;
        this.tertiaryKey = null;
        this.secondaryKey = null;
        this.expired = false;
        this.ready = true;
                
        if ( !hard ) {
            return;
        }

        this.primaryLicense = null;
        this.primaryKey = null;
    }
    
    /**
     * Example: with both primary and temporary set this returns the temporary license; with only
     * test and primary set it returns the test license; with no slots set it returns null.
     */
    LicenseImpl getActiveLicense() {
        if ( null != this.secondaryLicense ) {
            return this.secondaryLicense;
        } else if ( null != this.tertiaryLicense ) {
            return this.tertiaryLicense;
        }
                    
        return this.primaryLicense;
    }

    void setEnabled( final boolean enabled ) {
        this.enabled = enabled;
    }

    boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Each slot uses its own preference key. A slot that is empty or holds an invalid license
     * leaves any value already stored under its key unchanged, because nothing is removed.
     */
    void saveLicenses() {
        if ( null != this.secondaryLicense && this.secondaryLicense.isValid() ) {
            NbPreferences.forModule( LicenseManager.class ).put( ActivationData.strings[1], this.secondaryKey );
        }

        if ( null != this.primaryLicense && this.primaryLicense.isValid() ) {            
            NbPreferences.forModule( LicenseManager.class ).put( ActivationData.strings[0], this.primaryKey );
        }

        if ( null != this.tertiaryLicense && this.tertiaryLicense.isValid() ) {
            NbPreferences.forModule( LicenseManager.class ).put( ActivationData.strings[2], this.tertiaryKey );
        }
    }

    void setExpired( final boolean expired ) {
        this.expired = expired;
    }

    boolean getExpired() {
        return this.expired;
    }

    boolean isReady() {
        return this.ready;
    }

    void setReady( final boolean state ) {
        this.ready = state;
    }

    /**
     * An empty store counts as valid. Otherwise one negative answer makes the result false, and
     * because &= does not short-circuit, every stored license is still queried.
     */
    boolean checkAllLicenses() {
        if ( !this.hasAnyLicense() ) {
            return true;
        }

        boolean result = true;
        
        if ( null != this.primaryLicense ) {
            result &= isRemotelyValid( this.primaryLicense );
        }

        if ( null != this.tertiaryLicense ) {
            result &= isRemotelyValid( this.tertiaryLicense );
        }

        if ( null != this.secondaryLicense ) {
            result &= isRemotelyValid( this.secondaryLicense );
        }

        return result;
    }

    boolean hasAnyLicense() {
        if ( null != this.primaryLicense ) {
            return true;
        } else if ( null != this.tertiaryLicense ) {
            return true;
        } else if ( null != this.secondaryLicense ) {
            return true;
        }

        return false;
    }

    /**
     * The URL is built from two license properties placed between fixed table entries, and only
     * the first response line is read.
     */
    private boolean isRemotelyValid( final LicenseImpl license ) {
        try {
            final String s1 = license.getProperty( ActivationData.strings[9] );
            final String s2 = license.getProperty( ActivationData.strings[4] );

            final URL url = new URL( ActivationData.strings[6] + s1 + ActivationData.strings[8] + s2 );
            
            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader( new InputStreamReader( is ) );

            String line = reader.readLine();
            // Only an exact match with entry 10 yields false; any other line, including null from
            // an empty response, counts as valid.
            if ( !ActivationData.strings[10].equals( line ) ) {
                reader.close();
                return true;
            }

            return false;            
        } catch ( ThreadDeath td ) {
            throw td;
        } catch ( UnknownHostException e ) {
            Logger.getLogger( ActivationData.strings[7] ).log( Level.FINE, ActivationData.strings[5] );
        } catch ( Throwable t ) {
            Logger.getLogger( ActivationData.strings[7] ).log( Level.INFO, ActivationData.strings[3], t );
        }

        return true;
    }
        
    /**
     * Filled by the static initializer. Entries 0 to 2 are preference keys, 3, 5 and 7 are used
     * for logging, 4 and 9 are property names, 6 and 8 are URL parts, 10 is the marker line and 11
     * is the processor name.
     */
    private static String[] strings;
    // Decodes the obfuscated string table, then creates the request processor.
    static {
        String[] s = new String[]{ "", "", "", "", "", "", "", "", "", "", "", "" };
        for (int i = 0; s.length > i; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; chars.length > j; j++) {
                int key = 0;
                // As in the wizard panel, the key repeats every five characters of each entry.
                switch (j % 5) {
                    case 0:
                        key = 100;
                        break;
                    case 1:
                        key = 42;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 39;
                        break;
                }
                chars[j] ^= key;
            }
            s[i] = new String(chars).intern();
        }
        ActivationData.strings = s;
        processor = new RequestProcessor( s[11] );
    }
}
