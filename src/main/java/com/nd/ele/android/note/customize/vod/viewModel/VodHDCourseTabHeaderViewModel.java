/*
 * Backs a course tab header offering add-note, a mine/all choice, a chapter/course choice and a
 * link to the full note list. currentListType holds one of four keys formed from two choices: mine
 * or all, and target id or custom id. setViewMine flips the first choice, the switchTo methods
 * flip the second, and setCurrentListType sets both at once. Changes are announced as
 * event_switch_note_list_type on the event bus; nothing is loaded here. addNote either opens the
 * note detail itself or posts a request, depending on setInnerStartAddNote.
 */
package com.nd.ele.android.note.customize.vod.viewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class VodHDCourseTabHeaderViewModel extends BaseObservable {

    private String mCustomId;
    private String mTargetId;
    private String mCustomType;
    private String mBizUrl;
    private String mBizParam;
    private String mBizView;
    private String mContextId;
    private String mApiVersion;
    private String mCourseAllNoteTitle;//平台自定义标题
    private boolean isUserNoteLimit;//是否走限制权限


    private String currentListType; // 当前列表类型
    private Context mContext;
    private boolean hasStartStudy = false;
    private String mCurrentUserAvatar;//当前用户头像

    /**
     * setNum does not notify, so bindings see a new value only after a refresh such as
     * notifyAllPropertyChanged.
     */
    private int mNum = 0;

    /**
     * Kept as text and returned as text by getCourseNotStartNoteCount; it starts at "0".
     */
    private String courseNotStartNoteCount = "0";

    private boolean isViewMine;//true：查看我的，false：查看所有

    private boolean isShowInteriorAddNoteBtn;

    /**
     * Chooses addNote's path: true builds and opens the note detail here, false only posts a
     * request event.
     */
    private boolean isInnerStartAddNote;
    private boolean isInnerShowTargetName;

    /**
     * Falls back to the application context; every other field keeps its default until a setter
     * runs.
     */
    public VodHDCourseTabHeaderViewModel() {
        mContext = AppContextUtil.getContext();
    }

    public VodHDCourseTabHeaderViewModel(Context context, String customId, String targetId, String bizUrl,
                                         boolean hasStartStudy, String apiVersion, String courseAllNoteTitle, boolean isShowInteriorAddNoteBtn) {
        // Goes through setContext so a null context falls back to the application context. Custom
        // type, biz param and view, context id and list type are not set here.
        setContext(context);
        this.mCustomId = customId;
        this.mTargetId = targetId;
        this.mBizUrl = bizUrl;
        this.hasStartStudy = hasStartStudy;
        this.mApiVersion = apiVersion;
        this.mCourseAllNoteTitle = courseAllNoteTitle;
        this.isShowInteriorAddNoteBtn = isShowInteriorAddNoteBtn;
    }

    public void setContext(Context context) {
        this.mContext = context;
        // mContext ends up null only if the application context lookup also returns null.
        if (context == null) {
            mContext = AppContextUtil.getContext();
        }
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public void setCustomType(String customType) {
        this.mCustomType = customType;
    }

    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    public void setBizParam(String bizParam) {
        this.mBizParam = bizParam;
    }

    public void setBizView(String bizView) {
        this.mBizView = bizView;
    }

    public void setContextId(String contextId) {
        this.mContextId = contextId;
    }

    /**
     * 设置是否内部提供添加笔记功能
     *
     * @param isInnerStartAddNote true 内部提供添加笔记功能 false 需要通知外部提供添加笔记功能
     */
    public void setInnerStartAddNote(boolean isInnerStartAddNote) {
        this.isInnerStartAddNote = isInnerStartAddNote;
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    @Bindable
    public int getNum() {
        return mNum;
    }

    public void setStartStudyYet(boolean hasStartStudy) {
        this.hasStartStudy = hasStartStudy;
    }

    @Bindable
    public boolean isShowInteriorAddNoteBtn() {
        return isShowInteriorAddNoteBtn;
    }

    public void setShowInteriorAddNoteBtn(boolean showInteriorAddNoteBtn) {
        isShowInteriorAddNoteBtn = showInteriorAddNoteBtn;
    }

    public void setInnerShowTargetName(boolean innerShowTargetName) {
        isInnerShowTargetName = innerShowTargetName;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    /**
     * 添加笔记
     */
    public void addNote() {
        // Checks again because the earlier lookup may have returned null; with no context at all
        // it returns before recording the tap.
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
        if (mContext == null) {
            return;
        }
        // The tap is recorded with AppFactory's application context rather than mContext, before
        // either path runs.
        BuryPointUtils.addNote(AppFactory.instance().getApplicationContext());
        if (isInnerStartAddNote) {//内部启动
            // The new note is open, tied to the current target and custom ids, named after the
            // course title, and carries the biz param and view set earlier.
            NoteVo data = new NoteVo();
            data.setOpen(true);
            data.setTargetId(mTargetId);
            data.setTargetName(mCourseAllNoteTitle);
            data.setCustomId(mCustomId);
            data.setBizData(mBizParam);
            data.setBizView(mBizView);

            NoteRoute.jumpToNoteDetail(mContext, data, mCustomType, mBizUrl, mContextId, null
                    , null, false, false, true, isInnerShowTargetName, "vod_hd");
        } else {//外部启动

            // Nothing opens locally on this path; the event only asks whichever component listens
            // for it to add the note.
            EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        }
    }

    @Bindable
    public String getCurrentUserAvatar() {
        return mCurrentUserAvatar;
    }

    public void setCurrentUserAvatar(String avatar) {
        this.mCurrentUserAvatar = avatar;
    }

    @Bindable
    public String getCourseNotStartNoteCount() {
        return String.valueOf(courseNotStartNoteCount);
    }

    public void setCourseNotStartNoteCount(String courseNotStartNoteCount) {
        this.courseNotStartNoteCount = courseNotStartNoteCount;
    }

    public String getCourseAllNoteTitle() {
        return mCourseAllNoteTitle;
    }

    public void setCourseAllNoteTitle(String courseAllNoteTitle) {
        mCourseAllNoteTitle = courseAllNoteTitle;
    }

    public void setUserNoteLimit(boolean userNoteLimit) {
        isUserNoteLimit = userNoteLimit;
    }

    @Bindable
    public boolean isUserNoteLimit() {
        return isUserNoteLimit;
    }

    @Bindable
    public boolean isViewMine() {
        return isViewMine;
    }

    public void setViewMine(boolean viewMine) {
        // Keeps the scope and swaps only mine/all: with viewMine true, ALL_NOTE_LIST_BY_TARGET_ID
        // becomes MY_NOTE_LIST_BY_TARGET_ID. Any other value, including null, is left as it is. No
        // binding is notified and no event is posted here.
        isViewMine = viewMine;

        if (viewMine) {// 查看我的
            if ("ALL_NOTE_LIST_BY_CUSTOM_ID".equals(currentListType)) {// 切换课程和章节笔记
                currentListType = "MY_NOTE_LIST_BY_CUSTOM_ID";

            } else if ("ALL_NOTE_LIST_BY_TARGET_ID".equals(currentListType)) {
                currentListType = "MY_NOTE_LIST_BY_TARGET_ID";
            }

        } else {// 查看所有
            if ("MY_NOTE_LIST_BY_CUSTOM_ID".equals(currentListType)) {// 切换课程和章节笔记
                currentListType = "ALL_NOTE_LIST_BY_CUSTOM_ID";

            } else if ("MY_NOTE_LIST_BY_TARGET_ID".equals(currentListType)) {
                currentListType = "ALL_NOTE_LIST_BY_TARGET_ID";
            }

        }

    }

    @Bindable
    public boolean isCurrentChapterNoteSelected() {
        // With no list type set, neither tab reports itself as selected.
        if (TextUtils.isEmpty(currentListType)) {
            return false;
        }

        return currentListType.equals("ALL_NOTE_LIST_BY_TARGET_ID")
                || currentListType.equals("MY_NOTE_LIST_BY_TARGET_ID");
    }

    @Bindable
    public boolean isCurrentCourseNoteSelected() {
        if (TextUtils.isEmpty(currentListType)) {
            return false;
        }

        return currentListType.equals("ALL_NOTE_LIST_BY_CUSTOM_ID")
                || currentListType.equals("MY_NOTE_LIST_BY_CUSTOM_ID");
    }

    /**
     * 设置当前列表类型
     */
    public void setCurrentListType(String listType) {
        // isViewMine follows the MY_ keys; an empty or null type is still stored but leaves
        // isViewMine and its binding untouched. The selection flags are not notified here.
        this.currentListType = listType;

        if (!TextUtils.isEmpty(listType)) {
            isViewMine = "MY_NOTE_LIST_BY_TARGET_ID".equals(listType)
                    || "MY_NOTE_LIST_BY_CUSTOM_ID".equals(listType);

            notifyPropertyChanged(BR.viewMine);
        }
    }

    /**
     * View我的变化时
     */
    public void notifyWhenViewMineChange() {
        // Completes setViewMine: refreshes the mine/all binding, then posts the already converted
        // list type.
        notifyPropertyChanged(BR.viewMine);

        postNotifyCurrentListType();
    }

    /**
     * 切换到当前章节笔记列表
     */
    public void switchToCurrentChapterNoteList() {
        // Returns early when a target-id list is already shown, so repeated taps post nothing.
        if (isCurrentChapterNoteSelected()) {
            return;
        }

        // Keeps the mine/all choice: with isViewMine true the result is MY_NOTE_LIST_BY_TARGET_ID.
        // Both selection flags are notified because one turns on and the other off.
        currentListType = isViewMine ? "MY_NOTE_LIST_BY_TARGET_ID" : "ALL_NOTE_LIST_BY_TARGET_ID";
        notifyPropertyChanged(BR.currentChapterNoteSelected);
        notifyPropertyChanged(BR.currentCourseNoteSelected);

        postNotifyCurrentListType();
    }

    /**
     * 切换到课程笔记列表
     */
    public void switchToCourseNoteList() {
        // Same steps as the chapter switch, for the custom-id scope.
        if (isCurrentCourseNoteSelected()) {
            return;
        }

        currentListType = isViewMine ? "MY_NOTE_LIST_BY_CUSTOM_ID" : "ALL_NOTE_LIST_BY_CUSTOM_ID";
        notifyPropertyChanged(BR.currentChapterNoteSelected);
        notifyPropertyChanged(BR.currentCourseNoteSelected);

        postNotifyCurrentListType();
    }


    private void postNotifyCurrentListType() {
        // The event carries the raw list-type string, which is null if no type was ever set.
        EventBus.postEvent("event_switch_note_list_type", this.currentListType);

    }

    /**
     * 跳转到所有笔记列表Activity
     */
    public void jumpToAllNotesActivity() {
        String showType = "from_course_to_show_activity";

        // Opens the full list with the course ids, the fixed show type, and the same title and
        // target-name flag this header uses.
        AllNoteActivity.launch(mContext, mCustomId, mTargetId, showType, mBizUrl
                , mApiVersion, mCourseAllNoteTitle, isInnerShowTargetName);

    }

    /**
     * 通知数据变化（包括Bindable）
     */
    public void notifyAllPropertyChanged() {

        // BR._all refreshes every bindable getter, covering the setters above that do not notify.
        notifyPropertyChanged(BR._all);
    }
}
