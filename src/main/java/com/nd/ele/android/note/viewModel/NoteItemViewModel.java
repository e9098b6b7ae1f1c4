/*
 * Wraps a NoteVo as an observable data-binding source for one note item. Bindable getters turn the
 * note's fields into display text, counts and visibility flags, while the mutators change the note
 * and then call notifyPropertyChanged so bound views refresh. getData lazily creates an empty
 * NoteVo, so getters that go through it do not see null data. The owner sets the context, custom
 * type, biz URL, context id and limit flags, and jumpToNoteDetail passes them to NoteRoute. Static
 * binding adapters apply margins and swipe-refresh enabling from layout attributes, and three
 * flags drive content expand and collapse.
 */
package com.nd.ele.android.note.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.uc.UcManagerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;

public class NoteItemViewModel extends BaseObservable {
    private static final String LOG_TAG = NoteItemViewModel.class.getSimpleName();
    /**
     * Starts as an empty note, but setData or the two-argument constructor can replace it with
     * null; getData then recreates it.
     */
    protected NoteVo mData = new NoteVo();
    protected Context mContext;
    protected String mCustomType;
    protected String mBizUrl;
    protected String mContextId;

    /**
     * Copies fields one by one into the existing mData, so the instance stays the same. Fields not
     * listed, such as hasPraised, hasExcerpted, excerptedCount and hasReported, keep their old
     * values. A null argument is ignored, and nothing is notified, so bound views refresh only
     * after a later notifyPropertyChanged.
     */
    public void mergeData(NoteVo noteVo) {
        if (noteVo == null) {
            return;
        }
        if (mData == null) {
            mData = new NoteVo();
        }

        mData.setId(noteVo.getId());
        mData.setUserId(noteVo.getUserId());
        mData.setTargetId(noteVo.getTargetId());
        mData.setTargetName(noteVo.getTargetName());
        mData.setCreateTime(noteVo.getCreateTime());
        mData.setReportCount(noteVo.getReportCount());
        mData.setOpen(noteVo.getOpen());
        mData.setContent(noteVo.getContent());
        mData.setUpdateTime(noteVo.getUpdateTime());
        mData.setExcerptNoteId(noteVo.getExcerptNoteId());
        mData.setPraiseCount(noteVo.getPraiseCount());

        // The context id is kept on the view model, not copied into mData, and is later passed to
        // NoteRoute.
        mContextId = noteVo.getContextId();
    }

    public NoteItemViewModel() {

    }

    public NoteItemViewModel(Context context, NoteVo noteVo) {
        mContext = context;
        mData = noteVo;
    }

    public void setCustomType(String customType) {
        mCustomType = customType;
    }


    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(NoteVo data) {
        mData = data;
    }

