/*
 * Shows a dialog that lists the conference's participants who are neither host nor SIP. The user
 * picks one of them, then either leaves, passing the picked id to leaveCurrentConference, or stops
 * the conference. onStart subscribes to the participants stream, filters it and feeds
 * ParticipantAdapter.updateData, which sorts the list, keeps or resets the selected id in mUserId
 * and diffs the list asynchronously. A row tap calls updateChecked, which pushes the id into a
 * BehaviorSubject that every bound row observes to swap its check icon. Callers use show(activity,
 * forcePortrait) so that dismiss can undo the orientation lock, and dismiss also disposes
 * compositeDisposable, which owns every row's subscriptions.
 */
package com.nd.rtc.client.ui.views.dialogs

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.fragments.ParticipantItemsCallback
import com.nd.rtc.client.ui.views.fragments.RecyclerItemClickListener
import com.nd.rtc.client.ui.views.participant.ParticipantComparators
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.WeakReference
import java.util.Collections

import kotlin.math.min

open class LeaveAndSetHostDialog(context: Context) : BaseDialog(context) {

    var participantAdapter: ParticipantAdapter? = null
    var participantList : RecyclerView? = null

    /**
     * When a listener is set and onBeforeLeave returns an observable, the leave runs only once
     * that observable completes. A false result is only logged, and an error is logged without
     * leaving. If the listener is absent, has been collected, or returns null, the safe-call chain
     * yields null and the elvis branch leaves at once, without the listener.
     */
    private val onClickListener = object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            if (v?.id == R.id.leave_conf) {
                // The selection is read at click time, so list updates that arrive while
                // onBeforeLeave runs do not change the target.
                val mUserId = participantAdapter?.mUserId
                val listener = onBeforeLeaveListener?.get()
                listener?.onBeforeLeave()?.compose(ServiceApiSchedulersTransformer())
                    ?.doOnComplete {
                        innerLeaveConf(mUserId, listener)
                    }
                    ?.subscribe({ result ->
                        if (!result){
                            Logger.error(TAG, "onBeforeLeaveListener result false")
                        }
                    }, { err ->
                        Logger.error(TAG, "leave failed ${err.message}", err)
                    })
                        ?: innerLeaveConf(mUserId)
            } else if (v?.id == R.id.stop_conf) {
                dismissWithRunnable {
                    // Passes true and a null id, unlike the leave path, which passes false and the
                    // selected participant id.
                    ConferenceManager.getInstance().conferenceService.leaveCurrentConference(true,null)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ndrtc_dialog_leave_and_set_host
    }

    var activity: Activity? = null
    /**
     * Read again in dismiss to decide whether to give orientation back to the sensor.
     */
    var forcePortrait = false

    open fun getSelectImageResource(): Int {
        return R.drawable.ndrtc_exitconference_list_icon_selection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        participantList = findViewById(R.id.participant_list)
        findViewById<View>(R.id.leave_conf).setOnClickListener(onClickListener)
        findViewById<View>(R.id.stop_conf).setOnClickListener(onClickListener)
        participantList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        participantAdapter = ParticipantAdapter()
        participantList?.adapter= participantAdapter
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(context.resources.getDrawable(R.drawable.ndrtc_shape_divider_list_participant))
        participantList?.addItemDecoration(itemDecoration)
        // Taps are resolved to an adapter position by the touch listener, and that position
        // becomes the selected participant.
        participantList?.addOnItemTouchListener(
            RecyclerItemClickListener(context,
                object : RecyclerItemClickListener.SimpleItemClickListener() {
                    override fun onItemClick(view: View, position: Int) {
                        super.onItemClick(view, position)
                        participantAdapter?.updateChecked(position)
                    }
                }))
        // Recomputes the list height on every layout pass, so it follows both list changes and
        // rotation. setLayoutParams ignores empty lists.
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            participantAdapter?.let {
                setLayoutParams(it.itemCount)
            }
        }
    }

