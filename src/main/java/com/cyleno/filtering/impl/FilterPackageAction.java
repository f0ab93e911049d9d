package com.cyleno.filtering.impl;

import com.cyleno.filtering.api.FilterPackage;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.api.FilterSettings;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Adds the filter its provider makes to the current lottery's filter package. It has no name:
 * its button shows an icon.
 */
@SuppressWarnings("serial")
public final class FilterPackageAction extends AbstractAction {
    private final FilterProvider provider;
    private final boolean replace;

    private FilterPackageAction(FilterProvider provider, boolean replace) {
        this.provider = provider;
        this.replace = replace;
    }

    /** An action that adds the provider's filter; with replace, the filter replaces the package's. */
    public static Action create(FilterProvider provider, boolean replace) {
        return new FilterPackageAction(provider, replace);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            FilterSettings filter = provider.createFilterSettings();
            FilterPackage pkg = FilterPackage.getCurrent();
            if (replace) {
                pkg.clear();
            }
            pkg.add(filter);
            DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(NbBundle.getMessage(
                    FilterPackageAction.class, "Msg_FILTER_ADDED", filter.getDisplayName(), filter.describe(), pkg.getFilters().size())));
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
