package com.nd.ele.android.exp.data.model.zip;

/**
 * Three results zipped together.
 */
public class Zip3Container<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Zip3Container(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getF() {
        return first;
    }

    public B getS() {
        return second;
    }

    public C getT() {
        return third;
    }
}
