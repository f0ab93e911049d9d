/*
 * Builds the per-level evaluators for the unique-number-difference statistic. Its constructor is
 * private, so instances come only from createEvaluatorFactory. createEvaluators reads the current
 * depth setting at each call and creates one evaluator per level, all with the same index size.
 */
package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.history.api.Settings;
import com.cyleno.license.License;
import com.cyleno.stats.api.EvaluatorFactory;
import com.cyleno.stats.api.IndexEvaluator;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class UniqueNumDiffsIndexEvaluatorFactory extends EvaluatorFactory<IndexEvaluator> {

    /** Creates a new instance of UniqueNumDiffsIndexEvaluatorFactory */
    private UniqueNumDiffsIndexEvaluatorFactory() {
        super(NbBundle.getMessage(UniqueNumDiffsIndexEvaluatorFactory.class, "LBL_UniqueNumDiffsIndexEvaluatorFactory"),
              NbBundle.getMessage(UniqueNumDiffsIndexEvaluatorFactory.class, "Descr_UniqueNumDiffsIndexEvaluatorFactory"),
              new HelpCtx("com.cyleno.history.stats.UniqueNumDiffsIndexEvaluatorFactory"));
    }

    @Override
    public IndexEvaluator[] createEvaluators(TicketConfig config) {
        // Counts run from 0 to the main number count inclusive, e.g. 7 slots for a six-number
        // ticket.
        int indexSize = config.getMainNumberCount()+1;  // [0 .. count]
        Settings settings = Settings.getCurrent();
        // The array length equals the depth, so a depth of 0 yields no evaluators.
        IndexEvaluator[] res = new IndexEvaluator[settings.getDepth()];
        for ( int i = 0; i < res.length; i++ ) {
            res[i] = new UniqueNumDiffsIndexEvaluator(this, config, indexSize, i);
        }
        return res;
    }

    public boolean isSupported(TicketConfig config) {
        // supported for all games
        return true;
    }

    
    
    public static EvaluatorFactory<IndexEvaluator> createEvaluatorFactory() {
        return new UniqueNumDiffsIndexEvaluatorFactory();
    }

    public boolean checkLicense() {
        // Validity is checked against the current time on every call.
        return License.isValid(System.currentTimeMillis());
    }
}
