package com.cyleno.core.api;

/**
 * Controls a running task: the task reports its progress to it and asks it whether to stop; the
 * one who started the task may cancel it.
 */
public class TaskController implements TaskAccessor {
    private volatile boolean cancelRequested;

    /** Asks the task to stop. */
    public void cancel() {
        cancelRequested = true;
    }

    @Override
    public boolean isCancelRequested() {
        return cancelRequested;
    }

    @Override
    public void progress(String message) {
    }
}
