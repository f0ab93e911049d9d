package com.cyleno.core.api;

/**
 * What a long running task sees of the one who runs it: a place to report progress and the
 * question whether the user asked to cancel.
 */
public interface TaskAccessor {

    void progress(String message);

    boolean isCancelRequested();
}
