/*
 * Builds a background task that passes an input, made from the custom analyzer and the draw
 * selector's current filter, to AnalyzerRun.run, then shows the returned analyzers in a fresh
 * results view in the centre panel. Each task carries a token, and only the task whose token is
 * still current may show its results, so a late older run cannot replace a newer one. The previous
 * view is disposed before it is replaced and when the tab leaves its parent.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TaskListener;
import com.cyleno.core.api.TaskRunnable;
import com.cyleno.stats.api.IndexAnalyzer;
import com.cyleno.stats.custom.CustomAnalyzer;
import com.cyleno.stats.impl.analyzer.AnalyzerInput;
import com.cyleno.stats.impl.analyzer.AnalyzerRun;
import com.cyleno.stats.impl.analyzer.ResultsView;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Tab that runs the custom analyzer's statistic over the chosen draws and shows it in the
 * analyzer's results view.
 */
class StatisticsTab extends AbstractExecutorTab {
    /** Token of the latest run; only its results are shown. */
    private Object currentToken;
    /**
     * The view now shown, or null once disposeView has released it.
     */
    ResultsView view;

    StatisticsTab(CustomAnalyzer customAnalyzer, Lookup lkp) {
        super(NbBundle.getMessage(StatisticsTab.class, "Title_STATISTICS"), customAnalyzer, lkp);
    }

    @Override
    protected TaskRunnable createExecutor() {
        // Set before the task is returned, so creating another executor makes every earlier task's
        // token stale.
        final Object token = currentToken = new Object();
        final AnalyzerInput input = FilterAnalyzerInput.create(customAnalyzer, drawSelector.getDrawFilter());
        // One-slot array so the lambda can hand its result to the listener; it holds null when the
        // run was cancelled, because run then returns null.
        final IndexAnalyzer[][] result = new IndexAnalyzer[1][];
        return TaskRunnable.create(c -> result[0] = AnalyzerRun.run(input, c), new TaskListener() {

            @Override
            public void taskStarted() {
                onTaskStarted();
            }

            @Override
            public void taskFinished(boolean aborted) {
                onTaskFinished(aborted);
                if (!aborted) {
                    // showResults changes Swing components, so it is queued on the event thread;
                    // aborted runs show nothing.
                    SwingUtilities.invokeLater(() -> showResults(token, result[0]));
                }
            }
        });
    }

    private void showResults(Object token, IndexAnalyzer[] analyzers) {
        // Identity check: a run started before the latest one drops its results here.
        if (token != currentToken) {
            return;
        }
        clearDirty();
        disposeView();
        try {
            view = new ResultsView(analyzers);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }
        panelCenter.removeAll();
        panelCenter.add(view, BorderLayout.CENTER);
        panelCenter.revalidate();
        panelCenter.repaint();
    }

    private void disposeView() {
        if (null != view) {
            view.dispose();
            view = null;
        }
    }

    @Override
    public void removeNotify() {
        // Releases the view when the tab is removed; the next run builds a new one.
        disposeView();
        super.removeNotify();
    }
}
