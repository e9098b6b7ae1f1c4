/*
 * Scope extra whose only override makes isSupportGuestMode return false.
 */
package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

public class MicroblogSelectOrgItemScopeExtra extends MicroblogScopeExtra {

    @Override
    public boolean isSupportGuestMode() {
        return false;
    }
}