    /**
     * Portrait is requested only when forcePortrait is set, nothing is being shared, and the
     * activity is not already in portrait.
     */
    fun show(activity: Activity?, forcePortrait: Boolean) {
        this.activity = activity
        this.forcePortrait = forcePortrait
        if (forcePortrait) {
            val conferenceShareController = ConferenceManager.getInstance()
                .inConferenceService.inConferenceShareController
            if (!conferenceShareController.isSharing) {
                val currentOrientation = this.activity?.resources?.configuration?.orientation
                if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        super.show()
    }

    /**
     * Orientation goes back to SCREEN_ORIENTATION_SENSOR only if nothing is being shared at
     * dismiss time. Clearing activity drops the reference to it, and disposing compositeDisposable
     * ends every row subscription added in bindView.
     */
    override fun dismiss() {
        if (forcePortrait) {
            val conferenceShareController = ConferenceManager.getInstance()
                .inConferenceService.inConferenceShareController
            if (!conferenceShareController.isSharing) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
        this.activity = null
        compositeDisposable.dispose()
        super.dismiss()
    }

    var compositeDisposable = CompositeDisposable()
    var onBeforeLeaveListener: WeakReference<OnBeforeLeaveListener>? = null

    /**
     * Applies the same host and SIP filter as the adapter's init, so the first snapshot and later
     * emissions list the same kind of participants.
     */
    override fun onStart() {
        super.onStart()
        ConferenceManager.getInstance().inConferenceService.participantsObservable.compose(
            ParticipantCallbackTransformer("LeaveAndSetHostDialog")
        ).compose(AutoDisposeObservableTransformer(this))
            .map { list ->
                list.filter { participant ->
                    !participant.isHost && !participant.os.isSip()
                }
            }.subscribe { list ->
                onChange(list)
            }
    }

    fun onChange(newParticipants: List<Participant>) {
        participantAdapter?.updateData(newParticipants)
    }

    /**
     * In landscape, with itemHeight 97 px and a height of 1080 px, 1080/97 gives 11, minus 6 gives
     * 5. With 8 items the height is 5*97 plus 38 (97*0.4 truncated), which is 523, and the partial
     * row shows there is more to scroll. In portrait, 10 items give 970 px, capped at half the
     * screen height.
     */
    private fun setLayoutParams(itemCount: Int) {
        if (itemCount <= 0) {
            return
        }
        val layoutParams = participantList?.layoutParams ?: return
        if (ScreenUtils.isLandscape(context)) {
            val itemHeight = DpPxUtils.dp2Px(context, 48.5f)
            val realWindowHeight = context.resources.displayMetrics.heightPixels.toFloat()
            //最多显示的Item数量
            val fitItemCount = min((realWindowHeight / itemHeight).toInt() - 6, itemCount)
            layoutParams.height = fitItemCount * itemHeight + if (itemCount > fitItemCount)
                (itemHeight * 0.4f).toInt() else 0
        } else {
            val realHeight = DpPxUtils.dp2Px(context, 48.5f) * itemCount
            layoutParams.height = min(realHeight, context.resources.displayMetrics.heightPixels / 2)
        }
        participantList?.layoutParams = layoutParams
    }

    /**
     * With a null selectId the dialog is still dismissed, but no leave call is made. Otherwise
     * onLeaveConfirmClick and the leave run inside the callback given to checkStopLiveStream.
     */
    private fun innerLeaveConf(
        selectId: String?,
        beforeLeaveListener: OnBeforeLeaveListener? = null
    ) {
        dismissWithRunnable {
            if (selectId != null) {
                val liveStreamController = ConferenceActivityDelegate.getInstance().liveStreamController
                liveStreamController.checkStopLiveStream(host){
                    beforeLeaveListener?.onLeaveConfirmClick()
                    ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false, selectId)
                }
            }
        }
    }

    inner class ParticipantAdapter() : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {

        /**
         * A BehaviorSubject replays the latest selected id to each row as it binds, so a new row
         * shows the correct icon at once.
         */
        private val mCheckPublishSubject: BehaviorSubject<String> = BehaviorSubject.create()

        private val mParticipantDiffer =
            AsyncListDiffer(this, ParticipantItemsCallback())

        var mUserId: String? = null

        /**
         * Seeds the list from the current participant snapshot so rows appear before the stream in
         * onStart first emits.
         */
        init {
            updateData((ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.filter { p ->
                !p.isHost && !p.os.isSip()
            }))
        }

        override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
            val participant = mParticipantDiffer.currentList[position]
            holder.bindView(participant)
        }

        /**
         * The last payload is taken as the newest state, and the cast requires every payload to be
         * a Participant.
         */
        override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int,payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            if (payloads.isEmpty()){
                onBindViewHolder(holder,position)
            }else{
                val participant = payloads[payloads.size -1] as Participant
                holder.bindView(participant)
            }
        }

        /**
         * A recycled row stops listening to its old participant's name and to selection changes.
         */
        override fun onViewRecycled(holder: ParticipantViewHolder) {
            super.onViewRecycled(holder)
            holder.dispose()
        }

        /**
         * Sorts the passed list in place. The selection survives if its id is still present;
         * otherwise the first sorted participant becomes selected. For example, if selected "b"
         * leaves and [a, c] remains, mUserId becomes a. An empty list keeps the old mUserId.
         * submitList applies the diff later, so currentList and getItemCount can lag this call.
         */
        fun updateData(participants: List<Participant>) {
            Collections.sort(participants, ParticipantComparators.participantsComparator)
            val selectIdExist = !mUserId.isNullOrEmpty() && participants.any { p -> p.id == mUserId }
            if (!selectIdExist && participants.isNotEmpty()) {
                mUserId = participants[0].id
                mCheckPublishSubject.onNext(mUserId!!)
            }
            mParticipantDiffer.submitList(participants)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ndrtc_item_list_participant_name, parent, false)
            return ParticipantViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mParticipantDiffer.currentList.size
        }

