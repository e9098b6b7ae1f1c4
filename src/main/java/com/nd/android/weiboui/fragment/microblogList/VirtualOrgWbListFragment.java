/*
 * Provides the main post list bound to the virtual-org scope from MicroblogScopeHelper, with its
 * own list config and the caller's callback.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public class VirtualOrgWbListFragment extends MainMicroblogListFragment {


    /**
     * Unlike other factories, this one takes no scope argument; the scope always comes from the
     * helper.
     */
    public static VirtualOrgWbListFragment getInstance(MainMicroblogListFragment.Callback listener) {
        VirtualOrgWbListFragment f = new VirtualOrgWbListFragment();
        Bundle bundle = new Bundle();
        MicroblogScope ms = MicroblogScopeHelper.getVirtualOrgScope();
        ListFragmentParam param = ListFragmentParam.createVirtualOrgParam(ViewConfig.createVirtualOrgListConfig(), ms);
        bundle.putSerializable("ListFragmentParam", param);
        f.setArguments(bundle);
        f.setCallback(listener);
        return f;
    }
}
