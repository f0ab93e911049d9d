package com.cyleno.core.api;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a task and tells a listener when it starts and ends; {@link #cancel()} asks it to stop.
 */
public final class TaskRunnable extends TaskController implements Runnable {

    /** A piece of work that reports to and checks the controller it is given. */
    public interface Task {

        void run(TaskController controller) throws Exception;
    }

    private final Task task;
    private final TaskListener listener;

    private TaskRunnable(Task task, TaskListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public static TaskRunnable create(Task task, TaskListener listener) {
        return new TaskRunnable(task, listener);
    }

    @Override
    public void run() {
        boolean aborted = true;
        listener.taskStarted();
        try {
            task.run(this);
            aborted = isCancelRequested();
        } catch (Exception ex) {
            Logger.getLogger(TaskRunnable.class.getName()).log(Level.WARNING, null, ex);
        } finally {
            listener.taskFinished(aborted);
        }
    }
}
