/*
 * Shows a paged list of posts for a fixed microblog scope and, after each network load, can show a
 * top toast with the number of new posts. getInstance stores a view config, a scope and the toast
 * flag in the fragment arguments, and onInitConfig reads the flag back. onSetTaskParam asks for
 * pages of 20 starting at mOffset. onProgressUpdateExt starts a counting task that reports to
 * mWeiboHandler, which builds the toast once and shows the count.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.ShowNewTweetCountHelper;
import com.nd.android.weiboui.utils.weibo.WeiboHandler;
import com.nd.android.weiboui.widget.TopTipToast;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.List;

public class MicroblogCircleFocusePersonFragment extends BaseMicroblogCircleMainFragment {
    private TopTipToast mNewTweetToast = null;
    private boolean mNeedTipToast = true;

    /**
     * needHeader only shapes the view config. needTipToast is stored under the "needTipToast" key,
     * and onInitConfig reads that same key, so the two strings must stay equal.
     */
    public static MicroblogCircleFocusePersonFragment getInstance(boolean needHeader, boolean needTipToast) {
        MicroblogCircleFocusePersonFragment fragment = new MicroblogCircleFocusePersonFragment();
        Bundle args = new Bundle();
        ViewConfig viewConfig = ViewConfig.createPersionFocuseListConfig(needHeader);
        MicroblogScope mMicroblogScope = new MicroblogScope();
        // The branch value is fixed per fragment class and the scope type is left empty; the
        // circle focus list and the personal center list build the same kind of scope with other
        // branch values.
        int branch = 24;
        mMicroblogScope.branch = branch;
        mMicroblogScope.scopeType = "";
        ListFragmentParam mListFragmentParam = ListFragmentParam.createPersionFocuseParam(viewConfig, mMicroblogScope);
        args.putSerializable("ListFragmentParam", mListFragmentParam);
        args.putBoolean("needTipToast", needTipToast);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default entry point, with both the header and the new-post toast turned on.
     */
    public static MicroblogCircleFocusePersonFragment getInstance() {
        return getInstance(true, true);
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        // Assigned after super.onInitConfig, so these values override anything the base class sets
        // there.
        mMultiScopeId = true;
        // Requires the arguments bundle written by getInstance; a fragment created without it has
        // no arguments to read.
        mNeedTipToast = getArguments().getBoolean("needTipToast");
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        // The page index is mOffset, which the base class maintains; each request asks for 20
        // posts.
        param.pageSize = 20;
        param.page = mOffset;
    }

    @Override
    protected void onProgressUpdateExt(int action, GetMicroblogListTask task){
        super.onProgressUpdateExt(action, task);
        // Runs only for network progress with the toast enabled. A null network list shows
        // nothing. The count task reports back through mWeiboHandler.
        if (action == GetMicroblogListTask.PROGRESS_NET &&
                this.mNeedTipToast) {
            MicroblogInfoExtList netList = task.getNetMicroblogList();
            if (netList != null) {
                List<MicroblogInfoExt> microblogList = netList.getItems();
                // Passes the freshly loaded items and the newest timestamp from the task; the
                // count comes back later as message 1 on mWeiboHandler.
                WbAsyncTask.executeOnExecutor(ShowNewTweetCountHelper.Companion.createShowNewTweetCountTask(microblogList, task.getLastestMicroblogTimeStamp(), mActivity,
                        mWeiboHandler));
            }
        }
    }

    /**
     * Handles only message 1, whose arg1 holds the number of new posts; any other message is
     * ignored.
     */
    private WeiboHandler mWeiboHandler = new WeiboHandler(null) {

        @Override
        protected void doHandleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    int newTweetCount = msg.arg1;
                    // The toast is built on the first message and reused afterwards, so later
                    // loads replace its text instead of creating more toasts.
                    if (mNewTweetToast == null) {
                        mNewTweetToast = new TopTipToast.Builder()
                                .gravity(Gravity.TOP | Gravity.FILL_HORIZONTAL)
                                .xOffset(0)
                                .yOffset((int) getResources().getDimension(R.dimen.weibo_new_weibo_toast_y_offset))
                                .duration(Toast.LENGTH_LONG)
                                .build();
                    }
                    // Guest mode, or follow groups turned off, shows the exact count. Otherwise
                    // the count is capped: 7 shows "7", while 20 or 25 shows "20+". That format
                    // string receives an int in one branch and text in the other, so its
                    // placeholder must accept both, as %s does.
                    if (!WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE || GlobalSetting.isGuestMode()) {
                        mNewTweetToast.setTip(String.format(mActivity.getResources().getString(
                                R.string.weibo_new_tweet_count), newTweetCount));
                    }else {
                        if (newTweetCount < 20) {
                            mNewTweetToast
                                    .setTip(String.format(getResources().getString(R.string.weibo_star_tweet_count), newTweetCount));
                        } else {
                            mNewTweetToast.setTip(String.format(getResources().getString(R.string.weibo_star_tweet_count), "20+"));
                        }
                    }
                    mNewTweetToast.show();
                    break;
                }
            }
        }
    };
}
