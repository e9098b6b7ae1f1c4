package com.nd.ele.android.note.pages.myAndAll.all;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

/**
 * All notes of a target, in the chosen order, with the avatars of the users who wrote them.
 */
public interface AllNoteContract {

    interface View extends BaseView {

        void showAllNotes(PageResult<NoteVo> noteVoPageResult, boolean loadAdd);

        void showNetError(boolean refresh, Throwable e);

        void showTotalNum(int count);

        void showUsersAvatar(NoteUserListVo noteUserListVo);

        void showPraise(String msg);

        void showCancelPraise(String msg);

        void showExcerpt(String msg);

        int getPageIndex();

        int getPageSize();
    }

    interface Presenter extends NotePresenter {

        void start();

        void start(boolean isPullDownRefresh);

        void fetchAllNotes(boolean isPullDownRefresh, int orderType);

        void fetchNoteUserListVo();
    }
}
