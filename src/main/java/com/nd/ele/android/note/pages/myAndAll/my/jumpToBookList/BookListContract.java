/*
 * Pairs the view and presenter for the child note book list: the presenter loads the books, and
 * the view shows them, shows errors and supplies paging values.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.NoteBookVo;

import java.util.List;

/**
 * 书籍列表契约类
 */

@Deprecated
public interface BookListContract {

    interface View extends BaseView {

        int getPageIndex();

        void showNetError(Throwable e);

        void showMyNoteBooks(List<NoteBookVo> noteBookVos, boolean isRefresh);

        int getPageSize();
    }

    interface Presenter extends BasePresenter {
        void fetchNoteBooks();
    }
}
