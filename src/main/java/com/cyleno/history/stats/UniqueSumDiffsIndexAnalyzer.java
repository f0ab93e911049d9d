/*
 * Counts how many distinct sum changes one ticket causes across the history levels when it is
 * appended to the sum history before its draw. onPrepare must run first to fetch the DrawAccessor
 * and build the HistoryCalculator. index snapshots each level's sum, sets the ticket, collects the
 * per-level differences in a shared set and stores a single value: the count minus one.
 */
package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.history.api.HistoryCalculator;
import com.cyleno.history.api.Settings;
import com.cyleno.history.api.SumHistory;
import com.cyleno.history.api.TicketSumHistory;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;
import com.cyleno.stats.api.SingleIndexAnalyzer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * IndexAnalyzer for number of unique difference levels between all drawn sums
 * (last N draws before given ticket) and given ticket sums
 * @see com.cyleno.history.stats.UniqueNumDiffsIndexAnalyzer for simular indexer for difference levels of numbers
 *
 */
class UniqueSumDiffsIndexAnalyzer extends SingleIndexAnalyzer {
    private final Settings settings = Settings.getCurrent();
    private HistoryCalculator calc;
    private DrawAccessor drawAccessor;
    /**
     * Both scratch structures are sized from the depth read at construction and are overwritten on
     * every index call.
     */
    private final Set<Integer> diffs = new HashSet<Integer>(settings.getDepth());
    private final int[] prevSums = new int[settings.getDepth()];
    
    /**
     * Creates a new instance of UniqueSumDiffsIndexAnalyzer
     */
    public UniqueSumDiffsIndexAnalyzer(IndexAnalyzerFactory factory, TicketConfig config) {
        super(factory, config);
    }

    @Override
    protected void onPrepare(Lookup context) throws IOException {
        super.onPrepare(context);
        drawAccessor = context.lookup(DrawAccessor.class);
        calc = HistoryCalculator.create(drawAccessor, settings);
    }

    protected void index(TicketNumbers tn) throws IOException {
        int drawIndex = drawAccessor.indexOf(tn);
        // A known ticket is measured against sums ending one draw before it; an unknown ticket is
        // measured against the latest sums.
        SumHistory sh = drawIndex >= 0 ? calc.getSums(drawIndex-1) : calc.getLatestSums();
        TicketSumHistory sums = TicketSumHistory.create(sh);
        diffs.clear();
        
        // save source sums
        for ( int level = 0; level < sums.getDepth(); level++ ) {
            // Sums are copied before setTicket so that each difference compares the level with and
            // without the ticket.
            prevSums[level] = sums.getSum(level);
        }
        
        // calculate diffs after ticket appended
        sums.setTicket(tn);
        for ( int level = 0; level < sums.getDepth(); level++ ) {
            // If three levels each rise by 120 and one rises by 95, the set holds {120, 95} and
            // the count is 2.
            diffs.add(sums.getSum(level)-prevSums[level]);
        }
        
        // add index [0..Depth-1]
        addIndex(diffs.size()-1);
    }

    /**
     * Depth slots cover the counts 1..Depth.
     */
    protected int getPropertySize() {
        // [1-Depth]
        return settings.getDepth();
    }

    protected int getValuesPerTicket() {
        return 1;
    }

    protected IndexTranslator createTranslator() throws IOException {
        return new IndexTranslatorImpl();
    }
    
    private static class IndexTranslatorImpl extends IndexTranslator {
        public IndexTranslatorImpl() {
            // The title parameter is fixed at 0, since this analyzer has a single property.
            super(NbBundle.getMessage(UniqueSumDiffsIndexAnalyzer.class, "LBL_UniqueSumDiffsIndexAnalyzerFactoryTitle", 0));
        }
        
        public Comparable index2value(int valueIndex) {
            // Undoes the shift in index: slot 1 is shown as a count of 2.
            return valueIndex+1;
        }
    }
}
