/*
 * Pairs the note detail screen's display callbacks with the actions its presenter offers. The
 * presenter runs the note fetch, create, update, delete, praise, excerpt and report requests, and
 * reports each outcome back through the matching View method.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.base.BasePresenter;
import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

public interface NoteDetailContract {

    interface View extends BaseView {

        void showNetError();

        /**
         * NoteDetailPresenter passes either a note with a null error or a null note with the
         * error, and echoes isCallBack from getNoteByNoteId.
         */
        void showFetchDetailResult(NoteVo vo, boolean isCallBack, Throwable e);

        void showAddOrUpdateResult(NoteVo entity, boolean isCallBack);

        void showAddOrUpdateResultFailure(String message, boolean isCallBack);

        void showDeleteResult(boolean isSuccess);

        void showPraiseResult(boolean isSuccess);

        void showCancelPraiseResult(boolean isSuccess);

        void showExcerptResult(Note note);

        void showReportResult(boolean result);
    }

    interface Presenter extends BasePresenter {

        void getNoteByNoteId(String noteId,String updateTime,boolean isCallBack);

        void addNote(NoteForCreate entity);

        void updateNote(String noteId,
                        NoteForUpdate updateEntity,
                        String targetId, String customId);

        void deleteNote(String targetId, String targetName, String customId);

        void doNoteExcerpt(NoteItemViewModel viewModel);

        /**
         * Chooses doPraise or cancelPraise from the view model's current praise state.
         */
        void doOrCancelPraise(NoteItemViewModel viewModel);

        void doPraise(NoteItemViewModel viewModel);

        void cancelPraise(NoteItemViewModel viewModel);

        void report(String noteId);
    }
}
