/*
 * Shows and toggles whether one detail item is in the user's favourites, drawing one of two icons
 * for the current state. It does nothing on click until init supplies the detail: init builds the
 * favourite manager and the folder-list view model, then reads the stored state and folder id in
 * the background and prefetches the folder list. A throttled click either removes the favourite
 * or, for a logged-in user, saves it to the default folder or opens a folder picker. The picker
 * and the new-folder name dialog hand off to each other through their dismiss listeners, sharing
 * the two dialog fields. The view is its own LifecycleOwner, driven by window visibility, so
 * folder-list updates reach the open picker.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding.view.RxView
import com.nd.android.commons.bus.EventBus
import com.nd.android.xst.theUser
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.hy.ele.common.widget.dialog.DialogAction
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.cmp.callback.CollectionCreateCallback
import com.nd.xst.interact.cmp.callback.CollectionListFetchCallback
import com.nd.xst.interact.cmp.callback.FavoritesAddCallBack
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.favourite.FavouriteManagerImpl
import com.nd.xst.interact.sdk.model.UserFavDeleteItemVo
import com.nd.xst.interact.sdk.model.XstInteractDetail
import com.nd.xst.interact.sdk.utils.InteractAnalysis
import com.nd.xst.interact.sdk.utils.NetworkUtil
import com.nd.xst.interact.sdk.viewmodel.CollectionListViewModel
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * 收藏Widget
 */

open class FavoriteView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs), LifecycleOwner {

   /**
    * Backs getLifecycle. It starts INITIALIZED, so the observer added in init stays inactive until
    * the window first becomes visible.
    */
   private val mLifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
   companion object {
       // Folder id written into the detail when the user has at most one folder.
       const val DEFAULT_COLLECTION_ID = "00000000-0000-0000-0000-000000000000"
   }

    /**
     * Analytics event name that eventFavorite uses when setAnalytics left eventName null.
     */
    val Mcoursedetails_collect_click: String = "edu_Platform_collect_click"

    /**
     * Set only by init. The click handler and dialog callbacks dereference it with !!, and they
     * overwrite its collection_id before each add request.
     */
    internal var mDetail: XstInteractDetail? = null
    var mOnFavoriteStateChange: IOnFavoriteStateChange? = null
    /**
     * Flipped rather than assigned after each confirmed request, so it stays correct only while it
     * matches the state read in init.
     */
    internal var mIsFav: Boolean = false
    /**
     * The picker is cached and reused across clicks. Its own dismiss listener clears it unless the
     * name dialog is open.
     */
    private var favouriteBottomOutDialog: FavouriteBottomOutDialog? = null
    /**
     * Non-null while a name dialog exists. The picker's dismiss listener checks it to decide
     * whether to keep the cached picker.
     */
    internal var dialogCreateNewFavorites: FavNameEditDialog? = null
    private var currentOperatorFavorite: String? = null
    internal var favManager: FavouriteManagerImpl? = null
    internal var mAnalysisPageName: String? = null
    // 统计扩展;

    var analyticsParam: MutableMap<String, Any?>? = null
    /**
     * Assigned only in init, so anything that touches it, including showFavouriteBottomOutDialog,
     * must run after init.
     */
    internal lateinit var mCollectionModel: CollectionListViewModel

    /**
     * Runs from the constructor, so overrides of isBizOpen, hideView and getImage execute before
     * any subclass property initializer.
     */
    init {
        setUp()
    }

