package com.nd.ele.android.exp.data.model.zip;

/**
 * Two results zipped together.
 */
public class ZipContainer<T, F> {

    private final T first;
    private final F second;

    public ZipContainer(T first, F second) {
        this.first = first;
        this.second = second;
    }

    public T getT() {
        return first;
    }

    public F getF() {
        return second;
    }
}
