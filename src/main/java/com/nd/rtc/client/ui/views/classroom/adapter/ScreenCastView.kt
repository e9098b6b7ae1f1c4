/*
 * Shows a participant's shared screen in a layout slot and keeps its subscription alive only while
 * the view's window is visible. Attaching or becoming visible builds one Rx stream that merges the
 * participant list with share-participant events. Each emission either tells the view holder to
 * observe a participant or hides and unbinds the share container. Detaching, hiding or destroying
 * disposes that stream and clears the container. bindParticipantsDisposable is the one shared
 * handle that decides whether a new subscription is needed.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

/**
 * 共享屏幕视图.
 *
 */
class ScreenCastView(val iContext: IContext, screenCastData: ScreenCastData, layout: Layout)
    : SomethingView<ScreenCastData>(iContext.context, screenCastData, layout) {

    private var viewHolder: ScreenCastViewHolder? = null

    override fun initView(context: Context) {
        // The incoming context is cast to IContext, so a context of any other type throws
        // ClassCastException here; viewHolder stays null until this runs, and createContentView
        // does nothing before then.
        viewHolder = ScreenCastViewHolder(context as IContext)
        super.initView(context)
    }

    override fun createContentView(content: ViewGroup) {
        viewHolder?.createContentView(content)
    }


    private var bindParticipantsDisposable: Disposable? = null

    private fun addObserverShareParticipant() {
        // No subscription is made while hidden; onWindowVisibilityChanged calls this again once
        // the window turns VISIBLE.
        if (windowVisibility != VISIBLE) {
            Logger.info(TAG, "addObserverShareParticipant windowVisibility != View.VISIBLE")
            return
        }
        // The previous subscription is disposed before it is replaced, so repeated attach or
        // visibility events never leave two streams feeding the holder.
        bindParticipantsDisposable?.dispose()
        // The Boolean in each Pair is ignored by the subscriber, which decides only from the
        // participant: from the list it is the first one whose screenCast is not off (or null if
        // none), and from share events it is the emitted participant itself.
        bindParticipantsDisposable = ConferenceManager.getInstance().inConferenceService
                .participantsObservable
                .map { list ->
                    Pair(true, list.firstOrNull { !it.screenCast.isOff })
                }
                .mergeWith(
                        ConferenceManager.getInstance().inConferenceService.shareParticipantObservable
                                .map { p ->
                                    Pair(p.isScreenCasting, p)
                                }
                )
                .compose(ParticipantCallbackTransformer(TAG))
                .subscribe { (_, participant: Participant?) ->
                    if (participant?.isScreenCasting == true &&
                            (participant.id == ConferenceManager.getInstance().inConferenceService.currentUid
                                    || "meeting" != (iContext as IRoomContext).getRoomMode())) {
                        // The share is shown only if the participant is casting and is either the
                        // local user or the room mode is not "meeting"; for example, another
                        // user's share in "meeting" mode falls to the else branch and is hidden.
                        viewHolder?.observerShareParticipant(participant.id)
                    } else {
                        Logger.info(TAG, "observerShareParticipant  set shareContainer gone mode:${(iContext as IRoomContext).getRoomMode()}" +
                                ",id:${participant?.id}, isScreenCasting:${participant?.isScreenCasting}")
                        viewHolder?.disposeParticipantObserver()
                        viewHolder?.shareContainer?.visibility = GONE
                        viewHolder?.shareContainer?.unbind()
                    }
                }
    }

    /**
     * This repeats the hide steps of the else branch but leaves the disposed handle in place
     * rather than nulling it, which is why onWindowVisibilityChanged also checks isDisposed.
     */
    private fun removeObserverShareParticipant() {
        Logger.info(TAG, "removeObserverShareParticipant")
        bindParticipantsDisposable?.dispose()
        viewHolder?.disposeParticipantObserver()
        viewHolder?.shareContainer?.visibility = GONE
        viewHolder?.shareContainer?.unbind()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.info(TAG, "onAttachedToWindow this:${viewHolder?.shareContainer?.logTag} screencast")
        addObserverShareParticipant()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewHolder?.onDestroy()
        disposeAll()
    }

    private fun disposeAll() {
        removeObserverShareParticipant()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            // Resubscribes only when no live stream exists; after a hide the handle is disposed
            // but not null, so the isDisposed check is what lets the stream restart.
            if (bindParticipantsDisposable == null || bindParticipantsDisposable!!.isDisposed) {
                Logger.info(TAG, "onWindowVisibilityChanged addObserverShareParticipant")
                addObserverShareParticipant()
            }
        } else {
            removeObserverShareParticipant()
            Logger.info(TAG, "onWindowVisibilityChanged bindParticipantDisposable.dispose")
        }
    }

    companion object {
        const val TAG = "ScreenCastView"
    }

}
