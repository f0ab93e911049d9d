/*
 * Lists the custom analyzer's filters, numbered from 1 with their name and description, and lets
 * the user remove the selected ones. The model is changed only in refresh, which rebuilds it from
 * the analyzer on every change event the analyzer fires.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.stats.custom.CustomAnalyzer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.util.NbBundle;

/**
 * Shows the filters of the custom analyzer, which the user may remove.
 */
class DesignerTab extends JPanel {
    private final DefaultListModel<FilterSettings> model = new DefaultListModel<FilterSettings>();
    private final JList<FilterSettings> list = new JList<FilterSettings>(model);

    DesignerTab(final CustomAnalyzer customAnalyzer) {
        super(new BorderLayout());
        setName(NbBundle.getMessage(DesignerTab.class, "Title_DESIGNER"));
        list.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index,
                    boolean selected, boolean focused) {
                FilterSettings fs = (FilterSettings) value;
                // Rendered as HTML: the 1-based position, the name in bold, and the filter's
                // description on a second line; the row at index 0 starts with "1.".
                return super.getListCellRendererComponent(l, "<html>" + (index + 1) + ".&nbsp;<b>" //NOI18N
                        + fs.getDisplayName() + "</b><br>" + fs.describe(), index, selected, focused); //NOI18N
            }
        });
        final JButton remove = new JButton(NbBundle.getMessage(DesignerTab.class, "Btn_REMOVE"));
        remove.setEnabled(false);
        // Remove is enabled only while at least one filter is selected.
        list.addListSelectionListener(e -> remove.setEnabled(!list.isSelectionEmpty()));
        remove.addActionListener(e -> {
            // getSelectedValuesList returns a separate list, so a refresh that clears the model
            // while filters are being removed does not disturb this loop.
            for (FilterSettings fs : list.getSelectedValuesList()) {
                customAnalyzer.removeFilter(fs);
            }
        });
        customAnalyzer.addChangeListener(e -> refresh(customAnalyzer));
        // Initial fill; the listener only covers later changes.
        refresh(customAnalyzer);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING));
        buttons.add(remove);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    private void refresh(CustomAnalyzer customAnalyzer) {
        model.clear();
        for (FilterSettings fs : customAnalyzer.getFilters()) {
            model.addElement(fs);
        }
    }
}
