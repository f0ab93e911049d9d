package com.cyleno.ui.api;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.openide.util.NbBundle;

/**
 * Makes controls that look and behave alike wherever they are used.
 */
public final class ControlsFactory {

    /** A split pane that keeps its divider where the user left it, under the given id. */
    public static JSplitPane createSplitPane(int orientation, String id) {
        final JSplitPane split = new JSplitPane(orientation);
        final Preferences prefs = Preferences.userNodeForPackage(ControlsFactory.class).node("splits"); //NOI18N
        split.setName(id);
        int location = prefs.getInt(id, -1);
        if (location > 0) {
            split.setDividerLocation(location);
        }
        // only a drag of the divider is kept, not a position that layout made
        ((BasicSplitPaneUI) split.getUI()).getDivider().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                prefs.putInt(id, split.getDividerLocation());
            }
        });
        return split;
    }

    /** Says that nothing is selected, in place of the details of a selection. */
    public static JComponent createNoSelectionComponent() {
        JLabel label = new JLabel(NbBundle.getMessage(ControlsFactory.class, "Lbl_NO_SELECTION"), SwingConstants.CENTER);
        label.setEnabled(false);
        // as large as the details it stands for, so a view opened without a selection is not cramped
        label.setPreferredSize(new Dimension(300, 250));
        return label;
    }
}
