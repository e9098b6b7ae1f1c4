/*
 * Sets out how the course note list is split between a view and a presenter. The presenter loads
 * notes, user info and like avatars, then gives the results back to the view's show and update
 * methods. The presenter reads the list type, page index, page size and display theme from the
 * view, so the view keeps the paging state.
 */
package com.nd.ele.android.note.pages.course;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

/**
 * 课程笔记列表的契约接口
 */
public interface CourseNoteContract {

    interface View extends BaseView{

        String getCurrentListType();

        int getPageIndex();

        void showUserInfo(UserInfoDisplay userNoteVO);

        void showTotalNum(int total);

        /**
         * isFirstPage tells the view whether this result is for the first page.
         */
        void showNotes(PageResult<NoteVo> pageResult, boolean isFirstPage);

        /**
         * Carries the same first-page flag, so the view can handle failures on the first page
         * apart from later pages.
         */
        void showNetError(boolean isFirstPage, Throwable error);


        void showDelConfirmDialog(NoteVo noteVo);

        void showReportConfirmDialog(NoteItemViewModel viewModel);

        void updateNoteAfterReport(boolean hasReport, NoteVo noteVo);

        int getPageSize();

        void showUsersAvatar(NoteUserListVo usersAvatar);

        boolean isFetchDataByListType();

        String getDisplayTheme();
    }



    interface Presenter extends NotePresenter {

        /**
         * The isFirstPage flag starts a load either from the first page or for a later page.
         */
        void start(boolean isFirstPage);

        /**
         * Four fetch methods cover all notes or the user's own notes, keyed by either the custom
         * id or the target id.
         */
        void fetchAllNotesAtCustomId(boolean isFirstEntry);

        void fetchAllNotesAtTargetId(boolean isFirstEntry);

        void fetchMyNotesAtTargetId(boolean isFirstEntry);

        void fetchMyNotesAtCustomId(boolean isFirstEntry);

        void fetchCurrentUserInfo();

        void setHasStudyYet(boolean courseStudyYet);

        void doDeleteNote(NoteVo noteVo);


        /**
         * Takes the item view model rather than a NoteVo, so the result can be shown through
         * updateNoteAfterReport.
         */
        void doReportNote(NoteItemViewModel viewModel);

        /**
         * 获得点赞用户列表
         */
        void fetchNoteUserListVo();

        /**
         * 设置用户是否被限制添加笔记
         * @param userNoteLimit
         */
        void setUserNoteLimit(boolean userNoteLimit);

        /**
         * Lets the presenter release its view.
         */
        void detachView();
    }
}
