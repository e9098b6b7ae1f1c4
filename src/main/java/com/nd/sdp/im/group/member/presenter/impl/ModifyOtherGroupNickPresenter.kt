/*
 * Sends one batch request that sets the nicknames of several members of a group, then posts a
 * tracking event. All of this runs on the network scheduler, and the result is reported on the
 * main thread. A new modify cancels any pending one, and quit cancels the latest.
 */
package com.nd.sdp.im.group.member.presenter.impl

import android.content.Context

import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.sdp.im.group.member.helper.EventPoster
import com.nd.sdp.im.group.member.presenter.IModifyOtherGroupNickPresenter

import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam
import nd.sdp.android.im.contact.group.model.ModifyGroupNickParam
import nd.sdp.android.im.sdk.group.MyGroups

import org.json.JSONObject

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 *
 * 修改他人群内昵称
 *
 */
class ModifyOtherGroupNickPresenter(private val mView: IModifyOtherGroupNickPresenter.IView) : IModifyOtherGroupNickPresenter {

    private var mModifySub: Subscription? = null

    override fun quit() {
        mModifySub?.unsubscribe()
    }

    /**
     * Reports the change as a "GROUP" tracking event with the action, the group id and the joined
     * target uris. Any error is printed and swallowed so that tracking never fails the modify.
     */
    private fun postInviteMemberTrackingEvent(context: Context, gid: String, uris: String) {
        try {
            val json = JSONObject()
            json.put("action", "edit_group_member_nickname")
            json.put("group_id", gid)
            json.put("target_id", uris)
            EventPoster.postTrackingEvent(context, "GROUP", null, json)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun modify(gid: String, params: Map<String, String>) {
        mModifySub?.unsubscribe()

        val subNet = Observable.create<Map<String, String>> {
            try {
                val sb = StringBuilder()
                val batchParams = BatchModifyGroupNickParam()
                params.keys.forEach {
                    // A null value is sent as an empty nickname.
                    val nick = params[it] ?: ""
                    val nickParam = ModifyGroupNickParam()
                    nickParam.uri = it
                    nickParam.note = nick
                    batchParams.params.add(nickParam)
                    // Uris are joined with a comma, so "1001" and "1002" give
                    // "1001,1002".
                    if (sb.isNotEmpty()) sb.append(",")
                    sb.append(it)
                }

                // If this call throws, the rethrow below sends the error to onModifyFaild, and no
                // tracking event is posted.
                MyGroups.getInstance().batchModGroupMemberInfo(gid, batchParams)

                // Posted only after the server call returns, using the view's context from this
                // background thread.
                postInviteMemberTrackingEvent(mView.getContext(), gid, sb.toString())

                it.onNext(params)
                it.onCompleted()
            } catch (e: Throwable) {
                throw e
            }
        }

        val sub = object : Subscriber<Map<String, String>>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView.onModifyFaild(e)
            }

            override fun onNext(t: Map<String, String>?) {
                // Hands the view the same map the caller passed in, keyed by member uri.
                mView.onModifySucs(params)
            }
        }

        mModifySub = subNet.subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }
}