    private fun setUp() {
        // With the feature off, no click subscription is made and init also returns early, so the
        // view stays hidden and inert.
        if (!isBizOpen()) {
            hideView()
            return
        }
        setImageResource(getImage(mIsFav))

        // throttleFirst handles the first click and drops others inside 500 ms. For example, taps
        // at 0, 200 and 600 ms are handled at 0 and 600.
        RxView.clicks(this)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(
                        {
                            // Both of these stay null until init has run, so clicks before then
                            // are ignored.
                            if (mDetail == null) {
                                return@subscribe
                            }
                            if (favManager == null) {
                                return@subscribe
                            }

                            val isConnected = NetworkUtil.isConnected(context)
                            if (!isConnected) {
                                ToastUtil.showShort(R.string.xst_network_error)
                                return@subscribe
                            }
                            InteractAnalysis.onClickFavEntry()
                            if (mIsFav) {
                                //取消收藏
                                favManager!!.onNegativeObservable(
                                        listOf(UserFavDeleteItemVo(mDetail!!.targetId, mDetail!!.resType)),
                                        mDetail!!.targetType)?.subscribe({
                                                    // The state, icon and listener change only after the
                                                    // removal succeeds. On error, only a toast is shown.
                                                    mIsFav = !mIsFav
                                                    setImageResource(getImage(mIsFav))
                                                    ToastUtil.showShort(R.string.xst_interact_cancel_favourite)
                                                    if (mOnFavoriteStateChange != null) {
                                                        mOnFavoriteStateChange!!.onFavoriteStateChange(mIsFav)
                                                    }
                                                    eventFavorite(context, analyticsParam, mDetail!!.collection_id, mIsFav)
                                                },
                                                {
                                                    ToastUtil.showShort(R.string.xst_network_error)
                                                }
                                        )
                            } else {
                                //收藏
                                if (XstUcManager.isLogin()) {
                                    // The folder list is fetched fresh on every add attempt. The
                                    // callback has no failure branch.
                                    mCollectionModel.fetchCollectionList(object : CollectionListFetchCallback {
                                        override fun onData(data: List<XstCollectionItemModel>) {
                                            //只有默认收藏夹时，直接收藏到默认收藏夹
                                            if (data.size <= 1) {
                                                mDetail!!.collection_id = DEFAULT_COLLECTION_ID
                                                favManager!!.onPositiveObserve(mDetail!!).subscribe(
                                                        {
                                                            mIsFav = !mIsFav
                                                            setImageResource(getImage(mIsFav))
                                                            ToastUtil.showShort(R.string.xst_interact_favourite)
                                                            //同步文章是否收藏的
                                                            if (mOnFavoriteStateChange != null) {
                                                                mOnFavoriteStateChange!!.onFavoriteStateChange(mIsFav)
                                                            }
                                                            eventFavorite(context, analyticsParam, mDetail!!.collection_id, mIsFav)
                                                        },
                                                        {
                                                            // A failed save clears the folder id, so the detail
                                                            // keeps no id for a folder it was never saved to.
                                                            mDetail!!.collection_id = ""
                                                        }
                                                )
                                            } else {
                                                showFavouriteBottomOutDialog(data)
                                            }
                                        }
                                    })
                                } else {
                                    val url = context.getString(R.string.xst_assess_login_content)
                                    // A logged-in check failing routes to the login dialog page,
                                    // with the prompt text passed as the content parameter.
                                    AppFactory.instance().iApfPage.goPage(context, "cmp://com.nd.sdp.component.x-cloud-assemble/login_dialog?content=" + url)
                                }
                            }

                        },
                        {}
                )


    }

    /**
     * Builds the picker once and then reuses it. Null data keeps the list the picker already
     * holds, which is how it is reopened after the name dialog closes. It is shown anchored to
     * this view.
     */
    fun showFavouriteBottomOutDialog(data: List<XstCollectionItemModel>?) {
        if (favouriteBottomOutDialog == null) {
            favouriteBottomOutDialog = FavouriteBottomOutDialog(object : FavoritesAddCallBack {
                override fun onCreate() {
                    mAnalysisPageName?.let { InteractAnalysis.onCreateFolderEntry(it) }
                    // Creation is capped at 99 folders, using the cached LiveData list. A list not
                    // yet loaded (null) does not block creation.
                    if(mCollectionModel.collectionList.value != null && mCollectionModel.collectionList.value!!.size >= 99){
                        ToastUtil.showShort(R.string.xst_create_new_favorites_out_of_num)
                        return
                    }
                    showDialogCreateNewFavorites()
                }

                override fun onCancel() {
                    if (favouriteBottomOutDialog != null) {
                        favouriteBottomOutDialog!!.dismiss()
                    }
                }

                // The chosen folder id is written into the detail before the request. If
                // favManager is null, nothing is sent but the picker still closes.
                override fun onAdd(item: XstCollectionItemModel) {
                    mDetail!!.collection_id = item.collection_id
                    if (favManager != null) {
                        // The picker is dismissed just below without waiting for this result.
                        // Success and failure are handled when they arrive.
                        favManager!!.onPositiveObserve(mDetail!!)?.subscribe(
                                {
                                    mIsFav = !mIsFav
                                    setImageResource(getImage(mIsFav))
                                    ToastUtil.showShort(R.string.xst_interact_favourite)
                                    if (mOnFavoriteStateChange != null) {
                                        mOnFavoriteStateChange!!.onFavoriteStateChange(mIsFav)
                                    }
                                    eventFavorite(context, analyticsParam, mDetail!!.collection_id, mIsFav)
                                },

                                {
                                    mDetail!!.collection_id = ""
                                }
                        )
                    }
                    if (favouriteBottomOutDialog != null) {
                        favouriteBottomOutDialog!!.dismiss()
                    }

                }
            })
            if(favouriteBottomOutDialog!=null){
                // When the picker is dismissed because the name dialog is opening, the cache is
                // kept so the picker can be reshown with its list. Any other dismissal drops it,
                // so the next use builds a new one.
                favouriteBottomOutDialog!!.dismissListener {
                    if(dialogCreateNewFavorites == null){
                        favouriteBottomOutDialog = null
                    }
                }
            }
        }
        if (data != null && favouriteBottomOutDialog != null) {
            favouriteBottomOutDialog!!.setData(data)
        }

        if (favouriteBottomOutDialog != null) {
            favouriteBottomOutDialog!!.show(this)
        }
    }


