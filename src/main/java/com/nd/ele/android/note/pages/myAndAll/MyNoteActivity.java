/*
 * Opens the "my notes" page from the platform. launch writes target id, biz URL, a title-bar flag
 * and a source string as extras under the keys that the @Restore fields read, and onCreateFragment
 * passes those values to NewMyNoteFragment. The new-task flag is added only when
 * ContextUtil.getActivity finds no Activity for the given context.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

/**
 * description ：平台进入「我的笔记」页面的Activity
 */
public class MyNoteActivity extends BaseSingleFragmentActivity<NewMyNoteFragment> {

    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("is_show_title_bar")
    private boolean mIshowTitle;

    @Restore("from")
    private String mFrom;

    /**
     * 启动我的笔记页面
     */
    public static void launch(Context context, String targetId, String bizUrl, boolean isShowTitleBar, String from) {
        // A null context does nothing.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MyNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("is_show_title_bar", isShowTitleBar);
        intent.putExtra("from", from);

        // When ContextUtil.getActivity returns null the start goes through a new task; otherwise
        // it uses the caller's current task.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected NewMyNoteFragment onCreateFragment() {
        // The four restored values are passed on in the same order launch received them.
        return NewMyNoteFragment.newInstance(mTargetId, mBizUrl, mIshowTitle, mFrom);
    }
}