        /**
         * Emits only when the selection actually changes, so repeated taps on the same row trigger
         * no icon updates.
         */
        fun updateChecked(position: Int) {
            val participant = mParticipantDiffer.currentList[position]
            if (mUserId == null || mUserId != participant.id) {
                mUserId = participant.id
                mCheckPublishSubject.onNext(mUserId!!)
            }
        }

        inner class ParticipantViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView) {

            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val name: TextView = itemView.findViewById(R.id.name)
            /**
             * Cleared rather than disposed, so the same holder can be bound again after recycling.
             */
            private val viewHolderCompositeDisposable = CompositeDisposable()

            /**
             * Dropping the previous subscriptions first stops a reused holder from showing another
             * participant's name or state. Registering the row composite in the dialog's
             * compositeDisposable lets dismiss end it.
             */
            fun bindView(participant: Participant) {
                dispose()
                //与外部CompositeDisposable绑定
                compositeDisposable.add(viewHolderCompositeDisposable)
                // Keeps the row's name in step with display-name changes for this participant id.
                viewHolderCompositeDisposable.add(ConferenceManager.getInstance().
                    inConferenceService.getParticipantObservable(participant.id)
                    .compose(ParticipantCallbackTransformer("LeaveAndSetHostDialog.ParticipantAdapter"))
                    .compose(AutoDisposeObservableTransformer(compositeDisposable))
                    .subscribe { updated ->
                        name.text = updated.displayName
                    })
                // Switches to the main thread before touching the ImageView, because the id can be
                // pushed from updateData on the stream's thread. The comparison uses the
                // participant captured at bind time.
                viewHolderCompositeDisposable.add(mCheckPublishSubject
                    .compose(AutoDisposeObservableTransformer(compositeDisposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { string ->
                        icon.setImageResource(if (string == participant.id)
                            getSelectImageResource() else R.drawable.ndrtc_exitconference_list_icon_unchecked)
                    })
            }

            fun dispose(){
                viewHolderCompositeDisposable.clear()
            }
        }
    }

    companion object {
        /**
         * Log tag used by the click handler's error messages.
         */
        const val TAG = "LeaveAndSetHostDialog"

    }
}
