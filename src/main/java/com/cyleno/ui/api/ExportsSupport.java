package com.cyleno.ui.api;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Lets the user copy a table's selected rows and export the table to a CSV file from its context menu.
 */
public final class ExportsSupport {

    /** Gives the table a context menu with Copy and Export; title names the exported file. */
    public static void makeExportable(final String title, final JTable table) {
        final JPopupMenu popup = new JPopupMenu();
        final Action copy = table.getActionMap().get("copy"); //NOI18N
        popup.add(new AbstractAction(NbBundle.getMessage(ExportsSupport.class, "Act_COPY")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                copy.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "copy")); //NOI18N
            }
        });
        popup.add(new AbstractAction(NbBundle.getMessage(ExportsSupport.class, "Act_EXPORT")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                export(title, table);
            }
        });
        table.setComponentPopupMenu(popup);
    }

    private static void export(String title, JTable table) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv")); //NOI18N
        chooser.setSelectedFile(new File(title.replaceAll("[\\\\/:*?\"<>|]", "_") + ".csv")); //NOI18N
        if (chooser.showSaveDialog(table) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try (Writer w = Files.newBufferedWriter(chooser.getSelectedFile().toPath(), StandardCharsets.UTF_8)) {
            writeCsv(table, w);
        } catch (IOException ex) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ex.getLocalizedMessage(),
                    NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /** Writes the table's header and rows as the table shows them (sorted, filtered) as CSV. */
    static void writeCsv(JTable table, Writer w) throws IOException {
        for (int col = 0; col < table.getColumnCount(); col++) {
            w.write((col > 0 ? "," : "") + csv(table.getColumnName(col))); //NOI18N
        }
        w.write('\n');
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                w.write((col > 0 ? "," : "") + csv(table.getValueAt(row, col))); //NOI18N
            }
            w.write('\n');
        }
    }

    private static String csv(Object value) {
        String s = null == value ? "" : value.toString().replaceAll("<[^>]*>", ""); //NOI18N
        return s.matches(".*[,\"\n].*") ? '"' + s.replace("\"", "\"\"") + '"' : s; //NOI18N
    }
}
