/*
 * Loads one notebook's notes page by page for the list view and carries out praise, cancel-praise
 * and excerpt actions on single notes. fetchNotes reads the page index and size from the view on
 * each call and hands every result or error back to it. The praise and excerpt paths update the
 * item's view model before the server answers. They then post an edit event on the
 * ele_note_cmp.EVENT_NOTE_CHANGE bus so lists refresh that note, and undo the change if the
 * request fails.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 按笔记本加载笔记列表
 */

public class NoteListPresenter implements NoteListContract.Presenter {

    private Context mContext;
    private NoteListContract.View mView;
    /**
     * Applied to every request through compose; supplied by the caller.
     */
    private Observable.Transformer mTransformer;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private String mNoteBookId;


    public NoteListPresenter(Context mContext, NoteListContract.View mView, Observable.Transformer mTransformer, NoteDataLayer.NoteService mNoteService, NoteDataLayer.GateWayService mGateWayService, String noteBookId) {
        this.mContext = mContext;
        this.mView = mView;
        this.mTransformer = mTransformer;
        this.mNoteService = mNoteService;
        this.mGateWayService = mGateWayService;
        mNoteBookId = noteBookId;
    }

    @Override
    public void start() {
        fetchNotes();
    }

    @Override
    public void fetchNotes() {
        // The index is captured as final so onNext can tell whether this answer belongs to page 0,
        // even if the view's page changes meanwhile.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // defaultIfEmpty(null) turns a request that completes with no item into a null page, so
        // showNotes still runs and the view's flags and empty state are updated.
        mGateWayService.getNotesByNoteBookId(mNoteBookId, pageIndex, pageSize)
                .defaultIfEmpty(null).compose(mTransformer).subscribe(new Subscriber<PageResult<NoteVo>>() {

            @Override
            public void onCompleted() {
                mView.setViewStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // The completed status is set before the error is shown, so the spinner stops in
                // both outcomes.
                mView.setViewStatusCompleted();
                mView.showNetError(e);
            }

            @Override
            public void onNext(PageResult<NoteVo> noteVo) {
                mView.showNotes(noteVo, pageIndex == 0);
            }
        });
    }

    @Override
    public void confirmToReport(NoteItemViewModel itemViewModel) {

    }

    @Override
    public void confirmToDelete(NoteItemViewModel itemViewModel) {

    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView textView) {
        if (data == null) {
            return;
        }
        /**
         * 判断是否已登录
         */
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // The local state is switched right away, without waiting for the server. A failed request
        // switches it back.
        if (data.isHasPraised()) {
            // An existing praise is cancelled; otherwise the icon animates and a praise is sent.
            // The item is passed along so the matching error handler can roll the state back.
            cancelPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
        } else {
            startAnimation(textView);
            doPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
        }
        // Because the toggle comes after the request is issued, the branch above reads the state
        // from before the tap.
        data.switchIPraisedAndUpdateNum();
        // The edit event is delayed by 500 ms. new Handler() binds to the calling thread's looper,
        // so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                        new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
            }
        }, 500);

    }

    private void startAnimation(TextView textView) {
        if (textView != null) {
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim);
            textView.startAnimation(rotate);
        }
    }

    /**
     * Toggles the praise back and posts the edit event at once, without the delay used on the tap.
     */
    private void rollbackPraise(NoteItemViewModel item) {
        item.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(item.getData()).setType("ele_note_cmp.edit_note"));
    }

    @Override
    public void doPraise(String noteId, String targetId, String customId, boolean isMyNote) {
        doPraise(noteId, targetId, customId, isMyNote, null);
    }

    private void doPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.doPraise(noteId, targetId, customId, isMyNote).compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only calls that carried a view model roll back on failure.
                        if (item != null) {
                            rollbackPraise(item);
                        }
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                        // 首页-“赞”操作-成功
                        BuryPointUtils.praiseSuccess(mContext);
                        CloudAltasManager.homepageLikeClick();
                    }
                });
    }

    @Override
    public void cancelPraise(String noteId, String targetId, String customId, boolean isMyNote) {
        cancelPraise(noteId, targetId, customId, isMyNote, null);
    }

    private void cancelPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.cancelPraise(noteId, targetId, customId, isMyNote).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (item != null) {
                    rollbackPraise(item);
                }
            }

            @Override
            public void onNext(NotePraise notePraise) {
                // 首页-“取消赞”操作-成功
                BuryPointUtils.cancelPraiseSuccess(mContext);
                CloudAltasManager.homepageCancellikeClick();
            }
        });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel noteViewModel) {

        if (noteViewModel == null) {
            return;
        }
        // A note already excerpted returns at once, as does a user who must log in first.
        if (noteViewModel.getData().getHasExcerpted()) {
            return;
        }
        /**
         * 判断是否已登录
         */
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // Excerpting also praises a not-yet-praised note through the public doPraise. That praise
        // is not switched locally and is not rolled back on error.
        if (!noteViewModel.getData().getHasPraised()) {
            doPraise(noteViewModel.getNoteId(), noteViewModel.getTargetId(),
                    noteViewModel.getCustomId(), noteViewModel.isMyNote());
        }
        noteViewModel.switchIExceptedAndUpdateUI();
        // The edit event is posted before the excerpt request, so other lists update at once.
        // A request error takes the excerpt back.
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().
                setNote(noteViewModel.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(noteViewModel.getNoteId())
                .compose(mTransformer).subscribe(new Subscriber<Note>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the excerpt flag is reset; any praise request sent above is left as it is.
                noteViewModel.setIExceptedNum(false);
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(noteViewModel.getData()).setType("ele_note_cmp.edit_note"));
            }

            @Override
            public void onNext(Note note) {
            }
        });
    }
}
