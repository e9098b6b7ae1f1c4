/*
 * Loads one note book with its children through the gateway service and passes the children list
 * to the view. The note book and unit ids are fixed at construction, so start and every
 * fetchNoteBooks send the same request. No page index or size is sent.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 书籍列表Presenter
 */

@Deprecated
public class BookListPresenter implements BookListContract.Presenter {

    private BookListContract.View mView;
    private Observable.Transformer mTransformer;
    private String mNoteBookId;
    private String mUnitId;
    private NoteDataLayer.GateWayService mGateWayService;

    public BookListPresenter(
            BookListContract.View view,
            Observable.Transformer transformSchedulers,
            NoteDataLayer.GateWayService gateWayService,
            String noteBookId,
            String unitId) {
        mView = view;
        mTransformer = transformSchedulers;
        mGateWayService = gateWayService;
        mNoteBookId = noteBookId;
        mUnitId = unitId;
    }

    @Override
    public void start() {
        fetchNoteBooks();
    }

    @Override
    public void fetchNoteBooks() {
        // defaultIfEmpty(null) makes an empty response reach onNext with null, so the view still
        // gets a refresh call.
        mGateWayService.getNoteBookAndChildren(mNoteBookId, mUnitId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteBookAndChildrenVo>() {
                    @Override
                    public void onCompleted() {
                        // After onNext has replaced the list, completion calls showMyNoteBooks
                        // again with null and isRefresh false, then ends the loading state.
                        mView.showMyNoteBooks(null, false);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(e);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(NoteBookAndChildrenVo bookVos) {
                        // A null response gives the view a null list.
                        List<NoteBookVo> noteBookVos = bookVos != null ? bookVos.getChildrenNoteBookVos() : null;
                        mView.showMyNoteBooks(noteBookVos, true);
                    }
                });
    }
}
