/*
 * Loads pages of check-in records for the clock-in held by a linked ClockInRecordHomeViewModel,
 * filtered by a keyword and a status set beforehand. The owner must call
 * setClockInRecordHomeViewModel first; until then loadData does nothing. Each load queries the
 * repository on an IO thread and posts a PagingResult, or null when the repository returns null,
 * inside a Response on the main thread. Failures are logged and posted through instance().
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
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClockInRecordListViewModel extends BasicViewModel {
    private static final String TAG = "ClockInRecordViewModel";
    /**
     * Ten records per page, used both for the query and for the PagingResult.
     */
    public static final int LIMIT = 10;

    // ---------------------------- 反馈 -----------------------------
    /** 加载签到响应 */
    public MutableLiveData<Response> mQueryRecordResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    /**
     * Search keyword for the next loadData call. Null means no keyword filter.
     */
    private String mKeyword;
    /**
     * Status filter passed to the query. Its values follow notifyTabLayoutTitleChange in
     * ClockInRecordHomeViewModel: "1" for signed in, "0" for not signed, anything else for all.
     */
    private String mStatus;

    /**
     * Source of the clock id. It is held by reference, so the clock id is read fresh on each load.
     */
    private ClockInRecordHomeViewModel mDetailVm;

    public ClockInRecordListViewModel(@NonNull Application application) {
        super(application);

        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();
    }

    /**
     * 查询签到从记录列表。
     *
     * @param userId 当前用户。
     * @param page 分页起始页。
     */
    public void loadData(String userId, int page) {
        // With no linked home view model there is no clock id, so the call returns without posting
        // a response.
        if(mDetailVm == null) {
            return;
        }

        // The keyword and the clock id are captured on the calling thread, but mStatus is read
        // inside the lambda on the IO thread, so a setStatus made before the query runs still
        // applies.
        final String keyword = mKeyword;
        final String clockId = mDetailVm.getClockId();
        Observable.create((ObservableEmitter<PagingResult<ClockInRecord>> emitter) -> {
            boolean isRefresh = page == 0;
            QueryClockRecordListDao.Result result = mClockInRepository.queryClockInRecordWithUserName(userId, clockId, page, LIMIT, keyword, mStatus, isRefresh);
            // A null result is posted as a Response wrapping null rather than as an error.
            PagingResult<ClockInRecord> finalResult = result != null ? new PagingResult<>(page, LIMIT, result.getCount(), result.getItems())
                    : null;

            emitter.onNext(finalResult);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mQueryRecordResponse.setValue(new Response(result)), e -> {
                    Log.e(TAG, "Query clock in record fail.", e);
                    mQueryRecordResponse.setValue(instance(e));
                });
    }

    /**
     * Takes effect on the next loadData call; a load already running keeps the keyword it
     * captured.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Must be called before loadData. The list reads the clock id from this home view model each
     * time it loads.
     */
    public void setClockInRecordHomeViewModel(ClockInRecordHomeViewModel detailVm) {
        this.mDetailVm = detailVm;

    }
}
