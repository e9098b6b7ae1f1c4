/*
 * Data-binding model for a course tab's header. It holds the course and business identifiers,
 * counts, avatar and flags that the bound layout reads, and it handles the add-note and view-all
 * actions. Values arrive through the constructor and setters, none of which notify, so callers
 * finish with notifyPropertyChanged() to refresh every bindable property. addNote chooses by
 * isInnerStartAddNote: it either opens the note detail screen directly with a new note built from
 * the stored identifiers, or posts a bus event asking the course to add a note.
 * jumpToAllNotesActivity passes the stored values to the all-notes screen.
 */
package com.nd.ele.android.note.viewModel;

import android.content.Context;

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

public class CourseTabHeaderViewModel extends BaseObservable {

    private Context mContext;

    private String mCustomId;
    private String mTargetId;
    private String mCustomType;
    private String mBizUrl;
    private String mBizParam;
    private String mBizView;
    private String mContextId;

    /**
     * 用户当前头像URL
     */
    private String mCurrentUserAvatar;

    /**
     * Kept as text and starts at "0" until setCourseNotStartNoteCount replaces it.
     */
    private String courseNotStartNoteCount = "0";
    /**
     * 笔记层下是否去添加笔记
     */
    private boolean isInnerStartAddNote;
    /**
     * 笔记层下是否显示targetName
     */
    private boolean isInnerShowTargetName;

    private boolean hasStartStudy = false;
    private String mApiVersion;
    private String mCourseAllNoteTitle;
    /**
     * 笔记数量上限标识
     */
    private boolean isUserNoteLimit;
    /**
     * 笔记层下是否显示添加笔记按钮
     */
    private boolean isShowInteriorAddNoteBtn;
    private int mNum = 0;

    public CourseTabHeaderViewModel() {

        mContext = AppContextUtil.getContext();
    }

    /**
     * The custom type, bizParam, bizView, contextId and the inner flags are not taken here; set
     * them with their setters before calling addNote or jumpToAllNotesActivity.
     */
    public CourseTabHeaderViewModel(Context context, String customId, String targetId, String bizUrl,
                                    boolean hasStartStudy, String apiVersion, String mCourseAllNoteTitle, boolean isShowInteriorAddNoteBtn) {
        setContext(context);
        mCustomId = customId;
        mTargetId = targetId;
        mBizUrl = bizUrl;
        this.hasStartStudy = hasStartStudy;
        mApiVersion = apiVersion;
        this.mCourseAllNoteTitle = mCourseAllNoteTitle;
        this.isShowInteriorAddNoteBtn = isShowInteriorAddNoteBtn;
    }

    /**
     * Falls back to the app-wide context when given null; addNote checks for null again before
     * using it.
     */
    public void setContext(Context context) {
        this.mContext = context;

        if (context == null) {
            this.mContext = AppContextUtil.getContext();
        }
    }

    public void setCustomId(String mCustomId) {
        this.mCustomId = mCustomId;
    }

    public void setTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    public void setCustomType(String mCustomType) {
        this.mCustomType = mCustomType;
    }

    public void setBizUrl(String mBizUrl) {
        this.mBizUrl = mBizUrl;
    }

    public void setBizParam(String mBizParam) {
        this.mBizParam = mBizParam;
    }

    public void setBizView(String mBizView) {
        this.mBizView = mBizView;
    }

    public void setContextId(String mContextId) {
        this.mContextId = mContextId;
    }

    public void setInnerStartAddNote(boolean innerStartAddNote) {
        this.isInnerStartAddNote = innerStartAddNote;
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

    public void setInnerShowTargetName(boolean isInnerShowTargetName) {
        this.isInnerShowTargetName = isInnerShowTargetName;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    public void addNote() {
        // Retries the app-wide context if none is stored, and returns silently if there is still
        // none, before any tracking or navigation.
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
        if (mContext == null) {
            return;
        }
        // Records the add-note action with the application context, whichever branch follows.
        BuryPointUtils.addNote(AppFactory.instance().getApplicationContext());
        // When true, the note detail screen opens here with a new note. Otherwise the course is
        // asked by bus event to add the note, and the stored identifiers go unused.
        if (isInnerStartAddNote) {
            NoteVo noteVo = new NoteVo();
            // The new note is built from stored values: the course-all-note title serves as its
            // target name, and bizParam goes in as its biz data.
            noteVo.setOpen(true);
            noteVo.setTargetId(mTargetId);
            noteVo.setTargetName(mCourseAllNoteTitle);
            noteVo.setBizData(mBizParam);
            noteVo.setBizView(mBizView);
            NoteRoute.jumpToNoteDetail(mContext, noteVo, mCustomType, mBizUrl, mContextId, null, null, false, false, true, isInnerShowTargetName, null);
        } else {
            EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        }
    }

    public void jumpToAllNotesActivity() {
        // Sends the stored identifiers, API version, title and target-name flag, plus a fixed
        // string marking the launch as coming from the course.
        AllNoteActivity.launch(mContext,mCustomId, mTargetId, "from_course_to_show_activity", mBizUrl, mApiVersion, mCourseAllNoteTitle, isInnerShowTargetName);
    }

    public void notifyPropertyChanged() {
        super.notifyPropertyChanged(BR._all);
    }

    @Bindable
    public String getCurrentUserAvatar() {
        return mCurrentUserAvatar;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        this.mCurrentUserAvatar = currentUserAvatar;
    }

    @Bindable
    public String getCourseNotStartNoteCount() {
        // String.valueOf on a String argument resolves to the Object overload, so a null count
        // shows as the text "null", while a set value comes back unchanged.
        return String.valueOf(courseNotStartNoteCount);
    }

    public void setCourseNotStartNoteCount(String courseNotStartNoteCount) {
        this.courseNotStartNoteCount = courseNotStartNoteCount;
    }

    public String getmCourseAllNoteTitle() {
        return mCourseAllNoteTitle;
    }

    public void setmCourseAllNoteTitle(String mCourseAllNoteTitle) {
        this.mCourseAllNoteTitle = mCourseAllNoteTitle;
    }

    /**
     * Stored only; bound views see the change after notifyPropertyChanged().
     */
    public void setUserNoteLimit(boolean isUserNoteLimit) {
        this.isUserNoteLimit = isUserNoteLimit;
    }

    /**
     * 获取是否笔记数量已达上限标识
     */
    @Bindable
    public boolean isUserNoteLimit() {
        return isUserNoteLimit;
    }
}
