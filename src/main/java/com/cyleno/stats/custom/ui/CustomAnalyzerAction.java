/*
 * An action that builds a CustomAnalyzer over the current filter package, opens its window on the
 * details tab, and starts the details run before the window is shown.
 */
package com.cyleno.stats.custom.ui;

import com.cyleno.filtering.api.FilterPackage;
import com.cyleno.stats.custom.CustomAnalyzer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.util.NbBundle;

/**
 * Opens the custom analyzer over the current lottery's filter package, showing its details.
 */
public class CustomAnalyzerAction extends AbstractAction {

    public CustomAnalyzerAction() {
        super(NbBundle.getMessage(CustomAnalyzerAction.class, "Action_CUSTOM_ANALYZER"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CustomAnalyzerWindow w = new CustomAnalyzerWindow(new CustomAnalyzer(FilterPackage.getCurrent()));
        w.tabs.setSelectedComponent(w.details);
        // run posts the task to a background RequestProcessor, so showing the window does not wait
        // for the run to finish.
        w.details.run();
        w.setLocationRelativeTo(null);
        w.setVisible(true);
    }
}
