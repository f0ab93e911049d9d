/*
 * Registers the unique-number-difference analyzer. It supplies the bundle label, description and
 * help id, builds one UniqueNumDiffsIndexAnalyzer per ticket configuration and reports every
 * configuration as supported. Whether it is available depends on the license check.
 */
package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.license.License;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class UniqueNumDiffsIndexAnalyzerFactory extends IndexAnalyzerFactory {

    /** Creates a new instance of UniqueNumDiffsIndexAnalyzerFactory */
    public UniqueNumDiffsIndexAnalyzerFactory() {
        super(NbBundle.getMessage(UniqueNumDiffsIndexAnalyzerFactory.class, "LBL_UniqueNumDiffsIndexAnalyzerFactory"),
              NbBundle.getMessage(UniqueNumDiffsIndexAnalyzerFactory.class, "Descr_UniqueNumDiffsIndexAnalyzerFactory"),
              new HelpCtx("com.cyleno.history.stats.UniqueNumDiffsIndexAnalyzerFactory"));
    }

    @Override
    public IndexAnalyzer createAnalyzer(TicketConfig config) {
        // Each call returns a new analyzer, so analyzers never share their scratch set.
        return new UniqueNumDiffsIndexAnalyzer(this, config);
    }

    public boolean isSupported(TicketConfig config) {
        // supported for all games
        return true;
    }

    public boolean checkLicense() {
        // Validity is checked against the current wall-clock time on every call, so the answer can
        // change while the program runs.
        return License.isValid(System.currentTimeMillis());
    }
}
