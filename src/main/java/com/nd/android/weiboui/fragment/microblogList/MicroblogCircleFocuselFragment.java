/*
 * Shows a paged list of posts from followed circles, 20 per page, and keeps offering more pages
 * while the server still returns items.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public class MicroblogCircleFocuselFragment extends BaseMicroblogCircleMainFragment {
    public static MicroblogCircleFocuselFragment getInstance() {
        MicroblogCircleFocuselFragment fragment = new MicroblogCircleFocuselFragment();
        Bundle args = new Bundle();
        ViewConfig viewConfig = ViewConfig.createCircleFocuseListConfig();
        MicroblogScope mMicroblogScope = new MicroblogScope();
        // Same setup as the followed-people list, but with its own branch value and the
        // circle-focus view config and parameters.
        int branch = 21;
        mMicroblogScope.branch = branch;
        mMicroblogScope.scopeType = "";
        ListFragmentParam mListFragmentParam = ListFragmentParam.createCircleFocuseParam(viewConfig, mMicroblogScope);
        args.putSerializable("ListFragmentParam", mListFragmentParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        // Set after super.onInitConfig, so this value overrides the base class's setting.
        deleteMicRecieveBroadcast = false;
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        param.pageSize = 20;
        param.page = mOffset;
    }

    @Override
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList netList) {
    	// Paging stops only on a null or empty network list. Any non-empty page, even one with 3
    	// items, allows another request, and the next empty page then ends paging.
    	if(netList == null || netList.getItems().isEmpty()) {
    		return false;
    	}
    	return true;
    }
}
