/*
 * Shows a forwarded post: MicroblogView draws the forwarding post, and this layer fills a forward
 * container with the root post's text and secret area. It also fills a lazily inflated stub that
 * subclasses use for media or votes. _initView wires the forward text view and the container's
 * click listener. updateContentViewStub then resolves the root post, given through setRooMicroblog
 * or derived from the current post when its root status is nonzero, and updates the text.
 * Subclasses call super first in both methods, so the root post and the dynamic root are ready
 * before they use them.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.ProTextView;

/**
 * 转发微博布局 包含动态部分
 * 子类结构如下：
 * ForwardMicroblogView
 * +ForwardMultiMediaMicroblogView
 * ++ForwardWholeMicroblogView
 * +ForwardVoteMicroblogView
 */
public class ForwardMicroblogView extends MicroblogView {

    private static final String TAG = ForwardMicroblogView.class.getSimpleName();


    /**
     * Root post shown in the forward container; subclasses read it after calling
     * super.updateContentViewStub.
     */
    protected MicroblogInfoExt mRootMicroblogInfo;
    private View mForwardContentRoot;
    protected boolean mIsRootContent = true;

    //转发文字内容
    protected ProTextView mTvForwardContent;
    protected MicroblogTextContentView mForwardMicroblogTextContentView;

    public ForwardMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rootMicroblogInfo){
        super.setRooMicroblog(rootMicroblogInfo);
        mRootMicroblogInfo = rootMicroblogInfo;
    }

    @Override
    protected void _initView(){
        super._initView();
        // The forward container layout must hold a MicroblogTextContentView with this id, and that
        // view's main text view is reused as the forward text.
        MicroblogTextContentView textContentView = (MicroblogTextContentView) getForwardContainer().findViewById(R.id.view_textcontent_forward);
        mForwardMicroblogTextContentView = textContentView;
        mTvForwardContent = textContentView.mTvContent;

        getForwardContainer().findViewById(R.id.llForwardContainer).setOnClickListener(this);

        mTvForwardContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
    }

    /**
     * 转发的动态区域
     *
     * @return 转发的动态区域
     */
    public final View getForwardDynamicRoot() {
        // A ViewStub inflates only once and then leaves the hierarchy, so the inflated root is
        // cached and later calls return it.
        if (mForwardContentRoot == null) {
            ViewStub forwardContentStub = (ViewStub) findViewById(R.id.vsForwardContent);
            mForwardContentRoot = forwardContentStub.inflate();
        }
        return mForwardContentRoot;
    }

    /**
     * 此处写无关转发微博 转发微博为空，或者转发微博没有数据的情况处理
     */
    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // Derives the root only when none was set, so a value given through setRooMicroblog is
        // kept.
        if (mRootMicroblogInfo == null && mMicroblogInfo != null && mMicroblogInfo.getRootStatus() != 0) {
            mRootMicroblogInfo = UiBusinessHelper.getRootMicroblog(mMicroblogInfo);
        }
        if (mRootMicroblogInfo != null) {
            updateTextContent(mRootMicroblogInfo,mIsRootContent,mTvForwardContent);
            initSecretView(mRootMicroblogInfo, mForwardMicroblogTextContentView);
        } else {
            // With no root post, only an error is logged and the forward text is left as it was.
            WeiboLogTool.e(TAG, "updateContentViewStub 根微博为空");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llForwardContainer) {
            onForwardContainerClick();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 点击转发 会跳转详情页
     */
    protected void onForwardContainerClick() {
        // Opens the detail page only when the helper accepts the root post's state; otherwise the
        // tap does nothing.
        if (UiBusinessHelper.checkIsNormalState(mRootMicroblogInfo)) {
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mRootMicroblogInfo, false, false, mViewConfig);
        }
    }
}
