/*
 * Runs the search and the praise and excerpt actions for the search screen. fetchNotes sends the
 * view's page index and size with the stored keyword and drops any response whose keyword has
 * since changed. A praise change flips the item's local state at once and posts an edit event on
 * the bus, and a failed request flips it back; excerpts do the same with their own reset. Every
 * request ends in setViewStatusCompleted on the view, whether it completes or fails.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.ele.android.note.NoteHelper;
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

public class NoteSearchPresenter implements NoteSearchContract.Presenter {
    private NoteSearchContract.View mView;
    private Context mContext;
    private NoteDataLayer.NoteService mNoteService;
    private NoteDataLayer.GateWayService mGateWayService;
    private Observable.Transformer mTransformer;
    private String mKeyWord;
    private String mCustomId;
    private String mTargetId;
    private String mApiVersion;
    /**
     * Keeps the view and the services; the custom id, target id and API version are sent with each
     * search.
     */
    public NoteSearchPresenter(Context context,
                               NoteSearchContract.View view,
                               Observable.Transformer transformer,
                               NoteDataLayer.GateWayService gateWayService,
                               NoteDataLayer.NoteService noteService,
                               String customId,
                               String targetId,
                               String apiVersion) {
        this.mContext = context;
        this.mView = view;
        this.mGateWayService = gateWayService;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mCustomId = customId;
        this.mTargetId = targetId;
        this.mApiVersion = apiVersion;
    }
    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView textView) {
        // A null item or a needed login leaves the praise state untouched.
        if (data == null) {
            return;
        }
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // The request starts first, and the local flag and count are switched right away without
        // waiting for the response; a failed request undoes the switch through rollbackPraise.
        if(data.isHasPraised()) {
            this.cancelPraise(data.getNoteId(),data.getTargetId(),data.getCustomId(),data.isMyNote(),data);
        } else {
            // The animation plays only when a praise is being added.
            this.startAnimation(textView);
            this.doPraise(data.getNoteId(),data.getTargetId(),data.getCustomId(),data.isMyNote(),data);
        }
        data.switchIPraisedAndUpdateNum();
        // After 500 ms the edited note is posted, so receivers such as the search fragment's list
        // redraw the item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                        .setType("ele_note_cmp.edit_note"));
            }
        },500);
    }
    private void startAnimation(TextView textView) {
        if(textView != null) {
            textView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.ele_note_praise_anim));
        }
    }

    /**
     * Switches the praise state back after a failed request and posts the note again so the list
     * shows the restored count.
     */
    private void rollbackPraise(NoteItemViewModel item) {
        item.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(item.getData()).setType("ele_note_cmp.edit_note"));
    }

    /**
     * The public overload passes no item, so a failure here changes no local state.
     */
    @Override
    public void doPraise(String noteId, String targetId, String customId, boolean isMyNote) {
        doPraise(noteId, targetId, customId, isMyNote, null);
    }

    /**
     * item is used only for rollback on error; on success the praise is only recorded through
     * BuryPointUtils and CloudAltasManager.
     */
    private void doPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.doPraise(noteId,targetId,customId,isMyNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        if (item != null) {
                            rollbackPraise(item);
                        }
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                        BuryPointUtils.praiseSuccess(mContext);
                        CloudAltasManager.homepageLikeClick();
                    }
                });
    }

    /**
     * Like doPraise's public overload, this passes no item, so there is no rollback on failure.
     */
    @Override
    public void cancelPraise(String noteId, String targetId, String customId,boolean isMyNote) {
        cancelPraise(noteId, targetId, customId, isMyNote, null);
    }

    /**
     * Mirrors doPraise: the error path rolls back the item's switch, and the success path only
     * records the cancel.
     */
    private void cancelPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.cancelPraise(noteId,targetId,customId, isMyNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        if (item != null) {
                            rollbackPraise(item);
                        }
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                        BuryPointUtils.cancelPraiseSuccess(mContext);
                        CloudAltasManager.homepageCancellikeClick();
                    }
                });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel note) {
        // Notes already excerpted are skipped, so repeated taps send only one request.
        if(note == null || note.getData().getHasExcerpted()) {
            return;
        }
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        //精华自动点赞
        if (!note.isHasPraised()) {
            // Uses the public overload, so the note's local praise flag and count are not switched
            // here and a failed praise is not rolled back.
            doPraise(note.getNoteId(), note.getTargetId(), note.getCustomId(), note.isMyNote());
        }
        // The excerpt is shown at once, before the request is sent; the error path resets it with
        // setIExceptedNum(false) and posts the note again.
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData())
                .setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(note.getNoteId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showNetError(e);
                        note.setIExceptedNum(false);
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
                    }

                    @Override
                    public void onNext(Note note2) {
                        // Builds the new item from the returned Note plus the biz data, biz view
                        // and user id of the existing item, and posts it as an edit_excerpt event
                        // rather than edit_note.
                        NoteVo data = CommonUtil.jointNoteVoByNote(note2,
                                note.getData().getBizData(),
                                note.getData().getBizView(),
                                note.getData().getUserId());
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data)
                                .setType("ele_note_cmp.edit_excerpt"));
                    }
                });
    }

    @Override
    public void confirmToDelete(NoteItemViewModel model) {

    }

    @Override
    public void confirmToReport(NoteItemViewModel model) {

    }

    @Override
    public void start() {
    }

    @Override
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; the page index still comes from the view when fetchNotes runs.
        this.mKeyWord = keyWord;
    }

    @Override
    public void fetchNotes() {
        // A null or blank keyword returns without a request or any call to the view.
        if (mKeyWord == null || TextUtils.isEmpty(mKeyWord.trim())) {
            return;
        }
        // Page, size and keyword are captured now so the response is judged against the request
        // that produced it.
        final int pageIndex = mView.getPageIndex();
        final int pageSize = mView.getPageSize();
        final String keyWord = mKeyWord;
        // defaultIfEmpty(null) makes a stream that completes without items still deliver one null
        // result to onNext.
        NoteHelper.getObservableSearchNotes(mGateWayService,
                mApiVersion,mCustomId,mTargetId,
                keyWord,0,pageIndex,pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.setViewStatusCompleted();
                        mView.showNetError(throwable);
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> result) {
                        // A result whose keyword no longer matches the stored one is dropped: if
                        // the user searches for a and then b, the late response for a is ignored.
                        // Page 0 marks a refresh.
                        if (keyWord != null && keyWord.equals(mKeyWord)) {
                            mView.showAllNotes(result,pageIndex == 0);
                        }
                    }
                });
    }
}