    /**
     * Works only while attached, when windowToken is non-null. The name dialog calls it on
     * dismissal so the keyboard does not stay open.
     */
    open fun hideSoftInput() {
        if (context != null && windowToken != null) {
            val methodManager = context
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            methodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * A fresh name dialog and edit text are built on each call.
     */
    fun showDialogCreateNewFavorites() {
        val favoritesNameEditText = FavoritesNameEditText(context)
        // This is assigned before the picker is dismissed below, so the picker's dismiss listener
        // sees it as non-null and keeps the cached picker.
        dialogCreateNewFavorites = FavNameEditDialog.Builder(context)
                .title(R.string.xst_favorites_info)
                .customView(favoritesNameEditText)
                .negativeText(R.string.xst_create_new_favorites_cancel)
                .positiveText(R.string.xst_create_new_favorites_comfirm)
                .negativeColor(resources.getColor(R.color.xst_fav_name_edit_dialog_cancel))
                .positiveColor(resources.getColor(R.color.xst_fav_name_edit_dialog_confirm))
                .dismissListener {
                    // Runs on every way the dialog closes: it hides the keyboard, clears the
                    // reference, then reshows the cached picker with its existing list.
                    hideSoftInput()
                    dialogCreateNewFavorites = null
                    showFavouriteBottomOutDialog(null)
                }
                .setAutoDismiss(false)
                .onPositive(object : FavNameEditDialog.SingleButtonCallback {
                    // Auto-dismiss is off, so an empty name leaves the dialog open for another
                    // try. Only the explicit dismiss calls close it.
                    override fun onClick(dialog: FavNameEditDialog, action: DialogAction) {
                        // The name is trimmed first, so a name of only spaces counts as empty.
                        val newCollection = favoritesNameEditText.getFavoritesEtName().trim()
                        if (TextUtils.isEmpty(newCollection)) {
                            ToastUtil.showShort(R.string.xst_create_new_favorites_fill_tip)
                        } else {
                            // The dialog is dismissed right after the request starts, without
                            // waiting for onSuccess. onFail does nothing.
                            mCollectionModel.createCollection(newCollection, object : CollectionCreateCallback {
                                override fun onSuccess(data: XstCollectionItemModel) {
                                    InteractAnalysis.onCreateFolderSuccess(data.collection_id, data.name, mAnalysisPageName ?: "")
                                    ToastUtil.showShort(R.string.xst_create_new_favorites_success)
                                }

                                override fun onFail(error: Exception) {}
                            })
                            if (dialogCreateNewFavorites != null) {
                                dialogCreateNewFavorites!!.dismiss()
                            }
                        }
                    }
                })

                .onNegative(object : FavNameEditDialog.SingleButtonCallback {
                    override fun onClick(dialog: FavNameEditDialog, action: DialogAction) {
                        if (dialogCreateNewFavorites != null) {
                            dialogCreateNewFavorites!!.dismiss()
                        }
                    }
                })
                .build()
        // The picker is dismissed only after dialogCreateNewFavorites has been set, which lets its
        // dismiss listener keep the picker cached.
        if (favouriteBottomOutDialog != null) {
            favouriteBottomOutDialog!!.dismiss()
        }
        if (dialogCreateNewFavorites != null) {
            dialogCreateNewFavorites!!.show()
        }
    }


    /**
     * Open, so subclasses can change how the view is hidden when the feature is off.
     */
    protected open fun hideView() {
        visibility = View.GONE
    }

    /**
     * 必须要调用，业务方设置详情对象
     *
     * @param detail detail.cantain appId，targetId,targetType,resType
     */
    fun init(detail: XstInteractDetail) {
        // With the feature off, no fields are set and mCollectionModel stays uninitialized.
        if (!isBizOpen()) {
            return
        }
        mDetail = detail
        // Both the manager and the view model are keyed on detail.appId.
        favManager = FavouriteManagerImpl(detail.appId)

        mCollectionModel = CollectionListViewModel(detail.appId)

        // defer postpones the manager and database queries until subscription, and the compose
        // applies the library's IO scheduling to that work.
        Observable.defer {
            var isFav = false
            if (favManager != null) {
                isFav = favManager!!.isPositive(mDetail!!.targetId,mDetail!!.resType, mDetail!!.targetType)
            }

            // The stored folder id is read only for an item already favourited. Otherwise the
            // detail keeps whatever collection_id it arrived with.
            if (isFav && favManager != null) {
                val xstInteractItemModel = XstInteractDbUtil.queryInteractItem(mDetail!!.targetId, favManager!!.bizUid, favManager!!.getInteractType(), favManager!!.appId)
                if (xstInteractItemModel != null) {
                    mDetail!!.collection_id = xstInteractItemModel.collection_id
                }
            }

            //预取collection_list;
            mCollectionModel.fetchCollectionListSync(false)

            // Errors are ignored, which leaves mIsFav false and the not-favourite icon showing.
            Observable.just(isFav)
        }.compose(SchedulersCompat.applyIoSchedulers<Boolean>())
                .subscribe(
                        { isFav ->
                            mIsFav = isFav
                            setImageResource(getImage(isFav))
                        },
                        {
                        }
                )

        // This view is the LifecycleOwner, so list updates reach the open picker only while the
        // window is visible (STARTED or later). The observer stays registered but inactive while
        // the view is detached.
        mCollectionModel.collectionList.observe(this, Observer<List<XstCollectionItemModel>> {
            // The picker exists only while cached, so updates arriving with no picker open are
            // dropped.
            if (favouriteBottomOutDialog != null) {
                favouriteBottomOutDialog!!.setData(it)
            }
        })
    }

    /**
     * Subclasses can supply other drawables for the two states.
     */
    protected open fun getImage(isFavorite: Boolean): Int {
        return if (isFavorite) R.drawable.xst_interact_has_favorite else R.drawable.xst_interact_not_favorite
    }


    /**
     * This gate is read by both setUp and init.
     */
    protected open fun isBizOpen(): Boolean {
        return theUser().canShowFavorite
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    /**
     * VISIBLE moves the registry to RESUMED. INVISIBLE or GONE sends pause then stop, which ends
     * at CREATED and makes LiveData observers inactive.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
            View.INVISIBLE, View.GONE -> {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
            else -> {
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching and detaching both set the lifecycle to CREATED, so the LiveData observers
        // stay registered but inactive while the view is detached.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    var eventName: String? = null

    /**
     * A null eventName here is replaced by the default at the first event. The params map is kept
     * by reference and later written into.
     */
    open fun setAnalytics(eventName: String?, params: MutableMap<String, Any?>?) {
        this.eventName = eventName
        analyticsParam = params
    }

    /**
     * Analytics are sent only when both params and context are non-null. The status, folder_id and
     * clickPage_type entries are written into the caller's own map, overwriting earlier values.
     */
    internal fun eventFavorite(context: Context?, params: MutableMap<String, Any?>?, folderId: String?, isFav: Boolean = false) {
        if (params != null && context != null) {
            if (eventName == null) {
                eventName = Mcoursedetails_collect_click
            }
            params.set("status", if (isFav) "收藏" else "取消收藏")
            params.set("folder_id", folderId)
            params.set("clickPage_type", mAnalysisPageName ?: "")
            EventAspect.statisticsEvent(context, eventName, params);
        }
        // Posted after every confirmed change, whether or not analytics were sent.
        EventBus.postEvent("EVENT_FAVORITE_DATA_CHANGED")
    }

    fun setAnalysisPageName(page: String) {
        mAnalysisPageName = page
    }

    /**
     * Called after each confirmed add or remove, with the new state.
     */
    interface IOnFavoriteStateChange {
        fun onFavoriteStateChange(isFavorite: Boolean)
    }
}
