/*
 * Loads data for the deprecated my-notes view. start fires three independent requests, for the
 * note count, the current user's profile and a page of notebooks, and each result goes to the view
 * as it arrives. Count and name land in the same header line, which the view redraws from cached
 * values on each update, so it shows whatever has arrived so far. Page index and size are taken
 * from the view when each notebook request starts.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.dataConvert.EleNoteDataConvertUtil;

import rx.Observable;
import rx.Subscriber;

@Deprecated
public class MyNotePresenter implements MyNoteContract.Presenter {

    private MyNoteContract.View mView;
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;

    public MyNotePresenter(MyNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService) {
        this.mView = view;
        this.mTransformer = transformer;
        this.mGateWayService = gateWayService;
    }

    @Override
    public void fetchMyNotesNum() {
        // Asks for page 0 of size 10 only to read its total count. defaultIfEmpty(null) turns an
        // empty source into one null item, which is reported as 0.
        mGateWayService.getMyNotesNum(0,10).defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 marks a failure; the view ignores counts below 1.
                        mView.showMyNotesNum(-1);
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVoPageResult) {
                        int notesCount = noteVoPageResult != null ? noteVoPageResult.getCount() : 0;
                        mView.showMyNotesNum(notesCount);
                    }
                });
    }

    @Override
    public void fetchUserInfo() {
        EleNoteDataConvertUtil.getCurrentUserInfo()
                .subscribe(new Subscriber<UserInfoDisplay>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        // The spinner is stopped before the error is shown.
                        mView.showNetError(e);
                    }

                    @Override
                    public void onNext(UserInfoDisplay userInfoDisplay) {
                        mView.showUserInfo(userInfoDisplay);
                    }
                });
    }

    @Override
    public void fetchMyNoteBooks() {
        // Read before the request. Index 0 tells the view to replace the list rather than append
        // to it.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        mGateWayService.getMyNoteBooks(pageIndex,pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteBookVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(e);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(PageResult<NoteBookVo> bookVoPageResult) {
                        mView.showMyNoteBooks(bookVoPageResult , pageIndex ==0);
                    }
                });
    }

    @Override
    public void start() {
        // None of the three requests waits for another, so they may finish in any order.
        fetchMyNotesNum();
        fetchUserInfo();
        fetchMyNoteBooks();
    }

}
