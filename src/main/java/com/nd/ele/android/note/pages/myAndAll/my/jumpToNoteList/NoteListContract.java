package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

/**
 * The current user's notes of one notebook.
 */
public interface NoteListContract {

    interface View extends BaseView {

        void showNotes(PageResult<NoteVo> noteVo, boolean isFirstPage);

        void showNetError(Throwable exception);

        void showPraise(String msg);

        void showCancelPraise(String msg);

        void showExcerpt(String msg);

        int getPageIndex();

        int getPageSize();
    }

    interface Presenter extends NotePresenter {

        void start();

        void fetchNotes();
    }
}
