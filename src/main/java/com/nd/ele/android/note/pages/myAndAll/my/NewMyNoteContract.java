package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;

/**
 * My notes: the current user's notes of all targets, with the user's name and note count.
 */
public interface NewMyNoteContract {

    interface View extends BaseView {

        void showUserInfo(UserInfoDisplay userInfo);

        void showNetError(boolean isFirstPage, Throwable e);

        void showMyNotesNum(int notesNum);

        void showMyAllNotes(PageResult<NoteVo> pr, boolean doNotAddExtraLoadMore);

        void setViewStatusCompleted();

        int getPageIndex();

        int getPageSize();
    }

    interface Presenter extends NotePresenter {

        void start();

        void start(boolean isPullDownRefresh);

        void fetchUserInfo();

        void fetchMyAllNotes(boolean isPullDownRefresh);
    }
}
