package com.cyleno.stats.api;

import com.cyleno.core.api.TicketConfig;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Creates the evaluators of one statistic, which give the statistic's value for a single ticket.
 * Factories are registered in the folder {@code Statistics/Evaluators}.
 */
public abstract class EvaluatorFactory<T> {
    private static final ChangeSupport REFRESH = new ChangeSupport(EvaluatorFactory.class);

    protected EvaluatorFactory(String displayName, String description, HelpCtx helpCtx) {
    }

    /** Creates the evaluators for tickets of the configuration. */
    public abstract T[] createEvaluators(TicketConfig config);

    /** True when the statistic applies to tickets of the configuration. */
    public abstract boolean isSupported(TicketConfig config);

    /** True when a valid licence allows this statistic. */
    public abstract boolean checkLicense();

    /** Tells the users of evaluators that the values may have changed and are to be evaluated again. */
    public static void fireRefreshRequest() {
        REFRESH.fireChange();
    }

    /** The listener hears every {@link #fireRefreshRequest()}. */
    public static void addRefreshListener(ChangeListener l) {
        REFRESH.addChangeListener(l);
    }

    public static void removeRefreshListener(ChangeListener l) {
        REFRESH.removeChangeListener(l);
    }
}
