/*
 * Runs a wizard to import winning numbers and performs the import only when the user finishes it.
 * The action is a single shared instance obtained through create(). It is enabled only when the
 * parent action's own conditions hold and the winning numbers are not read-only.
 */
package com.cyleno.wn.ui;

import com.cyleno.wn.importer.ImportWizardIterator;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public final class ImportWinningNumbersAction extends AbstractWinningNumbersAction {

    /**
     * Private so the Holder's instance is the only one; the label comes from the resource bundle.
     */
    private ImportWinningNumbersAction(){
        super(
                NbBundle.getMessage(ImportWinningNumbersAction.class,
                "CTL_ImportWinningNumbersAction")
        );
        putValue(SMALL_ICON, ImageUtilities.loadImageIcon("com/cyleno/wn/resources/import_wn.png", true));
        putValue("iconBase", "com/cyleno/wn/resources/import_wn.png");
        putValue("noIconInMenu", Boolean.TRUE);
    }

    /**
     * The instance is built on the first call, when the JVM initialises Holder, which the JVM does
     * once even across threads.
     */
    public static ImportWinningNumbersAction create(){
        return Holder.theInstance;
    }

    private static class Holder {
        private final static ImportWinningNumbersAction theInstance =
                new ImportWinningNumbersAction();
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        ImportWizardIterator iterator = new ImportWizardIterator();
        WizardDescriptor wizardDescriptor = new WizardDescriptor(iterator);
        // {0} will be replaced by WizardDecriptor.Panel.getComponent().getName()
        // {1} will be replaced by WizardDescriptor.Iterator.name()
        wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));
        wizardDescriptor.setTitle(NbBundle.getMessage(ImportWinningNumbersAction.class, "Title_Import"));
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        dialog.setVisible(true);
        dialog.toFront();
        // Any close other than Finish, such as Cancel or closing the window, counts as cancelled,
        // so nothing is imported.
        boolean cancelled = wizardDescriptor.getValue() != WizardDescriptor.FINISH_OPTION;
        if (!cancelled) {
            iterator.doImport();
        }
    }

    /**
     * Enable only when all conditions are met
     * @return true if all conditions are met, false otherwise
     */
    @Override
    protected boolean _isEnabled()
    {
        // Read-only winning numbers disable importing even when every inherited condition holds.
        if( super._isEnabled() ){
            return !getWinningNumbersImpl().isReadOnly();
        }
        return false;
    }
}
