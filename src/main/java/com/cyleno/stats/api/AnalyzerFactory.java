package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;

import org.openide.util.HelpCtx;

/**
 * Creates the analyzers of one statistic. Factories are registered in the folder
 * {@code Statistics/Analyzers}.
 */
public abstract class AnalyzerFactory {
    private final String displayName;
    private final String description;
    private final HelpCtx helpCtx;

    protected AnalyzerFactory(String displayName, String description, HelpCtx helpCtx) {
        this.displayName = displayName;
        this.description = description;
        this.helpCtx = helpCtx;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public HelpCtx getHelpCtx() {
        return helpCtx;
    }

    /** Creates an analyzer for tickets of the configuration. */
    public abstract Analyzer createAnalyzer(TicketConfig config);

    /** True when the statistic applies to tickets of the configuration. */
    public abstract boolean isSupported(TicketConfig config);

    /** True when a valid licence allows this statistic. */
    public abstract boolean checkLicense();
}
