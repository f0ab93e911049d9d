package com.cyleno.stats.impl;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.stats.api.AnalyzerFactory;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * Lists the factories registered in a folder that support a ticket configuration, one check box
 * each. A factory whose licence check fails is shown but cannot be selected.
 */
@SuppressWarnings("serial")
public final class FactorySelectionPanel<T extends AnalyzerFactory> extends JPanel {
    private final Map<T, JCheckBox> boxes = new LinkedHashMap<>();
    private final ChangeSupport changeSupport = new ChangeSupport(this);

    private FactorySelectionPanel(TicketConfig config, String folder, Class<T> type) {
        super(new BorderLayout());
        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        for (T factory : Lookups.forPath(folder).lookupAll(type)) {
            if (!factory.isSupported(config)) {
                continue;
            }
            boolean licensed = factory.checkLicense();
            JCheckBox box = new JCheckBox(licensed ? factory.getDisplayName()
                    : NbBundle.getMessage(FactorySelectionPanel.class, "Lbl_NO_LICENSE", factory.getDisplayName()));
            box.setToolTipText(factory.getDescription());
            box.setEnabled(licensed);
            box.addItemListener(e -> changeSupport.fireChange());
            boxes.put(factory, box);
            list.add(box);
        }
        list.add(Box.createVerticalGlue());
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /** A panel of the folder's factories of the type that support the configuration. */
    public static <T extends AnalyzerFactory> FactorySelectionPanel<T> create(TicketConfig config, String folder, Class<T> type) {
        return new FactorySelectionPanel<>(config, folder, type);
    }

    /** Whether the factories are listed; they are read when the panel is created. */
    public boolean isLoaded() {
        return true;
    }

    /** The selected factories, in the folder's order. */
    public List<T> getSelection() {
        List<T> res = new ArrayList<>();
        boxes.forEach((f, box) -> {
            if (box.isSelected()) {
                res.add(f);
            }
        });
        return res;
    }

    /** Selects the listed factories among the given ones (those allowed), and no other. */
    public void select(List<? extends AnalyzerFactory> factories) {
        boxes.forEach((f, box) -> box.setSelected(box.isEnabled() && factories.contains(f)));
    }

    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }
}
