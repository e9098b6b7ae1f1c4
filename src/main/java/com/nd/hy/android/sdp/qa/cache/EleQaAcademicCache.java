/*
 * Reads three settings of the ele-qa component from the AppFactory config manager and keeps each
 * in a field once read. It uses them to store or refresh a user's school and class record through
 * EleQaSchoolClassCacheDao. isAcademicCacheEnable tells callers whether the cache is switched on,
 * and getAcademicSchoolClass reads the stored record synchronously. The two async methods write in
 * the background: a fresh save is stamped with the valid time, while an expiry update uses the
 * retry time. Each setting falls back to its default when no config bean is found.
 */
package com.nd.hy.android.sdp.qa.cache;

import android.content.Context;

import com.nd.hy.android.sdp.qa.config.AbstractConfig;
import com.nd.hy.android.sdp.qa.db.dao.EleQaSchoolClassCacheDao;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class EleQaAcademicCache extends AbstractConfig {
    private static final String  PROPERTY_SCHOOL_INFO_CACHE_ENABLE = "school_info_cache_enable";
    private static final String  PROPERTY_SCHOOL_INFO_VALID_TIME = "school_info_valid_time";
    private static final String  PROPERTY_SCHOOL_INFO_RETRY_TIME = "school_info_retry_time";

    /**
     * 24*60*60 = 86400, the fallback valid time passed to the DAO when a record is saved.
     */
    private static final int DEFAULT_CACHE_VALID_TIME = 24*60*60;
    /**
     * 60*60 = 3600, the fallback retry time passed to the DAO when only the expiry is updated.
     */
    private static final int DEFAULT_CACHE_RETRY_TIME = 60*60;
    private static volatile EleQaAcademicCache sInstance;
    /**
     * Starts as true, so the cache counts as enabled when the config cannot be read.
     */
    private boolean mAcademicCacheEnable = true;
    private int     mCacheValidTime = DEFAULT_CACHE_VALID_TIME;
    private int     mCacheRetryTime = DEFAULT_CACHE_RETRY_TIME;

    private EleQaAcademicCache() {
        mInitMap = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads. The second null check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static EleQaAcademicCache INSTANCE() {
        if (sInstance == null) {
            synchronized (EleQaAcademicCache.class) {
                if (sInstance == null) {
                    sInstance = new EleQaAcademicCache();
                }
            }
        }
        return sInstance;
    }

    public boolean isAcademicCacheEnable() {
        if (isInited(PROPERTY_SCHOOL_INFO_CACHE_ENABLE)) {
            return mAcademicCacheEnable;
        }
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager != null) {
            IConfigBean bean = manager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (bean != null) {
                mAcademicCacheEnable = bean.getPropertyBool(PROPERTY_SCHOOL_INFO_CACHE_ENABLE, true);
                // The key is marked only after a bean was found, so when the manager or bean is
                // null the default is returned unmarked and the lookup runs again on the next
                // call.
                markInited(PROPERTY_SCHOOL_INFO_CACHE_ENABLE);
            }
        }
        return mAcademicCacheEnable;
    }

    /**
     * Same lazy read as isAcademicCacheEnable, with the int from the config widened to long for
     * the DAO.
     */
    private long getCacheValidTime() {
        if (isInited(PROPERTY_SCHOOL_INFO_VALID_TIME)) {
            return mCacheValidTime;
        }
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager != null) {
            IConfigBean bean = manager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (bean != null) {
                mCacheValidTime = bean.getPropertyInt(PROPERTY_SCHOOL_INFO_VALID_TIME, DEFAULT_CACHE_VALID_TIME);
                markInited(PROPERTY_SCHOOL_INFO_VALID_TIME);
            }
        }
        return mCacheValidTime;
    }

    private long getCacheRetryTime() {
        if (isInited(PROPERTY_SCHOOL_INFO_RETRY_TIME)) {
            return mCacheRetryTime;
        }
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager != null) {
            IConfigBean bean = manager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (bean != null) {
                mCacheRetryTime = bean.getPropertyInt(PROPERTY_SCHOOL_INFO_RETRY_TIME, DEFAULT_CACHE_RETRY_TIME);
                markInited(PROPERTY_SCHOOL_INFO_RETRY_TIME);
            }
        }
        return mCacheRetryTime;
    }

    public AcademicSchoolClassCacheItem getAcademicSchoolClass(Context context, String uid) {
        return EleQaSchoolClassCacheDao.getSchoolClassCachedItem(context, uid);
    }

    public void asyncSaveAcademicSchoolClass(final Context context, final String uid, final UserSchoolQaVo vo, final String rawData) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // getCacheValidTime runs inside call, so the config lookup happens at subscription
                // on the scheduler chosen by RxUtil.applySchedulers, not on the caller's thread.
                subscriber.onNext(EleQaSchoolClassCacheDao.saveAcademicSchoolClass(context, uid, vo, rawData, getCacheValidTime()));
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>applySchedulers())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    public void asyncUpdateAcademicSchoolClassExpires(final Context context, final String uid, final UserSchoolQaVo vo) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // vo must be non-null because its school id is read here. Only the stored record's
                // expiry changes, and it uses the retry time rather than the valid time.
                subscriber.onNext(EleQaSchoolClassCacheDao.updateAcademicSchoolExpires(context, uid, vo.getSchool_id(), getCacheRetryTime()));
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>applySchedulers())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }
}
