/*
 * Runs blocking microblog scope-type service calls inside RxJava 1 Observables: fetching the
 * followed list, following, unfollowing, fetching a circle's detail and resolving a circle's name.
 * The body of each Observable runs only when something subscribes. Each body turns a caught
 * DaoException into onError. All methods except getGetMyFollowList move the work to the io
 * scheduler and deliver results on the Android main thread. refreshNewestMicroblog subscribes to
 * its own Observable. It updates a JSON map of scope type to id, kept in the "micro_circle_MID"
 * string preference, and serializes this read-modify-write on the object's monitor.
 */
package com.nd.android.weiboui.utils

import android.text.TextUtils
import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.android.weibo.service.MicroblogServiceFactory
import com.nd.android.weiboui.R
import com.nd.android.weiboui.business.MicroblogManager
import com.nd.android.weiboui.business.ScopeNameManager
import com.nd.android.weiboui.utils.common.JacksonUtil
import com.nd.android.weiboui.utils.common.NetWorkUtils
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.exception.DaoException
import com.nd.weibo.GlobalSetting
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object CircleLoadDataUtil {

    /**
     * Used only by the error log in getGetMyFollowList.
     */
    private var TAG = "CircleLoadDataUtil"

    /**
     * No schedulers are applied, so the fetch runs on whichever thread subscribes. It also goes
     * through MicroblogManager rather than MicroblogServiceFactory, passing the current uid as a
     * string.
     */
    fun getGetMyFollowList(): Observable<MicroblogScopeTypeInfoList> {
        return Observable.create({ subscriber ->
            try {
                subscriber.onNext(MicroblogManager.INSTANCE.getMicroblogScopeTypeService().fetchFocuseScopeTypes(GlobalSetting.getUid().toString()))
            } catch (e: DaoException) {
                subscriber.onError(e)
                Log.e(TAG, e.message)
            }
            subscriber.onCompleted()
        })
    }

    /**
     * Emits the service's Boolean result once and then completes. unFollowCircle below follows the
     * same pattern.
     */
    fun followCircle(scopeType: String): Observable<Boolean> {
        return Observable.create(Observable.OnSubscribe<Boolean>() { subscriber ->
            try {
                subscriber.onNext(MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().followScopeType(scopeType))
                subscriber.onCompleted()
            } catch (e: DaoException) {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun unFollowCircle(scopeType: String): Observable<Boolean> {
        return Observable.create(Observable.OnSubscribe<Boolean>() { subscriber ->
            try {
                subscriber.onNext(MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().unfollowScopeType(scopeType))
                subscriber.onCompleted()
            } catch (e: DaoException) {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The network status is checked before any service call. When it is unavailable, the
     * Observable errors with a plain Exception whose message is the localized
     * weibo_square_network_not_available string.
     */
    fun getCircleDetailInfo(scopeType: String): Observable<MicroblogScopeTypeInfo> {
        return Observable.create(Observable.OnSubscribe<MicroblogScopeTypeInfo>() { subscriber ->
            val judgeNetWorkStatus = NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().applicationContext)
            if (!judgeNetWorkStatus) {
                val weibo_square_network_not_available = AppFactory.instance().applicationContext.resources.getString(R.string.weibo_square_network_not_available)
                subscriber.onError(Exception(weibo_square_network_not_available))
            }else {
                try {
                    subscriber.onNext(MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService().fetchScopeTypeInfo(scopeType, true))
                    subscriber.onCompleted()
                } catch (e: DaoException) {
                    subscriber.onError(e)
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the name from ScopeNameManager's scopeNames map. It asks the manager to fetch a name,
     * passing a one-element list, only when the key is absent. After that it reads the map again,
     * so the value emitted depends on the fetch having filled the entry.
     */
    fun getCircleName(scopeType: String): Observable<String> {
        return Observable.create(Observable.OnSubscribe<String>() { subscriber ->
            try {
                if (!ScopeNameManager.getInstance().scopeNames.containsKey(scopeType)) {
                    val list = ArrayList<String>()
                    list.add(scopeType)
                    ScopeNameManager.getInstance().fetchScopeTypeName(list)
                }
                subscriber.onNext(ScopeNameManager.getInstance().scopeNames.get(scopeType))
                subscriber.onCompleted()
            } catch (e: DaoException) {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fire and forget: records id for scopeType in the stored map and discards the outcome. For
     * example, stored {"a":5} with call ("b",9) gives {"a":5,"b":9}. A later call ("a",7)
     * overwrites that key, giving {"a":7,"b":9}.
     */
    fun refreshNewestMicroblog(scopeType: String, id: Long) {
        Observable.create(Observable.OnSubscribe<Boolean>() { subscriber ->
            try {
                // Locking on the object stops two concurrent calls from both reading the old map,
                // where the later write would drop the other's entry.
                synchronized(CircleLoadDataUtil) {
                var map: MutableMap<String, Long> = HashMap()
                val string = WeiboSpHelper.getStringPreference(AppFactory.instance().applicationContext, "micro_circle_MID", true)
                if (!TextUtils.isEmpty(string)) {
                    // A failed or null parse leaves the empty map in place, so existing entries
                    // are then replaced by just this one.
                    val map_temp = JacksonUtil.readValue(string, object : TypeReference<MutableMap<String, Long>?>() {})
                    if (map_temp != null) {
                        map = map_temp
                    }
                }
                map.put(scopeType, id)
                val string_new = JacksonUtil.toJSon(map)
                // An empty serialization is not saved, which keeps the previous preference value.
                if (!TextUtils.isEmpty(string_new)) {
                    WeiboSpHelper.saveStringPreference(AppFactory.instance().applicationContext, "micro_circle_MID", true, string_new)
                }
                }
                subscriber.onNext(true)
                subscriber.onCompleted()
            } catch (e: DaoException) {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : rx.Subscriber<Boolean>() {
            override fun onNext(t: Boolean) {

            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

        })
    }


}
