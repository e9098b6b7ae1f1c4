/*
 * Keeps a date range for statistics and loads, for a scope, the totals plus a page of activities.
 * The constructor seeds the range from the first day of the current month at 00:00:00 to today at
 * 23:59:59. getStatistics fetches the totals and the first activity page together.
 * queryStatisticsActivity fetches pages at a caller-supplied offset. Both report success or
 * failure through mStatisticsResponse.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class StatisticsViewModel extends BasicViewModel {
    public static final String TAG = "statistics";
    /**
     * Page size for both the first page and later pages.
     */
    private static final int LIMIT = 10;

    public MutableLiveData<Date> mBeginTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<Date> mEndTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<Statistics> mStatisticsLiveData = new MutableLiveData<>();
    public MutableLiveData<GetStatisticsActivityListDao.Result> mStatisticsActivityLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mStatisticsResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mStatisticsActivityResponse = new MutableLiveData<>();

    /**
     * On the 15th at 10:30, the begin time becomes the 1st at 00:00:00 and the end time the 15th
     * at 23:59:59.
     */
    public StatisticsViewModel(@NonNull Application application) {
        super(application);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setBeginTime(calendar);
        setEndTime(Calendar.getInstance());
    }

    /**
     * This mutates the caller's Calendar and leaves milliseconds unchanged; a null Calendar is
     * ignored.
     */
    public void setBeginTime(Calendar begin) {
        if (begin != null) {
            begin.set(Calendar.HOUR_OF_DAY, 00);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            mBeginTimeLiveData.setValue(begin.getTime());
        }

    }

    /**
     * Clamps the end to the last second of its day; a null Calendar is ignored.
     */
    public void setEndTime(Calendar end) {
        if (end != null) {
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            mEndTimeLiveData.setValue(end.getTime());
        }
    }

    /**
     * Both repository calls run one after the other on the I/O thread. The first page is requested
     * at offset 0 with the final flag true, unlike the paging call. If the page query throws, the
     * statistics already fetched are never posted and an error Response is set.
     */
    public void getStatistics(String scopeId, long begin, long end) {
        Log.d(TAG, "Get statistics start");
        Observable.create(e -> {
            Statistics statistics = RepositoryManager.getRepository().getStatisticsRepository()
                    .getStatistics(scopeId, "activity", begin, end);
            GetStatisticsActivityListDao.Result result = RepositoryManager.getRepository()
                    .getStatisticsRepository()
                    .queryStatisticsActivity(scopeId, "activity", 0,
                            LIMIT, begin, end, true);
            // postValue is required here because this block runs off the main thread.
            mStatisticsActivityLiveData.postValue(result);
            mStatisticsLiveData.postValue(statistics);
            e.onNext(statistics);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mStatisticsResponse.setValue(new Response()), e -> {
                    Log.e(TAG, "Get statistics fail.", e);
                    mStatisticsResponse.setValue(instance(e));
                });
    }

    /**
     * The offset comes from the caller; with LIMIT 10, the second page is at offset 10. Failures
     * share mStatisticsResponse with getStatistics, so that LiveData alone does not tell which
     * call failed.
     */
    public void queryStatisticsActivity(String scopeId, long begin, long end, int offset) {
        Log.d(TAG, "Query statistics activities start, offset = " + offset);
        Observable.<GetStatisticsActivityListDao.Result>create(e -> {
            GetStatisticsActivityListDao.Result result = RepositoryManager.getRepository()
                    .getStatisticsRepository()
                    .queryStatisticsActivity(scopeId, "activity", offset,
                            LIMIT, begin, end, false);
            e.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // setValue works here because observeOn delivers this callback on the main
                    // thread.
                    mStatisticsActivityLiveData.setValue(result);
                    mStatisticsResponse.setValue(new Response());
                }, e -> {
                    Log.e(TAG, "Query statistics activities fail.", e);
                    mStatisticsResponse.setValue(instance(e));
                });
    }
}
