/*
 * Adapts the note list item to the "vod_hd" theme: tapping opens the detail screen in that theme,
 * the content line limit comes from an HD integer resource, and two methods turn add and cancel
 * taps into event bus posts that VodHDNoteDetailFragment handles.
 */
package com.nd.ele.android.note.customize.vod.viewModel;

import android.content.Context;

import androidx.databinding.Bindable;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.util.uc.UcManagerUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;

public class VodHDNoteItemViewModel extends NoteItemViewModel {

    public VodHDNoteItemViewModel() {

    }

    public VodHDNoteItemViewModel(Context context, NoteVo data) {
        super(context, data);
    }

    @Override
    public void jumpToNoteDetail() {
        NoteVo note = getData();

        // 降级限制时不跳转到自己笔记的详情
        boolean check = !(ConfigData.getInstance().isDowngradeLimit() && note.getUserId() == UcManagerUtil.getUserId());

        if (check) {

            String contextId = mContextId;

            NoteRoute.jumpToNoteDetail(mContext, note, mCustomType, mBizUrl, contextId, null
                    , null, false, isUserNoteLimit, false, isInnerShowTargetName, "vod_hd");

        }

    }

    @Override
    @Bindable
    public int getContentMaxLine() {
        // An expanded item that allows shrinking shows every line; otherwise the HD resource sets
        // the limit.
        if (isEnableContentShrink && mContentHasShrink) {
            return Integer.MAX_VALUE;
        }

        return mContext.getResources().getInteger(R.integer.ele_note_list_item_hd_content_max_line);
    }

    /**
     * 触发点击添加
     */
    public void postTriggerAddNote() {
        EventBus.postEvent("event_view_click_add_note");
    }

    /**
     * 触发点击取消
     */
    public void postTriggerCancel() {
        EventBus.postEvent("event_view_click_cancel");
    }

}
