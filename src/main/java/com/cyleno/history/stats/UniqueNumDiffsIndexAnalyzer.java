/*
 * Counts, for each history level up to the configured depth, how many distinct difference values a
 * ticket's unmasked main numbers have against the number history taken just before that ticket's
 * draw. onPrepare must run before index, because it fetches the DrawAccessor from the context and
 * builds the HistoryCalculator on it. index reuses one shared set, clears it for each level and
 * records one value per level. The translator maps each stored slot back to a count that starts at
 * 1.
 */
package com.cyleno.history.stats;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.history.api.HistoryCalculator;
import com.cyleno.history.api.NumberHistory;
import com.cyleno.history.api.Settings;
import com.cyleno.stats.api.DrawAccessor;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.api.IndexAnalyzerFactory;
import com.cyleno.stats.api.IndexTranslator;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * IndexAnalyzer for counting number of unique difference levels between
 * a list of ticket numbers and the numbers from a N draws before the
 * first numbers in the list appeared.
 *
 */
class UniqueNumDiffsIndexAnalyzer extends IndexAnalyzer {
    /**
     * Settings are read once, when the analyzer is built, so the depth that fixes the property
     * count stays the same for this instance.
     */
    private final Settings settings = Settings.getCurrent();
    private HistoryCalculator calc;
    private DrawAccessor drawAccessor;
    /**
     * Scratch set shared by every index call and cleared before each level, so only the distinct
     * differences of the current level are counted.
     */
    private final Set<Integer> diffs;
    private final int maxDiffCount;
    
    /**
     * Creates a new instance of UniqueNumDiffsIndexAnalyzer
     */
    public UniqueNumDiffsIndexAnalyzer(IndexAnalyzerFactory factory, TicketConfig config) {
        super(factory, config);
        diffs = new HashSet<Integer>(config.getMainNumberCount());
        // Upper bound on distinct differences is one per main number, e.g. 6 for a six-number
        // game.
        maxDiffCount = config.getMainNumberCount();
    }

    @Override
    protected void onPrepare(Lookup context) throws IOException {
        super.onPrepare(context);
        drawAccessor = context.lookup(DrawAccessor.class);
        calc = HistoryCalculator.create(drawAccessor, settings);
    }

    /**
     * One property per history level, so a depth of 10 gives properties 0..9.
     */
    protected int getPropertyCount() {
        return settings.getDepth();
    }

    /**
     * Slots 0..N-1 hold the counts 1..N, matching the shift in index and index2value.
     */
    protected int getPropertySize(int propertyIndex) {
        // [1 - N]
        return maxDiffCount;
    }

    protected int getValuesPerTicket(int propertyIndex) {
        return 1;
    }

    protected String getPropertyLabel(int propertyIndex) {
        return NbBundle.getMessage(UniqueNumDiffsIndexAnalyzer.class, "LBL_LEVEL", propertyIndex);
    }

    
    protected void index(TicketNumbers tn) throws IOException {
        // A ticket found among the draws is compared with the history ending one draw earlier
        // (drawIndex-1); a negative index sends it to the latest history instead.
        int drawIndex = drawAccessor.indexOf(tn);
        NumberHistory nh = drawIndex >= 0 ? calc.getNumbers(drawIndex-1) : calc.getLatestNumbers();
        
        int count = tn.getMainNumberCount();
        TicketConfig config = tn.getConfig();
        
        for ( int level = 0; level < nh.getDepth(); level++ ) {
            diffs.clear();
            for ( int i = 0; i < count; i++ ) {
                // Masked positions add nothing to the set.
                if ( !tn.isMaskedAt(i) ) {
                    int num = tn.getNumberAt(i);
                    int diff = nh.getDifference(level, num, config.getMainNumberPoolId(i));
                    diffs.add(diff);
                }
            }
            // The count is capped at maxDiffCount and shifted down by one so that a count of 1
            // lands in slot 0; e.g. 4 distinct differences in a six-number game is stored at slot
            // 3.
            addIndex(level, Math.min(diffs.size(), maxDiffCount)-1 );
        }
    }

    protected IndexTranslator createTranslator(int propertyIndex) throws IOException {
        return new IndexTranslatorImpl(propertyIndex);
    }

    private static class IndexTranslatorImpl extends IndexTranslator {
        public IndexTranslatorImpl(int propertyIndex) {
            // The property index is passed as the title parameter, so each level gets its own
            // title.
            super(NbBundle.getMessage(UniqueNumDiffsIndexAnalyzer.class, "LBL_UniqueNumDiffsIndexAnalyzerFactoryTitle", propertyIndex));
        }
        
        /**
         * Undoes the shift made in index: slot 3 is shown as 4.
         */
        public Comparable index2value(int valueIndex) {
            return valueIndex+1;    // [1 - N]
        }
    }    
}
