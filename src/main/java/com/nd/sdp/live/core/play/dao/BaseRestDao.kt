/*
 * Gives REST DAOs a cold Observable that fetches one object of the subclass's type argument T from
 * getResourceUri() and emits it, or emits the error instead.
 */
package com.nd.sdp.live.core.play.dao

import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.smartcan.core.restful.ClientResource
import com.nd.smartcan.frame.dao.RestDao

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import rx.Observable

abstract class BaseRestDao<T> : RestDao<T>() {

    /**
     * Resolves the entity type T from the first parameterized superclass.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getTargetClass(): Class<T> {
        var type: Type? = javaClass.genericSuperclass
        var clazz: Class<*> = javaClass
        // Climbs past non-generic superclasses until one is parameterized, so subclasses of a
        // concrete DAO still resolve its T.
        while (type is Class<*>) {
            clazz = clazz.superclass
            type = clazz.genericSuperclass
            if (clazz == Any::class.java) {
                break
            }
        }
        val t = (type as ParameterizedType).actualTypeArguments[0] as Class<T>
        AppDebugUtils.logd(javaClass.simpleName, "t=${t}")
        return t
    }

    fun getObservable(): Observable<T> {
        return Observable.create{
            try {
                // The request runs anew for each subscriber.
                it.onNext(ClientResource(getResourceUri()).get(getTargetClass()))
            } catch (e: Throwable) {
                it.onError(e)
                // Returning here keeps onCompleted from following onError.
                return@create
            }
            it.onCompleted()
        }
    }
}
