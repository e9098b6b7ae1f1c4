/*
 * Loads pages of clock-ins the user has joined, ten at a time. loadData queries the repository on
 * an IO thread and wraps the page number, the page size, the total count and the items in a
 * PagingResult. It posts the result to mLoadClockInResponse on the main thread. Page 0 counts as a
 * refresh, and a failure is logged and posted through instance().
 */
package com.nd.social3.clockin.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClockInJoinListViewModel extends BasicViewModel {
    private static final String TAG = "ClockInCreateListVm";
    /**
     * The page size, passed both to the query and to the PagingResult so that paging maths on both
     * sides uses the same value.
     */
    public static final int LIMIT = 10;

    // ---------------------------- 反馈 -----------------------------
    /** 加载签到响应 */
    public MutableLiveData<Response> mLoadClockInResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    public ClockInJoinListViewModel(@NonNull Application application) {
        super(application);

        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    /**
     * 加载用户加入的签到列表。
     */
    public void loadData(String key, int page) {
        Observable.create((ObservableEmitter<PagingResult<ClockInRecord>> emitter) -> {
            // Asking for page 0 tells the repository to refresh instead of continuing from cached
            // pages; any other page is a follow-up load.
            boolean refresh = page == 0;
            // The "100" argument is passed unchanged on every call; only the key, the page and the
            // refresh flag vary.
            ClockInJoinListDao.Result result = mClockInRepository.queryJoin(key, page, LIMIT, "100", refresh);
            PagingResult<ClockInRecord> finalResult = new PagingResult<>(page, LIMIT, result.getCount(), result.getItems());

            emitter.onNext(finalResult);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mLoadClockInResponse.setValue(new Response(result)), e -> {
                    // The error is logged and then posted, so the list screen still gets a
                    // response and can leave its loading state.
                    Log.e(TAG, "Get user create clock in list fail.", e);
                    mLoadClockInResponse.setValue(instance(e));
                });
    }
}
