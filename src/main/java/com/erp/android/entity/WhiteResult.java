package com.erp.android.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * WhiteResult as the server sends it and the screens read it.
 */
public class WhiteResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
