package com.cyleno.core.api;

/**
 * Told when a task run by a {@link TaskRunnable} starts and ends; called on the task's thread.
 */
public interface TaskListener {

    void taskStarted();

    /** @param aborted true when the task was cancelled or failed */
    void taskFinished(boolean aborted);
}
