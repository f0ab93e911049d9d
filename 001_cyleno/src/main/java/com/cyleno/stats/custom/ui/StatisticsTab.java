package com.cyleno.stats.custom.ui;
import com.cyleno.core.api.TaskRunnable;
import com.cyleno.stats.custom.CustomAnalyzer;
import org.openide.util.Lookup;
class StatisticsTab extends AbstractExecutorTab {
    StatisticsTab(CustomAnalyzer a, Lookup l) { super("x", a, l); }
    protected TaskRunnable createExecutor() { return null; }
}
