/*
 * Factory contract that hands out an AbsRichEdit; implementations decide whether each call builds
 * a new one.
 */
package com.nd.brushsdk.edit;

public interface AbsRichEditBuilder {
    public AbsRichEdit create();
}
