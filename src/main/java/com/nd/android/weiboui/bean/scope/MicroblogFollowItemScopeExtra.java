/*
 * Scope extra that reports isShowPulicWeiboWhenExist as true and isSupportGuestMode as false,
 * overriding the MicroblogScopeExtra versions.
 */
package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

public class MicroblogFollowItemScopeExtra extends MicroblogScopeExtra {
    @Override
    public boolean isShowPulicWeiboWhenExist(){
        return true;
    }

    @Override
    public boolean isSupportGuestMode() {
        return false;
    }
}
