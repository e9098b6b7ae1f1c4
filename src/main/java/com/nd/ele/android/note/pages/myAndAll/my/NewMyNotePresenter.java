/*
 * Drives the screen that lists the current user's notes: start fetches the user profile and one
 * page of notes, with the page sized by the view, and passes results, counts, errors and
 * completion back to the view. Praise and excerpt actions are optimistic. The item is updated and
 * a note-change event is posted up front, and a failed request reverts it and posts again. Streams
 * from the gateway and note services go through the injected transformer, and a successful
 * response also reports analytics.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.dataConvert.EleNoteDataConvertUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 我的所有笔记presenter
 */
public class NewMyNotePresenter implements NewMyNoteContract.Presenter {

    private NewMyNoteContract.View mView;
    /**
     * Applied with compose to every gateway and note-service stream here; the user-info stream in
     * fetchUserInfo does not pass through it.
     */
    private Observable.Transformer mTransformer;
    /**
     * Used for the login check, the analytics calls and loading the praise animation.
     */
    private Context mContext;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;

    public NewMyNotePresenter(final Context context, NewMyNoteContract.View view,
                              Observable.Transformer transformSchedulers, NoteDataLayer.GateWayService gateWayService, final NoteDataLayer.NoteService noteService) {
        mContext = context;
        mView = view;
        mTransformer = transformSchedulers;
        mGateWayService = gateWayService;
        mNoteService = noteService;
    }