    public NoteVo getData() {
        if (mData == null) {
            mData = new NoteVo();
        }
        return mData;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    protected boolean isInnerShowTargetName;

    public void setInnerShowTargetName(boolean isInnerShowTargetName) {
        this.isInnerShowTargetName = isInnerShowTargetName;
    }

    /**
     * 跳转到笔记详情
     */
    public void jumpToNoteDetail() {
        NoteVo noteVo = getData();
        //降级模式,不能查看自己的笔记
        boolean canView = true;
        // In downgrade mode only the current user's own notes are blocked; other users' notes
        // still open.
        if (ConfigData.getInstance().isDowngradeLimit() && noteVo.getUserId() == UcManagerUtil.getUserId()) {
            canView = false;
        }
        if (canView) {
            // Only isUserNoteLimit and isInnerShowTargetName vary per item here; the other extra
            // arguments are fixed nulls and falses.
            NoteRoute.jumpToNoteDetail(mContext, noteVo, mCustomType, mBizUrl, mContextId, null, null, false, isUserNoteLimit, false,isInnerShowTargetName,null);
        }
    }

    @Bindable
    public boolean isOpen() {
        return getData().getOpen();
    }

    @Bindable
    public String getContent() {
        return getData().getContent();
    }

    public void setContent(String content) {
        getData().setContent(content);
    }

    @Bindable
    public String getNoteId() {
        return getData().getId();
    }

    public String getTargetId() {
        if (getData() == null) {
            return "";
        }
        return getData().getTargetId();
    }

    public String getCustomId() {
        if (getData() == null) {
            return "";
        }
        return getData().getCustomId();
    }

    @Bindable
    public String getUpdateTime() {
        String result =  CommonUtil.parseDate2(getData().getUpdateTime());
        return result;
    }

    @Bindable
    public String getCreateTime() {
        String result = CommonUtil.parseDate2(getData().getCreateTime());
        return result;
    }

    /**
     * Returns null when there is no target name, so the bound view gets no text; otherwise it
     * prefixes the name with the ele_note_from_colon string resource, which needs mContext to be
     * set.
     */
    @Bindable
    public String getTargetName() {
        String result = null;
        NoteVo noteVo = getData();
        if (noteVo != null && !TextUtils.isEmpty(noteVo.getTargetName())) {
            String tmp = mContext.getResources().getString(R.string.ele_note_from_colon);
            result = tmp + noteVo.getTargetName();
        }

        return result;
    }

    /**
     * A note counts as formal once it has a non-empty id, the reverse of the missing-id case in
     * isAddNote.
     */
    @Bindable
    public boolean getFormalStatus() {
        String noteId = getData().getId();
        return !TextUtils.isEmpty(noteId);
    }

    @Bindable
    public boolean isIExcerpted() {
        return getData().getHasExcerpted();
    }

    /**
     * Does nothing when the flag already matches, so repeated calls never double count. Example:
     * count 3 and not praised, then true gives 4 and praised, and a second true leaves 4.
     */
    public void setIPraisedAndUpdateNum(boolean isIPraised) {
        if (getData().getHasPraised() == isIPraised) {
            return;
        }
        getData().setPraiseCount(getData().getPraiseCount() + (isIPraised ? 1 : -1));
        getData().setHasPraised(isIPraised);
        notifyPropertyChanged();
    }

    /**
     * Same guard as the praise setter, applied to the excerpted count and flag.
     */
    public void setIExceptedNum(boolean isIExcepted) {
        if (getData().getHasExcerpted() == isIExcepted) {
            return;
        }
        getData().setExcerptedCount(getData().getExcerptedCount() + (isIExcepted ? 1 : -1));
        getData().setHasExcerpted(isIExcepted);
        notifyPropertyChanged();
    }


    /**
     * Flips unconditionally. Example: praised with count 5 becomes not praised with count 4.
     */
    public void switchIPraisedAndUpdateNum() {
        getData().setPraiseCount(getData().getPraiseCount() + (getData().getHasPraised() ? -1 : 1));
        getData().setHasPraised(!getData().getHasPraised());
        notifyPropertyChanged();
    }

    /**
     * Always adds one to the excerpted count, even when already excerpted, then marks the note
     * praised through setIPraisedAndUpdateNum, which adds a praise only if it was not praised yet.
     */
    public void switchIExceptedAndUpdateUI() {
        if (!getData().getHasExcerpted()) {
            getData().setHasExcerpted(true);
        }
        getData().setExcerptedCount(getData().getExcerptedCount() + 1);
        setIPraisedAndUpdateNum(true);
        notifyPropertyChanged();
    }

    @Bindable
    public boolean isHasPraised() {
        return getData().getHasPraised();
    }

    @Bindable
    public boolean isHasReported() {
        return getData().getHasReported();
    }

    public void notifyHasReported(boolean isReport) {
        getData().setHasReported(isReport);
        // Notifies only the hasReported property, while the other mutators refresh every property.
        notifyPropertyChanged(BR.hasReported);
    }

    @Bindable
    public String getPraiseText() {
        // Examples: 150 gives "99+", 7 gives "7", and 0 or less gives the praise label resource,
        // or null when no context is set.
        int praiseCount = getData().getPraiseCount();
        if (praiseCount > 0) {
            String praiseCountStr = "";
            if (praiseCount > 99) {
                praiseCountStr = "99+";
            } else {
                praiseCountStr = String.valueOf(getData().getPraiseCount());
            }

            return praiseCountStr;
        } else {
            String result = null;
            if (mContext != null) {
                result = mContext.getResources().getString(R.string.ele_note_all_notes_praise);
            }
            return result;
        }
    }

    @Bindable
    public boolean isMyNote() {
        // Guests never own a note. User id 0 counts as one's own, covering a new unsaved note.
        // Otherwise the id's string form must equal UCManagerUtil's current user id, for example
        // 1234 matching "1234".
        return !UCManager.getInstance().isGuest() &&
                (getData().getUserId() == 0 || String.valueOf(getData().getUserId()).equals(UCManagerUtil.getUserId()));
    }


    @Bindable
    public boolean isNoteContentEditable() {
        // In downgrade mode the owner can edit only a new note; otherwise the owner can edit any
        // of their notes.
        return isMyNote() && (isAddNote() || !ConfigData.getInstance().isDowngradeLimit());
    }

    @Bindable
    public boolean isMyNoteAndReportedMoreThanFour() {
        return isMyNote() && getData().getReportCount() >= 4;
    }

    @Bindable
    public boolean isDowngradeLimit() {
        return ConfigData.getInstance().isDowngradeLimit();
    }

    @Bindable
    public boolean isMyNoteAndFromExcerpted() {
        return isMyNote() && !TextUtils.isEmpty(getData().getExcerptNoteId());
    }

    @Bindable
    public boolean isFromExcepted() {
        return getData().getExcerptFromUserId() > 0;
    }

    @Bindable
    public boolean isAddNote() {
        // Reads mData directly, so it also treats a null note as new, besides user id 0 or an
        // empty id.
        return (mData == null || mData.getUserId() == 0 || TextUtils.isEmpty(mData.getId()));
    }

    public void notifyPropertyChanged() {
        // BR._all tells the binding to re-read every bindable getter.
        notifyPropertyChanged(BR._all);
    }

    /**
     * These three return empty strings here; being public and non-final they can be overridden.
     */
    @Bindable
    public String getAvatarUrl() {
        return "";
    }

    @Bindable
    public String getDisplayName() {
        return "";
    }

    @Bindable
    public String getExcerptFromUserName() {
        return "";
    }

    public String getContextId() {
        return mContextId;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    @Bindable
    public String getExcerptedCount() {
        // The count is shown as a string capped at "99+", so 250 becomes "99+".
        int total = getData().getExcerptedCount();
        if (total > 99) {
            return "99+";
        }
        return String.valueOf(total);
    }

    @Bindable
    public boolean isExcerptedCountEquals0() {
        // True only for exactly zero; the "99+" formatting plays no part.
        return mData.getExcerptedCount() == 0;
    }

    protected boolean isFromAllNote;

    @Bindable
    public boolean isFromAllNote() {
        return isFromAllNote;
    }

    public void setFromAllNote(boolean fromAllNote) {
        isFromAllNote = fromAllNote;
    }

    @Bindable
    public String getUserId() {
        if (getData() == null) {
            return "";
        }
        return String.valueOf(getData().getUserId());
    }

    @Bindable
    private boolean getIsOpen() {
        if (getData() == null) {
            return false;
        }
        return getData().getOpen();
    }

    @Bindable
    public boolean getIsCanExcerpt() {
        // Other users' notes can always be excerpted; one's own only when the formatted count is
        // not "0", so 0 gives false and 120, shown as "99+", gives true.
        return !isMyNote() || !"0".equalsIgnoreCase(getExcerptedCount());
    }

    /**
     * 单个笔记是否限制
     */
    protected boolean isUserNoteLimit;

    public void setUserNoteLimit(boolean noteLimit) {
        isUserNoteLimit = noteLimit;
    }

    @Bindable
    public boolean isUserNoteLimit() {
        return isUserNoteLimit;
    }


    /**
     * The margin adapters act only when the layout params support margins. Params are set back and
     * a layout is requested so the new margin is applied; otherwise the call does nothing.
     */
    @BindingAdapter("layout_marginStart")
    public static void setLayoutMarginStart(View view, int start) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginStart(start);
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    @BindingAdapter("layout_marginEnd")
    public static void setLayoutMarginEnd(View view, int end) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginEnd(end);
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    @BindingAdapter("layout_marginTop")
    public static void setLayoutMarginTop(View view, int marginTop) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = marginTop;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * Unlimited lines only when shrinking is enabled and the content is currently expanded;
     * otherwise the limit is the list-item integer resource, which needs mContext.
     */
    @Bindable
    public int getContentMaxLine(){
        if (isEnableContentShrink && mContentHasShrink){
            return Integer.MAX_VALUE;
        }else {
            return mContext.getResources().getInteger(R.integer.ele_note_list_item_content_max_line);
        }
    }


    protected boolean isEnableContentShrink = false;

    public void setEnableContentShrink(boolean enableContentShrink) {
        isEnableContentShrink = enableContentShrink;
    }

    public boolean isEnableContentShrink() {
        return isEnableContentShrink;
    }

    protected boolean isContentNeedShrink = false;

    /**
     * Once set, this flag is never cleared here; combined with isEnableContentShrink it decides
     * whether the expand control shows.
     */
    public void noticeNeedContentShrink() {
        this.isContentNeedShrink = true;
        notifyPropertyChanged(BR._all);
    }

    protected boolean mContentHasShrink = false;

    /**
     * Each call flips the expanded state, switching getContentMaxLine between the resource limit
     * and Integer.MAX_VALUE.
     */
    public void toggleContentShrink() {
        mContentHasShrink = !mContentHasShrink;
        notifyPropertyChanged(BR._all);
    }

    @Bindable
    public boolean isShowShrink() {
        return isEnableContentShrink && isContentNeedShrink;
    }

    @Bindable
    public boolean isContentHasShrink(){
        return mContentHasShrink;
    }

    protected boolean isEnableNotePublish = false;

    @Bindable
    public boolean isEnableNotePublish() {
        return isEnableNotePublish;
    }

    public void setEnableNotePublish(boolean enableNotePublish) {
        isEnableNotePublish = enableNotePublish;
        // Notifies only this one property, leaving the others untouched.
        notifyPropertyChanged(BR.enableNotePublish);
    }

    @BindingAdapter("swipeRefreshEnabled")
    public static void enableSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout, boolean isEnable){
        swipeRefreshLayout.setEnabled(isEnable);
    }

}
