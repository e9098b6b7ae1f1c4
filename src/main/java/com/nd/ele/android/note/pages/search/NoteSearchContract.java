/*
 * Declares the two sides of the note search. The presenter reads page index and size from the view
 * and pushes back results, errors and per-note updates, and it adds keyword setting and fetching
 * to NotePresenter.
 */
package com.nd.ele.android.note.pages.search;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

public class NoteSearchContract {
    public interface View extends BaseView {

        int getPageIndex();

        int getPageSize();

        void showAllNotes(PageResult<NoteVo> result,boolean refresh);
        void showNetError(Throwable t);
        void showExcerpt(String noteId);
        void showPraise(String noteId);
        void showCancelPraise(String noteId);
    }

    public interface Presenter extends NotePresenter {
        void setKeyWord(String keyWord);
        void fetchNotes();
    }
}
