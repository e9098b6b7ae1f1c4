/*
 * Scope extra whose only override makes isShowPulicWeiboWhenExist return true.
 */
package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

public class MicroblogPublicItemScopeExtra extends MicroblogScopeExtra {

    @Override
    public boolean isShowPulicWeiboWhenExist(){
        return true;
    }
}
