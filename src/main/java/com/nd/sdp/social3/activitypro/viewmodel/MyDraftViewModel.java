/*
 * Lists and deletes draft notes for a scope. Both operations run the repository call on an IO
 * thread and report on the main thread through their own Response LiveData, with errors wrapped by
 * the base class's instance(...). A load also posts the raw page to mDraftListLiveData before its
 * response, so both fire on each success.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyDraftViewModel extends BasicViewModel {
    private static final String TAG = "MyDraftViewModel";

    /**
     * Page size for every draft query, so one load returns at most 20 notes from the given offset.
     */
    public static final int LIMIT = 20;
    public String scopes = "0";
    public MutableLiveData<List<Note>> mDraftListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mLoadDraftResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteDraftResponseLiveData = new MutableLiveData<>();

    public MyDraftViewModel(Application application) {
        super(application);
    }

    public void loadMyDraftList(String scope, int offset, String keyWord) {
        Observable.create((ObservableEmitter<List<Note>> e) -> {
            List<Note> list = RepositoryManager.getRepository().getActivityBizRepository()
                    .queryNote(scope, offset, LIMIT, "0", "0", keyWord);
            mDraftListLiveData.postValue(list);
            e.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityEntities -> {
                    // The Response wraps the same list that was already posted to
                    // mDraftListLiveData.
                    mLoadDraftResponseLiveData.setValue(new Response(activityEntities));
                }, throwable -> {
                    Log.e(TAG, "Load my notes fail.", throwable);
                    mLoadDraftResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * Deletes by the note's id, then emits the same Note object, so the success Response carries
     * the note that was removed.
     */
    public void deleteNote(String scope, Note note) {
        Observable.create((ObservableEmitter<Note> e) -> {
            RepositoryManager.getRepository().getActivityBizRepository()
                    .deleteNote(scope, note.getId());
            e.onNext(note);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(note1 -> mDeleteDraftResponseLiveData.setValue(new Response(note1)),
                        throwable -> {
                            Log.e(TAG, "Delete note fail.", throwable);
                            mDeleteDraftResponseLiveData.setValue(instance(throwable));
                        });
    }

}
