/*
 * Backs the clock-in record screens: it holds the current clock-in in mClockInLiveData, which no
 * method here loads, so the screen must set it. Each action reads the clock id from it and returns
 * silently while it is null. Repository and cloud calls run on IO threads, and the results are
 * posted on the main thread to one response LiveData per action. queryTotal sends counts through
 * notifyTabLayoutTitleChange to the count field for its status. ClockInRecordListViewModel reads
 * getClockId from here.
 */
package com.nd.social3.clockin.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.CSHelperGetProperty;
import com.nd.social3.clockin.helper.CSHelperGetTokenAuth;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;
import com.nd.social3.cshelper.internal.CSHelperManager;
import com.nd.social3.cshelper.internal.CSHelperUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 签到记录相关功能
 */
public class ClockInRecordHomeViewModel extends BasicViewModel {
    private static final String TAG = "RecordHomeViewModel";

    // ----------------------------- 数据 ----------------------------
    /** 签到信息（标题变化） */
    public MutableLiveData<ClockIn> mClockInLiveData = new MutableLiveData<>();

    // ---------------------------- 反馈 -----------------------------
    public MutableLiveData<Integer> mAllCountResponse = new MutableLiveData<>();
    /**
     * Count shown on the signed-in tab; the other two count fields cover not-signed and all
     * records.
     */
    public MutableLiveData<Integer> mSignInCountResponse = new MutableLiveData<>();
    public MutableLiveData<Integer> mUnSignInCountResponse = new MutableLiveData<>();

    /** 补录签到记录响应 */
    public MutableLiveData<Response> mAddUserRecordResponse = new MutableLiveData<>();
    /** 补签响应 */
    public MutableLiveData<Response> mClockSupplyResponse = new MutableLiveData<>();
    /** 获取云盘导出签到的文件DentryId */
    public MutableLiveData<Response> mGetRecordFileDentryResponse = new MutableLiveData<>();

    private IClockIn mClockInRepository;

    public ClockInRecordHomeViewModel(@NonNull Application application) {
        super(application);

        mClockInRepository = RepositoryManager.getRepository().getClockInRepository();

        // The counts start at 0, so the tab titles have a number before any queryTotal call
        // returns.
        mAllCountResponse.setValue(0);
        mSignInCountResponse.setValue(0);
        mUnSignInCountResponse.setValue(0);
    }

    /**
     * 补录用户签到状态
     * @param userId 当前用户Id
     * @param uids 需要补录的用户列表
     */
    public void addUserRecord(String userId, List<Long> uids) {
        // A missing clock-in or a null uid list ends the call with no response posted.
        if(mClockInLiveData.getValue() == null || uids == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();

        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // The clock id was captured on the calling thread, so it stays fixed even if
            // mClockInLiveData changes before this runs.
            mClockInRepository.addUserRecord(userId, clockId, uids, 1);
            // The response carries how many uids were sent, not a count returned by the
            // repository.
            emitter.onNext(uids.size());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clockInRecord -> mAddUserRecordResponse.setValue(new Response(clockInRecord)), e -> {
                    Log.e(TAG, "Supply clock in record fail.", e);
                    mAddUserRecordResponse.setValue(instance(e));
                });
    }

    /**
     * 查询签到从记录总数
     */
    public void queryTotal(String userId, final String status) {
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();

        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // Page 0 with limit 0 and no keyword asks only for the total. A null result counts as
            // 0.
            QueryClockRecordListDao.Result result = mClockInRepository.queryClockInRecordWithUserName(userId, clockId, 0, 0, null, status, true);
            emitter.onNext(result != null ? result.getCount() : 0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((count) -> notifyTabLayoutTitleChange(status, count), e -> {
                    // Failures are only logged: the tab count keeps its previous value and no
                    // response is posted.
                    Log.e(TAG, "Query clock total fail, status = " + status, e);
                });
    }

    public void onSupply(String userId, ClockInRecord record) {
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        // A record without a uid, shown as 0, is ignored, just like a null record.
        if(record == null || record.getUid() == 0) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();
        final long uid = record.getUid();
        // On success the response carries the record that was passed in, not data returned by the
        // repository.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            mClockInRepository.supply(userId, clockId, uid);
            emitter.onNext(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clockInRecord -> mClockSupplyResponse.setValue(new Response(record)), e -> {
                    Log.e(TAG, "Supply clock in record fail.", e);
                    mClockSupplyResponse.setValue(instance(e));
                });
    }

    public void onExportToCloudDist(final String userId) {
        if (mClockInLiveData.getValue() == null) {
            return;
        }

        final String clockId = mClockInLiveData.getValue().getClockId();
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean exists = false;
            // 获取Dentry信息
            String recordFileDentryId = mClockInRepository.getRecordExportFileDentryId(userId, clockId, true);
            Dentry dentry = CSClient.getById(CSHelperManager.instance().getServiceName("com.nd.sdp.component.signin"),
                    recordFileDentryId, CSHelperUtil.initGetToken(CSHelperGetTokenAuth.getInstance(() -> userId), CSHelperGetProperty.getInstance()), null);
            // Without a dentry or its inode the event is not fired, and the response reports
            // false.
            if (dentry != null && dentry.getINode() != null) {
                exists = true;
                // The saved name is the clock-in name, "_", the clock id, then the inode
                // extension. For example, "Meeting", "42" and ".xlsx" give "Meeting_42.xlsx".
                String fileName = mClockInLiveData.getValue().getName() + "_" + clockId + dentry.getINode().getExt();

                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("md5", dentry.getINode().getMd5());
                mapScriptable.put("filename", fileName);
                // The event is fired synchronously on the IO thread, so the response is posted
                // only after the save-to-netdisk handler returns.
                AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "event_save_to_netdisk", mapScriptable);

            }

            emitter.onNext(exists);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exists -> mGetRecordFileDentryResponse.setValue(new Response(exists)), e -> {
                    Log.e(TAG, "Get dentry fail.", e);
                    mGetRecordFileDentryResponse.setValue(instance(e));
                });
    }

    /**
     * Status "1" updates the signed-in count and "0" the not-signed count. Any other value, null
     * included, updates the total.
     */
    private void notifyTabLayoutTitleChange(String status, Integer count) {
        if(count == null) {
            return;
        }
        // 已签到
        if ("1".equalsIgnoreCase(status)) {
            mSignInCountResponse.setValue(count);
        }
        // 未签到
        else if ("0".equalsIgnoreCase(status)) {
            mUnSignInCountResponse.setValue(count);
        } else {
            mAllCountResponse.setValue(count);
        }
    }

    /**
     * Returns an empty string instead of null while no clock-in is set, so callers can pass it on
     * directly.
     */
    public String getClockId() {
        if (mClockInLiveData.getValue() != null) {
            return mClockInLiveData.getValue().getClockId();
        }

        return "";
    }

    public ClockIn getClockIn() {
        return mClockInLiveData.getValue();
    }
}
