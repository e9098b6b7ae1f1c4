/*
 * Pairs the deprecated my-notes view and presenter. The presenter fetches the user's note count,
 * profile and paged notebooks; the view renders them and supplies the page index and size for each
 * notebook fetch.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;

@Deprecated
public interface MyNoteContract {

    interface View extends BaseView {

        void showUserInfo(UserInfoDisplay userInfo);

        void showNetError(Throwable e);

        void showMyNotesNum(int notesNum);

        void showMyNoteBooks(PageResult<NoteBookVo> noteVoPageResult, boolean isFirstPage);

        int getPageIndex();

        int getPageSize();
    }

    interface Presenter extends BasePresenter {

        void fetchMyNotesNum();

        void fetchUserInfo();

        void fetchMyNoteBooks();
    }

}
