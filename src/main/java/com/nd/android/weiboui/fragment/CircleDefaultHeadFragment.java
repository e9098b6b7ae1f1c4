/*
 * Header fragment for the circle home page that reuses the parent's user-counter loading and adds
 * post and circle counts. The parent builds the view from getLayoutId, and this class binds two
 * extra text views.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.frame.exception.DaoException;

public class CircleDefaultHeadFragment extends DefaultHeadFragment {
    
    private TextView mTvPost;
    private TextView mTvCircle;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout from getLayoutId, so the ids looked up here must exist in
        // that circle header layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        mTvCircle = (TextView) view.findViewById(R.id.tv_circle);
        mTvPost = (TextView) view.findViewById(R.id.tv_post);
        return view; 
    }
    
    @Override
    protected boolean isCustomBgHeight(){
        return false;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.weibo_list_circle_header_homepage;
    }

    /**
     * The parent handles the result first; the two counters are filled only when a result arrived,
     * and on a null result they keep their previous text.
     */
    @Override
    protected void onGetUserCounterInfoComplete(MicroblogUserCounterInfo result, DaoException e) {
        super.onGetUserCounterInfoComplete(result, e);
        
        if (null != result) {
            // Counts are formatted with WeiboUtil.getCmtCountString before being inserted into the
            // localized templates.
            mTvPost.setText(getActivity().getResources().getString(R.string.weibo_circle_persion_center_user_info_post, WeiboUtil.getCmtCountString(result.getMicroblogsNum())));
            mTvCircle.setText(getActivity().getResources().getString(R.string.weibo_circle_persion_center_user_info_circle, WeiboUtil.getCmtCountString(result.getScopeTypeNum())));
        }
    }
}
