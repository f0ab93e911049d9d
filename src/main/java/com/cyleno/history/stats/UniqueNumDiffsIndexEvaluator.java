/*
 * Computes, for one fixed history level, how many distinct difference values a ticket's unmasked
 * main numbers have against the number history before that ticket's draw, and returns that count
 * itself as the index. prepare must come before toIndex; until then the accessor is null and every
 * ticket maps to -1. The factory creates one evaluator per level, each with its own scratch set.
 */
package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.history.api.HistoryCalculator;
import com.cyleno.history.api.NumberHistory;
import com.cyleno.history.api.Settings;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.EvaluatorFactory;
import com.cyleno.stats.api.IndexEvaluator;
import com.cyleno.ui.api.PresentationHints;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

class UniqueNumDiffsIndexEvaluator extends IndexEvaluator {
    private final Settings settings;
    private HistoryCalculator calc;
    private DrawAccessor drawAccessor;
    private final Set<Integer> diffs;
    private final int maxDiffCount;
    /**
     * History level this evaluator reads; the same value fills the label parameter.
     */
    private final int level;
    private final PresentationHints hints = PresentationHints.create();
    
    /** Creates a new instance of UniqueNumDiffsIndexEvaluator */
    public UniqueNumDiffsIndexEvaluator(EvaluatorFactory factory, TicketConfig config, int indexSize, int level) {
        // The label takes the level as its parameter, so evaluators for different levels show
        // different names.
        super(factory, NbBundle.getMessage(UniqueNumDiffsIndexEvaluator.class, "LBL_UniqueNumDiffsIndexEvaluator", level), config, indexSize);
        this.settings = Settings.getCurrent();
        this.level = level;
        this.maxDiffCount = config.getMainNumberCount();
        this.diffs = new HashSet<Integer>(config.getMainNumberCount());
    }
    
    @Override
    public void prepare(Lookup lkp) throws IOException {
        super.prepare(lkp);
        drawAccessor = lkp.lookup(DrawAccessor.class);
        calc = HistoryCalculator.create(drawAccessor, settings);
    }

    protected int toIndex(TicketNumbers tn) {
        if ( null == drawAccessor ) {
            return -1;
        }
        
        // A ticket found among the draws uses the history ending one draw before it; an unknown
        // ticket uses the latest history.
        int drawIndex = drawAccessor.indexOf(tn);
        NumberHistory nh = drawIndex >= 0 ? calc.getNumbers(drawIndex-1) : calc.getLatestNumbers();
        if ( level >= nh.getDepth() ) {
            return -1;  // too few draws before the ticket to reach this level
        }
        
        int count = tn.getMainNumberCount();
        TicketConfig config = tn.getConfig();
        
        // The reused set must be emptied so that differences from the previous ticket do not raise
        // this count.
        diffs.clear();
        for ( int i = 0; i < count; i++ ) {
            if ( !tn.isMaskedAt(i) ) {
                int num = tn.getNumberAt(i);
                int diff = nh.getDifference(level, num, config.getMainNumberPoolId(i));
                diffs.add(diff);
            }
        }
        return diffs.size();    // [0 .. count]
    }

    /**
     * Index and value coincide: index 2 means two distinct differences.
     */
    protected Comparable toValue(int valueIndex) {
        return valueIndex;
    }

    public PresentationHints getPresentationHints() {
        return hints;
    }

}
