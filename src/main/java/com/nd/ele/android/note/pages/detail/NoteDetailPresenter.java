/*
 * Drives the note detail screen by turning user actions into note service and gateway requests and
 * sending each outcome to the View. Every request passes through the caller-supplied transformer
 * before subscription, and most end with setViewStatusCompleted on completion or error. Fetch,
 * add, update, delete, excerpt and report first check CommonUtil.needLogin and return silently
 * when it is true. The shared view model supplies the note id, the update time and the Context for
 * those checks. Add and update share one flatMap that fills user info into the returned note.
 */
package com.nd.ele.android.note.pages.detail;

import android.content.Context;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.dataConvert.EleNoteDataConvertUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NoteDetailPresenter implements NoteDetailContract.Presenter{
    /**
     * The services and the transformer come only through the constructor, so the caller picks the
     * implementations and the transformer applied to every request.
     */
    private NoteDataLayer.NoteService mNoteService;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDetailContract.View mView;
    /**
     * The note this screen opened with. start reads its id and update time, and login checks use
     * its Context even when an action receives a different view model.
     */
    private NoteItemViewModel mViewModel;

    public NoteDetailPresenter(NoteItemViewModel noteViewModelFromVo,
                               NoteDataLayer.NoteService noteService,
                               NoteDataLayer.GateWayService gateWayService,
                               Observable.Transformer tranformer,
                               NoteDetailContract.View view) {
        this.mViewModel = noteViewModelFromVo;
        this.mNoteService = noteService;
        this.mGateWayService = gateWayService;
        this.mTransformer = tranformer;
        this.mView = view;
    }

    @Override
    public void start() {
        // The raw update time is converted before the fetch. start always fetches with isCallBack
        // false, while other callers choose the flag.
        String updateTime =
                EleNoteDataConvertUtil.
                        parseUpdateTime(mViewModel.getData().getUpdateTime());
        getNoteByNoteId(mViewModel.getNoteId(),updateTime, false);
    }

    @Override
    public void getNoteByNoteId(String noteId,String updateTime,final boolean isCallBack) {
        //判断是否需要登录
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        // defaultIfEmpty(null) makes an empty response still reach onNext, so the view receives
        // showFetchDetailResult(null, isCallBack, null): no note and no error.
        mGateWayService.getNoteByNoteId(noteId,updateTime)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteVo>() {
                     @Override
                     public void onCompleted() {
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onError(Throwable e) {
                         // Errors reach the view as a null note plus the Throwable, after the
                         // completed status is set. onCompleted runs only on success, so the
                         // status is set once on either path.
                         mView.setViewStatusCompleted();
                         mView.showFetchDetailResult(null, isCallBack, e);
                     }

                     @Override
                     public void onNext(NoteVo entity) {
                         mView.showFetchDetailResult(entity, isCallBack, null);
                     }
                 });
    }

    @Override
    public void addNote(NoteForCreate entity) {
        final Context context = mViewModel.getContext();
        //判断是否需要登录
        if (CommonUtil.needLogin(context)) {
            return;
        }
        // The created note is run through fillUserInfoWhenAddOrUpdateFlatMap before it reaches the
        // view. If the service emits nothing, defaultIfEmpty yields null and showAddOrUpdateResult
        // receives null.
        mNoteService.addNote(entity)
                .flatMap(fillUserInfoWhenAddOrUpdateFlatMap())
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteVo>() {
                     @Override
                     public void onCompleted() {
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onError(Throwable e) {
                         String message = e.getMessage();

                         // A server rejection with code SDKCENSOR/CONTAIN_HARMONY_WORD replaces
                         // the raw message with the localized censor text. Any other error shows
                         // e.getMessage() as it is, which may be null.
                         if(e instanceof InternalServerException){
                             InternalServerException serverException = (InternalServerException) e;
                             String code = serverException.getCode();
                             if("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)){
                                 message = context.getResources().getString(R.string.ele_note_censor_request_content_error);
                             }
                         }

                         mView.showAddOrUpdateResultFailure(message, true);
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onNext(NoteVo noteVo) {
                         // Success after add passes true as the second argument, while updateNote
                         // passes false; both failure paths pass true.
                         mView.showAddOrUpdateResult(noteVo, true);
                     }
                });
    }


    @Override
    public void updateNote(String noteId, NoteForUpdate updateEntity, String targetId, String customId) {
        final Context context = mViewModel.getContext();

        //判断是否需要登录
        if (CommonUtil.needLogin(context)) {
            return;
        }
        // Uses the same pipeline as addNote: the service call, the user info fill, the null
        // default and the transformer, with the same censor-code message mapping on error.
        mNoteService.updateNote(noteId,updateEntity, targetId, customId)
                .flatMap(fillUserInfoWhenAddOrUpdateFlatMap())
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteVo>() {
                     @Override
                     public void onCompleted() {
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onError(Throwable e) {
                         String message = e.getMessage();

                         if(e instanceof InternalServerException){
                             InternalServerException serverException = (InternalServerException) e;
                             String code = serverException.getCode();
                             if("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)){
                                 message = context.getResources().getString(R.string.ele_note_censor_request_content_error);
                             }
                         }

                         mView.showAddOrUpdateResultFailure(message, true);
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onNext(NoteVo noteVo) {
                         mView.showAddOrUpdateResult(noteVo, false);

                     }
                });
    }

    @Override
    public void deleteNote(String targetId,String targetName, String customId) {
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }

        // The analytics event is sent before the request, so it is recorded even when the deletion
        // later fails. object_id carries targetId.
        Map<String, String> params = new HashMap<>();
        params.put("op_time", CommonUtil.getCurrentDateTimeStr());
        params.put("object_id", targetId);
        CloudAltasUtils.onEvent("e101_note_delete", params);

        // Because of defaultIfEmpty(null), an empty response still calls onNext and is shown as a
        // successful delete.
        mNoteService.deleteNote(targetId,targetName, customId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<String>() {
                     @Override
                     public void onCompleted() {
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onError(Throwable e) {
                         mView.showDeleteResult(false);
                         mView.setViewStatusCompleted();
                     }

                     @Override
                     public void onNext(String noteId) {
                         mView.showDeleteResult(true);
                     }
                 });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel viewModel) {
        if (viewModel == null) {
            return;
        }

        // Example: a note that is already praised goes to cancelPraise, and an unpraised one goes
        // to doPraise. Each of those re-checks the state, so a stale flag sends no request.
        if (viewModel.isHasPraised()) {
            cancelPraise(viewModel);
            return;
        }

        doPraise(viewModel);
    }

    @Override
    public void doPraise(NoteItemViewModel viewModel) {
        //已点赞，避免重复提交
        if (viewModel != null && !viewModel.isHasPraised()) {
            // Success is reported from onCompleted, not onNext, so a stream that completes without
            // emitting a NotePraise still counts as praised.
            mNoteService.doPraise(viewModel.getData().getId(),
                    viewModel.getTargetId(), viewModel.getCustomId(), viewModel.isMyNote())
                    .compose(mTransformer)
                    .subscribe(new Subscriber<NotePraise>() {
                         @Override
                         public void onCompleted() {
                             mView.showPraiseResult(true);
                             mView.setViewStatusCompleted();
                         }

                         @Override
                         public void onError(Throwable e) {
                             mView.setViewStatusCompleted();
                             mView.showPraiseResult(false);
                         }

                         @Override
                         public void onNext(NotePraise notePraise) {

                         }
                     });
        }
    }

    @Override
    public void cancelPraise(NoteItemViewModel viewModel) {
        //未点赞，避免重复提交
        if (viewModel != null && viewModel.isHasPraised()) {
            // As in doPraise, success is reported from onCompleted and the emitted NotePraise is
            // ignored.
            mNoteService.cancelPraise(viewModel.getData().getId(),
                    viewModel.getTargetId(), viewModel.getCustomId(), viewModel.isMyNote())
                    .compose(mTransformer)
                    .subscribe(new Subscriber<NotePraise>() {
                         @Override
                         public void onCompleted() {
                             mView.showCancelPraiseResult(true);
                         }

                         @Override
                         public void onError(Throwable e) {
                             mView.showCancelPraiseResult(false);
                         }

                         @Override
                         public void onNext(NotePraise notePraise) {

                         }
                     });
        }
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel viewModel) {
        //已摘抄，避免重复提交
        if (viewModel != null && !viewModel.getData().getHasExcerpted()) {
            if (CommonUtil.needLogin(mViewModel.getContext())) {
                return;
            }

            // An unpraised note is praised as part of excerpting. The praise and excerpt requests
            // are independent, so either can succeed while the other fails, and their results
            // arrive in no fixed order.
            if (!viewModel.isHasPraised()) {
                doPraise(viewModel);
            }

            // Only onNext and onError reach the view: a note on success and null on failure.
            // Completion sends nothing.
            mNoteService.doNoteExcerpt(viewModel.getData().getId())
                    .compose(mTransformer)
                     .subscribe(new Subscriber<Note>() {
                         @Override
                         public void onError(Throwable e) {
                             mView.showExcerptResult(null);
                         }

                         @Override
                         public void onNext(Note entity) {
                             mView.showExcerptResult(entity);
                         }

                         @Override
                         public void onCompleted() {

                         }
                     });
        }
    }

    @Override
    public void report(String noteId) {
        //判断是否需要登录
        if (CommonUtil.needLogin(mViewModel.getContext())) {
            return;
        }
        mNoteService.reportNote(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteReport>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showReportResult(false);
                    }

                    @Override
                    public void onNext(NoteReport noteReport) {
                        // A report counts as successful only when the service emits a non-null
                        // NoteReport.
                        mView.showReportResult((noteReport != null));
                    }
                });
    }

    /**
     * Used by addNote and updateNote inside flatMap. Each note from the service becomes a one-item
     * Observable that holds the result of fillUserInfoWhenAddOrUpdate, called with that note's own
     * user id, and then completes.
     */
    private Func1<NoteVo, Observable<NoteVo>> fillUserInfoWhenAddOrUpdateFlatMap() {
        return new Func1<NoteVo, Observable<NoteVo>>() {
            @Override
            public Observable<NoteVo> call(final NoteVo noteVo) {
                return Observable.create(new Observable.OnSubscribe<NoteVo>() {
                    @Override
                    public void call(Subscriber<? super NoteVo> subscriber) {
                        subscriber.onNext(EleNoteDataConvertUtil.fillUserInfoWhenAddOrUpdate(noteVo, noteVo.getUserId()));
                        subscriber.onCompleted();
                    }
                });
            }
        };
    }
}
