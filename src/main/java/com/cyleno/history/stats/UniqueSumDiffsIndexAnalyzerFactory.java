package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.license.License;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Registers the unique-sum-difference analyzer. It supplies the bundle label, description and help
 * id, creates one UniqueSumDiffsIndexAnalyzer per configuration and accepts every configuration.
 * Whether it is available depends on the license check.
 */
public class UniqueSumDiffsIndexAnalyzerFactory extends IndexAnalyzerFactory {

    /** Creates a new instance of UniqueSumDiffsIndexAnalyzerFactory */
    public UniqueSumDiffsIndexAnalyzerFactory() {
        super(NbBundle.getMessage(UniqueSumDiffsIndexAnalyzerFactory.class, "LBL_UniqueSumDiffsIndexAnalyzerFactory"),
              NbBundle.getMessage(UniqueSumDiffsIndexAnalyzerFactory.class, "Descr_UniqueSumDiffsIndexAnalyzerFactory"),
              new HelpCtx("com.cyleno.history.stats.UniqueSumDiffsIndexAnalyzerFactory"));
    }

    @Override
    public IndexAnalyzer createAnalyzer(TicketConfig config) {
        // A new analyzer per call keeps the scratch arrays of different analyzers apart.
        return new UniqueSumDiffsIndexAnalyzer(this, config);
    }

    public boolean isSupported(TicketConfig config) {
        // supported for all games
        return true;
    }

    public boolean checkLicense() {
        // Validity is tested against the current wall-clock time, so the result can change from
        // one call to the next.
        return License.isValid(System.currentTimeMillis());
    }
}
