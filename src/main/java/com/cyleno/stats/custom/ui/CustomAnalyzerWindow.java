/*
 * A frame with the designer, details and statistics tabs on the left and a TicketPropertiesPanel
 * on the right. The properties panel follows the node of the selected executor tab. It is updated
 * when that tab fires PROP_ACTIVATED_NODE and again whenever the selection moves to another tab.
 * When the designer tab is selected, it is not an executor tab, so the panel gets null.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.stats.custom.CustomAnalyzer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The custom analyzer's window: the designer, details and statistics tabs beside the properties
 * of the ticket the selected tab activates.
 */
class CustomAnalyzerWindow extends JFrame {
    final JTabbedPane tabs = new JTabbedPane();
    final TicketPropertiesPanel properties = new TicketPropertiesPanel();
    final DetailsTab details;

    CustomAnalyzerWindow(CustomAnalyzer customAnalyzer) {
        super(NbBundle.getMessage(CustomAnalyzerWindow.class, "Title_CUSTOM_ANALYZER"));
        details = new DetailsTab(customAnalyzer, Lookup.EMPTY);
        final PropertyChangeListener nodeListener = e -> {
            // Tabs that are not shown also fire node changes; only the selected tab may set the
            // panel's node.
            if (e.getSource() == tabs.getSelectedComponent()) {
                properties.setNode(((AbstractExecutorTab) e.getSource()).getActiveNode());
            }
        };
        tabs.add(new DesignerTab(customAnalyzer));
        // Only executor tabs get the node listener, since DesignerTab has no activated node.
        for (AbstractExecutorTab tab : new AbstractExecutorTab[]{details, new StatisticsTab(customAnalyzer, Lookup.EMPTY)}) {
            tab.addPropertyChangeListener(AbstractExecutorTab.PROP_ACTIVATED_NODE, nodeListener);
            tabs.add(tab);
        }
        tabs.addChangeListener(e -> {
            Component c = tabs.getSelectedComponent();
            properties.setNode(c instanceof AbstractExecutorTab ? ((AbstractExecutorTab) c).getActiveNode() : null);
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, properties);
        // A resize weight of 1 gives any extra width to the tabs, so the properties panel keeps
        // its width.
        split.setResizeWeight(1);
        split.setDividerLocation(640);
        getContentPane().add(split, BorderLayout.CENTER);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(900, 600);
    }
}
