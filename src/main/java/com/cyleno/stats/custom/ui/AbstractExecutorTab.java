package com.cyleno.stats.custom.ui;

import com.cyleno.core.api.TaskRunnable;
import com.cyleno.stats.custom.CustomAnalyzer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * A tab that runs a task of the custom analyzer over the chosen draws and shows its results in
 * {@link #panelCenter}. A change of the filters or of the draws marks the results out of date.
 */
abstract class AbstractExecutorTab extends JPanel {
    /** Property fired when the tab's activated node changes. */
    static final String PROP_ACTIVATED_NODE = "activatedNode"; //NOI18N

    private static final RequestProcessor RP = new RequestProcessor(AbstractExecutorTab.class);

    protected final CustomAnalyzer customAnalyzer;
    protected final DrawSelector drawSelector = new DrawSelector();
    protected final JPanel panelOptions = new JPanel(new FlowLayout(FlowLayout.LEADING));
    protected final JPanel panelCenter = new JPanel(new BorderLayout());
    /** Lookup every activated node of the tab includes. */
    protected final Lookup activeNodeLkp;
    private final JLabel lblStatus = new JLabel();
    private TaskRunnable task;
    private Node activatedNode;

    protected AbstractExecutorTab(String title, CustomAnalyzer customAnalyzer, Lookup lkp) {
        super(new BorderLayout());
        setName(title);
        this.customAnalyzer = customAnalyzer;
        this.activeNodeLkp = lkp;
        JButton run = new JButton(NbBundle.getMessage(AbstractExecutorTab.class, "Btn_RUN"));
        run.addActionListener(e -> run());
        panelOptions.add(drawSelector);
        panelOptions.add(run);
        Action find = getFindDrawAction();
        if (null != find) {
            JButton btn = new JButton(find);
            btn.setText(NbBundle.getMessage(AbstractExecutorTab.class, "Btn_FIND_DRAW"));
            panelOptions.add(btn);
        }
        add(panelOptions, BorderLayout.NORTH);
        add(panelCenter, BorderLayout.CENTER);
        add(lblStatus, BorderLayout.SOUTH);
        customAnalyzer.addChangeListener(e -> setStatus("Lbl_DIRTY"));
        drawSelector.addChangeListener(e -> setStatus("Lbl_DIRTY"));
    }

    /** Cancels the running task, if any, and starts a new one. */
    void run() {
        if (null != task) {
            task.cancel();
        }
        task = createExecutor();
        RP.post(task);
    }

    /** The task of one run; its listener calls {@link #onTaskStarted()} and {@link #onTaskFinished}. */
    protected abstract TaskRunnable createExecutor();

    protected void onTaskStarted() {
        setStatus("Lbl_RUNNING");
    }

    protected void onTaskFinished(boolean aborted) {
        if (aborted) {
            setStatus("Lbl_ABORTED");
        }
    }

    /** The results shown are those of the current filters and draws. */
    protected void clearDirty() {
        lblStatus.setText(null);
    }

    private void setStatus(final String key) {
        SwingUtilities.invokeLater(() -> lblStatus.setText(NbBundle.getMessage(AbstractExecutorTab.class, key)));
    }

    protected void setActivatedNode(Node node) {
        Node old = activatedNode;
        activatedNode = node;
        firePropertyChange(PROP_ACTIVATED_NODE, old, node);
    }

    /** The node the tab shows as selected, null when none. */
    protected Node getActiveNode() {
        return null;
    }

    /** Finds a draw in the results, null when the tab has none to find. */
    Action getFindDrawAction() {
        return null;
    }
}
