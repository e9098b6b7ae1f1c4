package com.nd.android.censorsdk.bean;

import java.util.List;

/**
 * The sensitive words found in a text, and whether the app is to mark them.
 */
public class SensitiveCheckResult {
    private final List<CensorWordListAndIndex> censorWordAndIndexList;
    private final boolean needTipWhenCheckSensitive;

    public SensitiveCheckResult(List<CensorWordListAndIndex> censorWordAndIndexList, boolean needTipWhenCheckSensitive) {
        this.censorWordAndIndexList = censorWordAndIndexList;
        this.needTipWhenCheckSensitive = needTipWhenCheckSensitive;
    }

    public List<CensorWordListAndIndex> getCensorWordAndIndexList() {
        return censorWordAndIndexList;
    }

    public boolean getNeedTipWhenCheckSensitive() {
        return needTipWhenCheckSensitive;
    }
}
