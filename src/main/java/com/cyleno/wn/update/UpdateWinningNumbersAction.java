/*
 * The action builds a modal dialog holding a status label, an indeterminate bar and a single
 * Cancel option, then starts a Task that runs update on a worker thread. Progress messages go from
 * the worker through publish and process to the label on the Swing thread. When the Task ends,
 * done disposes the dialog, which lets the blocked setVisible call return. The volatile cancelled
 * flag is the only state both threads share: the Swing thread sets it, and the download loop and
 * update read it.
 */
package com.cyleno.wn.update;

import com.cyleno.core.api.Lottery;
import com.cyleno.core.api.TaskAccessor;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.wn.WinningNumbersImpl;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.openide.util.NbBundle;

/**
 * Downloads the current lottery's draws from its source, off the Swing thread, with progress and
 * cancel, and puts them into its winning numbers.
 */
public final class UpdateWinningNumbersAction extends AbstractAction {

    public UpdateWinningNumbersAction() {
        super(NbBundle.getMessage(UpdateWinningNumbersAction.class, "Action_UPDATE"));
    }

    /** Downloads the current lottery's draws and, unless cancelled, adds them, replacing draws of the same date. */
    static void update(TaskAccessor taskAccessor) throws IOException {
        final WinningNumbersImpl wn = WinningNumbersImpl.getInstance();
        final List<Draw> draws = Lottery.getCurrent().getSource().download(taskAccessor);
        // Cancel is checked again after the download so that a list cut short by a cancel is never
        // added.
        if (!taskAccessor.isCancelRequested()) {
            wn.addDraws(draws);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final JLabel note = new JLabel(NbBundle.getMessage(UpdateWinningNumbersAction.class, "Progress_CONNECTING"));
        final JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        final JOptionPane pane = new JOptionPane(new Object[]{note, bar}, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, new Object[]{UIManager.getString("OptionPane.cancelButtonText")}); //NOI18N
        final JDialog dialog = pane.createDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                (String) getValue(NAME));
        // The task has to be started before setVisible, because setVisible on this modal dialog
        // blocks until the dialog is closed.
        final Task task = new Task(note, dialog);
        task.execute();
        dialog.setVisible(true); // returns when the task ends or the user cancels
        // If the task is still running here, the user closed the dialog with Cancel. The flag does
        // not interrupt the worker; the reader stops at its next line check.
        if (!task.isDone()) {
            task.cancelled = true;
        }
    }

    private static final class Task extends SwingWorker<Void, String> implements TaskAccessor {
        private final JLabel note;
        private final JDialog dialog;
        /**
         * It is volatile because the Swing thread writes it while the worker thread reads it.
         */
        volatile boolean cancelled;

        Task(JLabel note, JDialog dialog) {
            this.note = note;
            this.dialog = dialog;
        }

        @Override
        protected Void doInBackground() throws IOException {
            update(this);
            return null;
        }

        @Override
        public void progress(String message) {
            publish(message);
        }

        @Override
        public boolean isCancelRequested() {
            return cancelled;
        }

        @Override
        protected void process(List<String> messages) {
            // Several published messages can arrive in one batch; only the newest is shown.
            note.setText(messages.get(messages.size() - 1));
        }

        @Override
        protected void done() {
            dialog.dispose();
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                // A failure that comes after a cancel is not reported. An ExecutionException is
                // unwrapped so that the message shows the underlying cause, such as the
                // IOException.
                if (!cancelled) {
                    JOptionPane.showMessageDialog(dialog.getOwner(), NbBundle.getMessage(UpdateWinningNumbersAction.class,
                            "Err_UPDATE", ex instanceof ExecutionException ? ex.getCause() : ex),
                            dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
