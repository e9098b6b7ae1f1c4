/*
 * A RecyclerView holder that keeps a live subscription to one participant while its item is on
 * screen and passes each matching update to the subclass's bindData. bindView stores the view
 * model and the CompositeDisposable, then subscribes only if the item is shown. The container's
 * visibility listener uses those stored fields to subscribe again when the item reappears, and
 * cancels the subscription when it is hidden. Each update is expanded into per-camera and
 * screen-cast view models, and only the one matching the bound id, deviceId and screen-cast flag
 * is kept. dispose clears the subscription and the bound model.
 */
package com.nd.rtc.client.ui.views

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModelEx
import com.nd.rtc.client.ui.views.widgets.ParticipantContainer
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseParticipantViewHolder @JvmOverloads constructor(itemView: View, private val timeout: Long = 50) : RecyclerView.ViewHolder(itemView) {

    /**
     * This is replaced by every matching emission, so it tracks the latest state. It is null until
     * bindView runs and again after dispose.
     */
    var participantViewModel: ParticipantViewModel? = null
        protected set

    /**
     * This is the single live participant stream. The visibility listener checks it so it does not
     * subscribe twice.
     */
    protected var disposable: Disposable? = null
    /**
     * This is kept from the last bindView so that the visibility listener can rebind with the same
     * composite.
     */
    protected var compositeDisposable: CompositeDisposable? = null
    private val container: ViewGroup? = itemView.findViewById(R.id.participant_container)

    /**
     * This is null when the layout has no participant_container or that view is not a
     * ParticipantContainer. In that case no visibility listener is installed.
     */
    val mParticipantContainer: ParticipantContainer? by lazy {
        container as? ParticipantContainer
    }

    /**
     * Subclasses override this. It labels the logs and is passed to
     * ParticipantCallbackTransformer.
     */
    open val tag: String
        get() = "BaseParticipantViewHolder"

    init {
        // This block must stay below the container property, because property initializers and
        // init blocks run in declaration order.
        mParticipantContainer?.onVisibilityChanged = object : ParticipantContainer.IOnVisibilityChangedListener {
            override fun onVisibilityChanged(visibility: Int) {
                if (itemView.isShown) {
                    // an active subscription is still running, no need to rebind
                    if (disposable != null && disposable?.isDisposed != true) {
                        Logger.info(tag, "not do bindView disposable:$disposable")
                        return
                    }
                    // Rebinding needs both fields, so nothing happens until bindView has run at
                    // least once.
                    participantViewModel?.let { viewModel ->
                        compositeDisposable?.let { composite ->
                            Logger.info(tag, "onVisibilityChanged bindView pid:${viewModel.id} this:${Integer.toHexString(hashCode())}")
                            bindView(viewModel, composite)
                        }
                    }
                } else {
                    Logger.info(tag, "onVisibilityChanged pid:${participantViewModel?.id}, visibility:$visibility, item.isShown==false this:${Integer.toHexString(hashCode())}")
                    // Only the stream is cancelled. The view model and composite are kept, and the
                    // disposed stream passes the check above, so the item can rebind when it is
                    // shown again.
                    disposable?.dispose()
                }
            }
        }
    }

    /**
     * This returns null while the item is not shown. The subscription is then deferred until the
     * visibility listener sees the item shown.
     */
    open fun bindView(participantViewModel: ParticipantViewModel, compositeDisposable: CompositeDisposable): Disposable? {
        this.participantViewModel = participantViewModel
        this.compositeDisposable = compositeDisposable
        return if (itemView.isShown) {
            observerParticipant(compositeDisposable)
        } else {
            Logger.info(tag, "itemView.isShown == false")
            null
        }
    }

    /**
     * 监听视图绑定参与人变化
     */
    private fun observerParticipant(compositeDisposable: CompositeDisposable): Disposable? {
        // Any earlier stream is disposed first, so each holder has at most one participant
        // subscription.
        participantViewModel?.let { bindItem ->
            disposable?.dispose()
            disposable = ConferenceManager.instance.inConferenceService.getParticipantObservable(bindItem.id)
                    .map {
                        //每次收到observable时，从集合中取第一个boolean值为true的元素。只有判断为true时，才会通过filter进入compose分支
                        convertToParticipantViewModels(it).firstOrNull {
                            // For example, a participant with cameras a and b who is also screen
                            // casting yields three models. A holder bound to camera b with the
                            // screen-cast flag false takes only the model built for b.
                            it.id == bindItem.id && it.deviceId == bindItem.deviceId && it.isScreenCasting == bindItem.isScreenCasting
                        }.let {
                            // The found flag lets filter drop updates that have no model for this
                            // device. Because only non-null matches get through, the !! below
                            // cannot fail.
                            Pair(it, it != null)
                        }
                    }
                    .filter {
                        it.second
                    }
                    .map {
                        it.first!!
                    }
                    .compose(ParticipantCallbackTransformer(tag, timeout))
                    .compose(AutoDisposeObservableTransformer(compositeDisposable))
                    .subscribe {
                        Logger.debug(tag, "bindView subscribe id:${it.id}, this:${Integer.toHexString(hashCode())}")
                        // Storing the newest model means that a later rebind after a visibility
                        // change starts from the latest state.
                        this.participantViewModel = it
                        bindData(it)
                    }
            Logger.info(tag, "observerParticipant id:${bindItem.id}, this:${Integer.toHexString(hashCode())}")
            return disposable
        }
        return null
    }

    /**
     * A ParticipantEx gives exactly one Ex model. Otherwise there is one model per camera key, or
     * a single non-screen-cast model when there are no cameras, plus one screen-cast model while
     * casting. Two cameras with casting gives three models, and no cameras with casting gives two.
     */
    private fun convertToParticipantViewModels(participant: Participant): List<ParticipantViewModel> {
        val participantViewModels = mutableListOf<ParticipantViewModel>()

        if (participant is ParticipantEx) {
            participantViewModels.add(ParticipantViewModelEx(participant))
            return participantViewModels
        }

        if (participant.cameras.isEmpty()) {
            participantViewModels.add(ParticipantViewModel(participant, false))
        } else {
            participant.clone().screenCast = Participant.VideoState.OFF
            for (deviceId in participant.cameras.keys) {
                participantViewModels.add(ParticipantViewModel(participant, deviceId))
            }
        }
        if (participant.isScreenCasting) participantViewModels.add(ParticipantViewModel(participant, true))
        return participantViewModels
    }

    /**
     * This is called on every matching emission to draw the participant into the view.
     */
    abstract fun bindData(participant: ParticipantViewModel)

    /**
     * Nulling the view model stops the visibility listener from rebinding until bindView is called
     * again. The composite is left in place.
     */
    open fun dispose() {
        Logger.info(tag, "dispose id:${participantViewModel?.id}, deviceId:${participantViewModel?.deviceId}, this:${Integer.toHexString(hashCode())}")
        disposable?.dispose()
        disposable = null
        participantViewModel = null
    }
}
