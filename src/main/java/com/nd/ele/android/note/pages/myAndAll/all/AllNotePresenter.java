/*
 * Drives the all-notes tab. It loads pages of notes and a short list of user avatars from the
 * gateway service, and turns praise and excerpt taps into note-service requests. Every request
 * goes through the injected transformer, and results return to the view through
 * AllNoteContract.View. Praise and excerpt changes are applied to the item model first and
 * broadcast on the event bus under ele_note_cmp.EVENT_NOTE_CHANGE. If the request fails they are
 * undone and broadcast again. Page index and size are read from the view at each fetch, so the
 * view owns the paging state.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteUserListVo;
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

public class AllNotePresenter implements AllNoteContract.Presenter {

    /**
     * Passed as the count argument of getNoteUserListVo when avatars are fetched.
     */
    private static final int USER_COUNT = 3;
    private Context mContext;
    private AllNoteContract.View mView;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;
    /**
     * Applied with compose to every request this presenter makes.
     */
    private Observable.Transformer mTransformer;
    private String  mTargetId;
    private String  mCustomId;
    /**
     * The custom id and target id are passed straight through to the service calls. The API
     * version is also mapped to the user-list type.
     */
    private String  mApiVersion;


    public AllNotePresenter(Context context, AllNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService, String targetId, String customId, String apiVersion) {
        this.mContext = context;
        this.mView = view;
        this.mGateWayService = gateWayService;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mTargetId = targetId;
        this.mCustomId = customId;
        this.mApiVersion = apiVersion;
    }

    @Override
    public void fetchAllNotes(final boolean isPullDownRefresh, int orderType) {

        // Read once before the request. The final copy lets onNext tell whether this response is
        // for the first page (index 0), even if the view's index changes meanwhile.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();

        // defaultIfEmpty(null) makes an empty source still emit one null page. The view then gets
        // showAllNotes and a total of 0, not only a completion.
        NoteHelper.fetchAllNotes(mGateWayService, mApiVersion, mCustomId, mTargetId, orderType, pageIndex,pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped before the error is shown. The pull-down flag
                        // lets the view tell a failed refresh from a failed page load.
                        mView.setViewStatusCompleted();
                        mView.showNetError(isPullDownRefresh, e);
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        mView.showAllNotes(noteVoPageResult , pageIndex ==0);
                        // A null page, as produced by defaultIfEmpty, is shown as a total of 0.
                        mView.showTotalNum(noteVoPageResult != null ? noteVoPageResult.getCount() : 0);
                    }
                });
    }

    @Override
    public void fetchNoteUserListVo() {
        // Maps the API version to the user-list type. "v2" in any case gives 2, while "v1", null
        // or any other value keep 1; for example "V2" gives 2 and "v3" gives 1.
        int type = 1;
        if( !"v1".equalsIgnoreCase(mApiVersion)){
            if( "v2".equalsIgnoreCase(mApiVersion)){
                type = 2;
            }
        }
        mGateWayService.getNoteUserListVo(mCustomId ,mTargetId,type ,USER_COUNT)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteUserListVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the avatars already shown stay as they
                        // were.
                        Log.e(">>>>>>>>", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(NoteUserListVo noteUserListVo) {
                        mView.showUsersAvatar(noteUserListVo);
                    }
                });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel noteVo, TextView mTvPraise) {
        // A null item, or a true result from needLogin, ends the call before any state is flipped
        // or request sent.
        if (noteVo == null) {
            return;
        }
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        // The branch follows the praised state before the toggle below. The local state flips at
        // once and is rolled back if the request fails.
        if (noteVo.isHasPraised()) {
            cancelPraise(noteVo.getNoteId(), noteVo.getTargetId(), noteVo.getCustomId(), noteVo.isMyNote(), noteVo);
        } else {
            // The animation plays only when praising, not when cancelling.
            startAnimation(mTvPraise);
            doPraise(noteVo.getNoteId(), noteVo.getTargetId(), noteVo.getCustomId(), noteVo.isMyNote(), noteVo);
        }

        noteVo.switchIPraisedAndUpdateNum();

        final NoteItemViewModel data = noteVo;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The runnable reads data.getData() when it fires 500 ms
        // later, so a rollback that happened before then is what gets broadcast.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
            }
        }, 500);
    }

    private void startAnimation(TextView mTvPraise) {
        // A missing view just skips the animation.
        if (mTvPraise != null) {
            mTvPraise.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim));
        }
    }

    /**
     * Undoes the optimistic flip by toggling once more. It then broadcasts the restored note as an
     * edit so listeners drop the failed state.
     */
    private void rollbackPraise(NoteItemViewModel item) {
        item.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(item.getData()).setType("ele_note_cmp.edit_note"));
    }


    /**
     * Contract entry point. It passes no item, so a failed request is not rolled back anywhere.
     */
    @Override
    public void doPraise(String noteId, String targetId, String customId, boolean myNote) {
        doPraise(noteId, targetId, customId, myNote, null);
    }

    /**
     * Shared by the toggle and the public overload. item is the model to roll back on error, or
     * null for none. On success the praise is reported through BuryPointUtils and
     * CloudAltasManager.
     */
    private void doPraise(String noteId, String targetId, String customId, boolean myNote, final NoteItemViewModel item) {
        mNoteService.doPraise(noteId, targetId, customId, myNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (item != null) {
                            rollbackPraise(item);
                        }
                    }

                    @Override
                    public void onNext(NotePraise mPraise) {
                        BuryPointUtils.praiseSuccess(mContext);
                        CloudAltasManager.homepageLikeClick();

                    }


                });
    }

    /**
     * Contract entry point. It passes no item, so a failed cancel leaves any local state as it is.
     */
    @Override
    public void cancelPraise(String noteId, String targetId, String customId, boolean myNote) {
        cancelPraise(noteId, targetId, customId, myNote, null);
    }

    /**
     * Mirror of the private doPraise. A non-null item is rolled back on error, and success is
     * reported to the same two analytics helpers.
     */
    private void cancelPraise(String noteId, String targetId, String customId, boolean myNote, final NoteItemViewModel item) {
        mNoteService.cancelPraise(noteId, targetId, customId, myNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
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
                    public void onNext(NotePraise mPraise) {
                        BuryPointUtils.cancelPraiseSuccess(mContext);
                        CloudAltasManager.homepageCancellikeClick();
                    }

                });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel note) {

        // A null item, or one already excerpted, needs nothing; this also blocks a second excerpt
        // of the same note.
        if (note == null || note.getData().getHasExcerpted()) {
            return;
        }
        if( CommonUtil.needLogin(mContext) ) {
            return;
        }
        // Excerpting also praises a note not yet praised. This goes through the public overload,
        // so no item is flipped here and a failed praise is not rolled back.
        if (!note.getData().getHasPraised()) {
            doPraise(note.getNoteId(), note.getTargetId(), note.getCustomId(), note.isMyNote());
        }
        // The excerpt flag is set and broadcast before the request returns. onError clears it with
        // setIExceptedNum(false) and broadcasts again.
        note.switchIExceptedAndUpdateUI();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
        mNoteService.doNoteExcerpt(note.getNoteId())
                .compose(mTransformer)
                .subscribe(new Subscriber<Note>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        note.setIExceptedNum(false);
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
                    }

                    @Override
                    public void onNext(Note data) {
                        // A null note from the server sends no analytics and no excerpt event, and
                        // the local flag stays set.
                        if (data != null) {
                            BuryPointUtils.excerptSuccess(mContext);
                            CloudAltasManager.allNotesExcerptClick();
                            // Builds the excerpt's NoteVo from the returned note plus the item's
                            // bizData, bizView and userId. It is broadcast with type edit_excerpt,
                            // not edit_note.
                            NoteVo noteVoExcept = CommonUtil.jointNoteVoByNote(data,
                                    note.getData().getBizData(),
                                    note.getData().getBizView(),
                                    note.getData().getUserId()
                            );
                            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(noteVoExcept).setType("ele_note_cmp.edit_excerpt"));
                        }
                    }
                });
    }

    /**
     * Same as start(false), which is not a pull-down refresh.
     */
    @Override
    public void start() {
        start(false);
    }


    @Override
    public void start(boolean isPullDownRefresh) {
        // Requests notes with order type 0 and the avatars side by side; neither waits for the
        // other.
        fetchAllNotes(isPullDownRefresh, 0);
        fetchNoteUserListVo();
    }

    @Override
    public void confirmToDelete(NoteItemViewModel noteVo) {

    }

    @Override
    public void confirmToReport(NoteItemViewModel noteVo) {

    }

}