    @Override
    public void fetchUserInfo() {
        // This stream is subscribed without mTransformer, so it runs on whatever scheduler
        // getCurrentUserInfo sets up. Its errors always reach the view as not coming from a
        // pull-down refresh.
        EleNoteDataConvertUtil.getCurrentUserInfo()
                .subscribe(new Subscriber<UserInfoDisplay>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showNetError(false, e);
                    }

                    @Override
                    public void onNext(UserInfoDisplay userInfoDisplay) {
                        mView.showUserInfo(userInfoDisplay);
                    }
                });
    }

    @Override
    public void fetchMyAllNotes(final boolean isPullDownRefresh) {
        // The page index is read once and captured, so the first-page flag given to showMyAllNotes
        // matches the page requested, not the view's page when the response arrives; for example,
        // pageIndex 0 gives showMyAllNotes(result, true).
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // defaultIfEmpty(null) makes an empty response still emit one null result, so the view is
        // told to show nothing and the note count becomes 0 rather than keeping earlier values.
        mGateWayService.getMyAllNotes(pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(isPullDownRefresh, e);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        // A null page result is passed through, so showMyAllNotes must handle
                        // null.
                        mView.showMyAllNotes(noteVoPageResult, pageIndex == 0);
                        int count = noteVoPageResult != null ? noteVoPageResult.getCount() : 0;
                        mView.showMyNotesNum(count);
                    }
                });
    }

    @Override
    public void start() {
        // A plain start is treated as not being a pull-down refresh.
        this.start(false);
    }

    @Override
    public void start(boolean isPullDownRefresh) {
        // Both requests start without waiting for each other, and each one calls
        // setViewStatusCompleted when it finishes, so the view can receive that call twice.
        fetchUserInfo();
        fetchMyAllNotes(isPullDownRefresh);
    }

    @Override
    public void confirmToDelete(NoteItemViewModel model) {

    }

    /**
     * The praise state is flipped locally and the events are posted without waiting for the
     * request. A failed request flips the local state back.
     */
    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView view) {
        // Returns early for a null item or when needLogin says login is required, leaving local
        // state and events unchanged.
        if (data == null) {
            return;
        }
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        // The branch follows the state before the flip below: an already praised item is
        // cancelled, and otherwise it is praised with the count animation.
        if (data.isHasPraised()) {
            cancelPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
            EventBus.postEvent("event_note_mine_cancel_praise_success");
            BuryPointUtils.cancelPraiseSuccess(mContext);

            CloudAltasManager.homepageCancellikeClick();
        } else {
            startAnimation(view);
            doPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
            EventBus.postEvent("event_note_mine_praise_success");
        }
        // The flip comes after the request has been subscribed. If the request fails,
        // rollbackPraise flips it again; for example, praised goes true to false locally, and an
        // error sets it back to true.
        data.switchIPraisedAndUpdateNum(); // 改变本地的点赞数据
        // The change event waits 500 ms and reads data.getData() only when it runs, so a rollback
        // within that window also shows up in this delayed event.
        new Handler().postDelayed(new Runnable() {// 延迟500ms广播笔记变更
            @Override
            public void run() {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
            }
        }, 500);

    }

    /**
     * Undoes one optimistic flip by flipping again, and broadcasts at once so that listeners drop
     * the local change.
     */
    private void rollbackPraise(NoteItemViewModel item) {
        item.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(item.getData()).setType("ele_note_cmp.edit_note"));
    }

    @Override
    public void doPraise(String noteId, String targetId, String customId, boolean isMyNote) {
        // With no item, a failure here changes nothing locally.
        doPraise(noteId, targetId, customId, isMyNote, null);
    }

    /**
     * A non-null item is the view model to revert on error. Success only logs analytics, and
     * completion ends the view's loading state.
     */
    private void doPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.doPraise(noteId, targetId, customId, isMyNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        // Praise completion ends the view's loading state; the cancel path does
                        // not.
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (item != null) {
                            rollbackPraise(item);
                        }
                    }

                    @Override
                    public void onNext(NotePraise notePraise) {
                        if (notePraise != null) {
                            BuryPointUtils.praiseSuccess(mContext);

                            // 点赞
                            CloudAltasManager.homepageLikeClick();
                        }
                    }
                });
    }

    /**
     * Only a failure reaches the view, by flipping the given item back.
     */
    @Override
    public void cancelPraise(String noteId, String targetId, String customId, boolean isMyNote) {
        cancelPraise(noteId, targetId, customId, isMyNote, null);
    }

    /**
     * Mirrors doPraise, but it has no analytics on success and leaves the view status alone on
     * completion.
     */
    private void cancelPraise(String noteId, String targetId, String customId, boolean isMyNote, final NoteItemViewModel item) {
        mNoteService.cancelPraise(noteId, targetId, customId, isMyNote)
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
                    public void onNext(NotePraise notePraise) {
                    }
                });
    }

    @Override
    public void confirmToReport(NoteItemViewModel model) {

    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel model) {
        // Does nothing for a null model or one already excerpted; model.getData() must be non-null
        // here.
        if (model != null && !model.getData().getHasExcerpted()) {
            if (CommonUtil.needLogin(mContext)) {
                return;
            }

            // Excerpting also praises an unpraised note, through the public doPraise with no item,
            // so a failed praise is not reverted here.
            if (!model.getData().getHasPraised()) {// 未被点赞的才调用 点赞接口
                doPraise(model.getNoteId(), model.getTargetId(), model.getCustomId(), model.isMyNote());
            }
            // The local excerpt state changes and is broadcast before the request starts, as in
            // the praise flow.
            model.switchIExceptedAndUpdateUI();
            // event总线分发
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(model.getData()).setType("ele_note_cmp.edit_note"));

            mNoteService.doNoteExcerpt(model.getNoteId())
                    .compose(mTransformer)
                    .subscribe(new Subscriber<Note>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the excerpt flag is set false directly, not toggled, and
                            // then broadcast; any praise sent above is left as it is.
                            model.setIExceptedNum(false);
                            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(model.getData()).setType("ele_note_cmp.edit_note"));
                        }

                        @Override
                        public void onNext(Note note) {
                            if (note != null) {
                                BuryPointUtils.excerptSuccess(mContext);

                                // 所有笔记摘抄
                                CloudAltasManager.allNotesExcerptClick();
                            }
                        }
                    });
        }
    }

    private void startAnimation(TextView mPraiseCountTv) { // 点赞动画
        // A null view only skips the animation; the praise itself still goes ahead.
        if (mPraiseCountTv != null) {
            mPraiseCountTv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim));
        }
    }
}
