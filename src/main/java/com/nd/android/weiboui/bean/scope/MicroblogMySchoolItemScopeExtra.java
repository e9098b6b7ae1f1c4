/*
 * Scope extra that asks for the current user's org ID, reports isShowPulicWeiboWhenExist as true
 * and turns off guest mode.
 */
package com.nd.android.weiboui.bean.scope;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

public class MicroblogMySchoolItemScopeExtra extends MicroblogScopeExtra {

    /**
     * Adds the public scope from MicroblogScopeHelper to the inherited mScopes list at
     * construction.
     */
    public MicroblogMySchoolItemScopeExtra(Context apCtx) {
        mScopes.add(MicroblogScopeHelper.getPublicByList(apCtx));
    }

    @Override
    public boolean isNeedGetCurLoginUserOrgID(){
        return true;
    }

    @Override
    public boolean isShowPulicWeiboWhenExist(){
        return true;
    }

    @Override
    public boolean isSupportGuestMode() {
        return false;
    }
}
