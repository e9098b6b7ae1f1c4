/*
 * Scope extra that turns off guest mode and makes isForceChangeComposePageCricleShowAction return
 * true.
 */
package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

public class MicroblogOrgWeiboItemScopeExtra extends MicroblogScopeExtra {

    @Override
    public boolean isSupportGuestMode() {
        return false;
    }

    @Override
    public boolean isForceChangeComposePageCricleShowAction(){
        return true;
    }

}
