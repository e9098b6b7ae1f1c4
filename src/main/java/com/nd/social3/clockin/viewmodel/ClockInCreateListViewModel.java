/*
 * Loads, one page at a time, the clock-ins a user has created, optionally filtered by keyword, and
 * deletes single clock-ins. Each repository call runs on the IO scheduler and its outcome is
 * posted on the main thread to one of two LiveData fields, as a Response that wraps either the
 * data or, through instance(e), the error.
 */
package com.nd.social3.clockin.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClockInCreateListViewModel extends BasicViewModel {

    private final static String TAG = "ClockInCreateListVm";

    public final static int LIMIT = 10;

    /**
     * Read inside the background query, so a keyword set before loadData is called applies to that
     * page.
     */
    public String mKeyword;

    public MutableLiveData<Response> mLoadClockInResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteClockInResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository = RepositoryManager.getRepository().getClockInRepository();

    public ClockInCreateListViewModel(Application application) {
        super(application);
    }

    public void loadData(final String uid, final int offset) {
        Observable.create((ObservableOnSubscribe<PagingResult<ClockIn>>) emitter -> {

            List<ClockIn> list = mClockInRepository.queryCreate(uid, offset, LIMIT, mKeyword, null, "100", false);
            // The result keeps the requested offset and LIMIT, so the observer knows which page
            // the list belongs to.
            PagingResult<ClockIn> result = new PagingResult<>(offset, LIMIT, 0, list);
            emitter.onNext(result);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mLoadClockInResponse.setValue(new Response(result));
                }, e -> {
                    Log.e(TAG, "Get user create clock in list fail.", e);
                    mLoadClockInResponse.setValue(instance(e));
                });

    }

    public void doDelete(String uid, ClockIn clockIn) {

        // A null clock-in returns without posting any response.
        if(clockIn == null){
            return;
        }

        Observable.create((ObservableOnSubscribe< Boolean >) e -> {
            boolean b = mClockInRepository.delete( uid, clockIn.getClockId());
            e.onNext(b);
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
            // Posts the clock-in that was passed in, not the repository's boolean, so the observer
            // can find the item to remove.
            mDeleteClockInResponse.setValue(new Response(clockIn));
        }, e ->{
            Log.e(TAG, "Delete clock fail, clock id " + clockIn.getClockId(), e);
            mDeleteClockInResponse.setValue(instance(e));
        });

    }

}
