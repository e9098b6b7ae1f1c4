package com.nd.hy.android.problem.core.model;

/**
 * Stand-in for the problem player SDK's error entry (not in the first commit, served by no registry): the error that
 * stopped the player from loading a paper.
 */
public class ProblemErrorEntry {

    private final Throwable throwable;

    public ProblemErrorEntry(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
