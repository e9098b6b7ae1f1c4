/*
 * Provides an RxJava transformer that catches errors from a service call, logs HTTP details, shows
 * a toast chosen by error type, and then either swallows the error or passes it on. For HTTP
 * errors the toast shows the message field of the JSON error body, or a generic business network
 * error string. IO failures get a network error string, and other throwables get their own
 * message. Only a weak reference to the application context is kept, so a long-lived stream does
 * not hold the context.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.nd.rtc.client.sdk.adapter.R
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

import java.io.IOException
import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class ServiceApiErrorHandlerTransformer<T> @JvmOverloads constructor(context: Context,
                                           private var mCatchError: Boolean = true)
    : ObservableTransformer<T, T> {

    private val mContextWeakRef: WeakReference<Context> = WeakReference(context.applicationContext)

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.onErrorResumeNext(Function<Throwable, ObservableSource<T>> { throwable ->

            throwable.let {
                if (it is retrofit2.HttpException || it is HttpException) {

                    // These defaults reach the log when reading the response fails: code stays 400
                    // and response falls back to the throwable's text.
                    var code = 400
                    var error: String? = null
                    var response = it.toString()
                    if (it is retrofit2.HttpException) {
                        try {
                            code = it.response().code()
                            response = it.response().toString()
                            // Nested so that a failing body read still keeps the status code and
                            // response text already read.
                            try {
                                error = it.response().errorBody().string()
                            } catch (e1: Throwable) {
                                Logger.warn(TAG, e1.message, e1)
                            }


                        } catch (e2: Throwable) {
                            Logger.warn(TAG, e2.message, e2)
                        }
                    } else if (it is HttpException) {
                        try {
                            code = it.response().code()
                            response = it.response().toString()
                            try {
                                error = it.response().errorBody().string()
                            } catch (e1: Throwable) {
                                Logger.warn(TAG, e1.message, e1)
                            }
                        } catch (e2: Throwable) {
                            Logger.warn(TAG, e2.message, e2)
                        }

                    }
                    Logger.warn(TAG, "ServiceApi catch error: $code, response:$response, errorBody:$error")

                    if (TextUtils.isEmpty(error)) {
                        toast(R.string.ndrtc_biz_network_error)
                    } else {
                        try {
                            // Example: the body {"code":"X","message":"Room full"} shows Room
                            // full. A non-JSON body, or one without message, throws JSONException
                            // and gets the generic string.
                            val errorJson = JSONObject(error)
                            val errorMsg = errorJson.getString("message")
                            toast(errorMsg)

                        } catch (e1: JSONException) {
                            toast(R.string.ndrtc_biz_network_error)
                        }
                    }

                } else if (it is IOException) {
                    toast(R.string.ndrtc_network_error)
                } else {
                    toast(it.message)
                }
            }

            // With mCatchError true the stream completes without items, so subscribers get
            // onComplete instead of onError. Otherwise the original throwable is re-emitted after
            // the toast.
            if (mCatchError) {
                // catch all exception
                Observable.empty()
            } else {
                Observable.error(throwable)
            }
        })
    }

    /**
     * Toasts are skipped once the context has been garbage collected.
     */
    private fun toast(messageId: Int) {
        if (mContextWeakRef.get() != null) {
            val context = mContextWeakRef.get()!!.applicationContext
            Toast.makeText(context, context.resources.getString(messageId), Toast.LENGTH_SHORT).show()
        }
    }

    private fun toast(message: String?) {
        if (mContextWeakRef.get() != null) {
            Toast.makeText(mContextWeakRef.get()!!.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        private const val TAG = "ServiceApiErrorHandlerTransformer"
    }
}
