// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): the verdict of a censor check.
package com.nd.module_texteditor.framework.censor.result;

public class CensorResult {
    private final boolean mShouldIntercept;

    public CensorResult(boolean shouldIntercept) {
        mShouldIntercept = shouldIntercept;
    }

    public boolean isShouldIntercept() {
        return mShouldIntercept;
    }
}
