/*
 * Shows a row of interaction entries for one piece of content (favorite, like, star rating,
 * consult and an optional comment item) and drives the first three through their managers. A host
 * builds it with newInstance, which puts an XstContent and a dark-mode flag into the arguments.
 * The per-content switches on that XstContent, together with global user and learning flags,
 * decide which entries appear. The host then supplies data through initFavorite, initPraise and
 * initAssessment, and the state these set is applied to the view binding when it exists. Queries
 * run off the main thread with RxJava 1, and analytics fire only for the parts whose setAnalytics
 * method was called.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding.view.RxView
import com.nd.android.commons.bus.EventBus
import com.nd.android.commons.bus.EventReceiver
import com.nd.android.xst.theLearning
import com.nd.android.xst.theUser
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xcloud.gbase.XCloudGBase
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.sdp.android.xxue.ui.progress.ProgressLoading
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.frame.util.AppContextUtils
import com.nd.xst.interact.cmp.callback.CollectionCreateCallback
import com.nd.xst.interact.cmp.callback.CollectionListFetchCallback
import com.nd.xst.interact.cmp.callback.FavoritesAddCallBack
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.assessments.AssessmentsManagerImpl
import com.nd.xst.interact.sdk.callback.ContentFragmentListener
import com.nd.xst.interact.sdk.databinding.XstContentInteractPanelBinding
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.favourite.FavouriteManagerImpl
import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.model.ContentFragmentItemData
import com.nd.xst.interact.sdk.model.UserFavDeleteItemVo
import com.nd.xst.interact.sdk.model.XstContent
import com.nd.xst.interact.sdk.model.XstInteractDetail
import com.nd.xst.interact.sdk.praise.PraiseManagerImpl
import com.nd.xst.interact.sdk.utils.AssessmentUtils
import com.nd.xst.interact.sdk.utils.InteractAnalysis
import com.nd.xst.interact.sdk.utils.NetworkUtil
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import com.nd.xst.interact.sdk.viewmodel.CollectionListViewModel

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Open so hosts can subclass; isBizOpenScore, postAssessment, initAssessment and the analytics
 * setters are the overridable points.
 */
open class ContentInteractFragment : Fragment() {

    /**
     * Read lazily from the arguments set by newInstance. The isBizOpen and hide methods
     * dereference it with !!, so the fragment must carry ARG_CONTENT before those run.
     */
    private val content: XstContent? by lazy {
        arguments?.getParcelable(ARG_CONTENT)
    }

    /**
     * Missing arguments or a missing key give false, so the light layout is the default.
     */
    private val isDark: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_DARK) ?: false
    }

    /**
     * Non-null only from onCreateView until onDestroyView; code that may run outside that span
     * reads it through a null check or safe calls.
     */
    private var views: XstContentInteractPanelBinding? = null
    private var favouriteBottomOutDialog: FavouriteBottomOutDialog? = null
    /**
     * Holds the assessment query and post subscriptions so onDestroyView can cancel them. clear()
     * is used rather than unsubscribe(), which keeps the container usable if the view is created
     * again.
     */
    private val mCompositeSubscription = CompositeSubscription()
    private var contentFragmentClickListener: ContentFragmentListener? = null
    private var mListener: AssessmentSimpleRatingBar.OnSubmitSuccessListener? = null
    private var mOnShowDetailDialogListener: AssessmentSimpleRatingBar.OnShowDetailDialogListener? = null
    private var consultListener: OnConsultListener? = null
    /**
     * assId and assType remember what initAssessment received, so a later initAssessmentView can
     * apply it and eventReceiver can match incoming ids against it.
     */
    private var assId: String? = null
    private var assType: String? = null

    var analyticsParamFav: MutableMap<String, Any?>? = null
    var eventNameFav: String? = null

    private var analyticsParamAss: MutableMap<String, Any>? = null
    private var eventNameAss: String? = null

    private var analyticsParamAssDetail: Map<String, Any>? = null
    private var eventNameAssDetail: String? = null

    private var analyticsParamAssMine: Map<String, Any>? = null
    private var eventNameAssMine: String? = null

    /**
     * Becomes true on the first setAssessment call; initAssessmentView uses it to apply an
     * assessment that was given before the view existed exactly once.
     */
    private var hasInitAss = false
    /**
     * Favorite target supplied by initFavorite; favorite clicks are ignored while it is null.
     */
    internal var mFavDetail: XstInteractDetail? = null
    internal var mIsFav: Boolean = false
    internal var mAnalysisPageNameFav: String? = null
    private var mTargetId: String? = null
    private var mAssessment: AssessmentVo? = null
    protected var mIsPraise = false
    /**
     * Like count shown on the praise entry. A tap changes it optimistically by one before the
     * manager call runs.
     */
    private var mCount: Long = 0
    /**
     * Incremented on every like tap; initPraise compares it before and after its load to tell
     * whether the user acted in between.
     */
    private var mTapCount = 0
    var mOnFavoriteStateChange: FavoriteView.IOnFavoriteStateChange? = null
    var mOnPraiseStateChange: PraiseView.IOnPraiseStateChange? = null
    private var mAssessmentDialog: AssessmentDialog? = null
    internal var dialogCreateNewFavorites: FavNameEditDialog? = null
    var eventNamePraise: String? = null
    var analyticsParamPraise: MutableMap<String, Any>? = null

    /**
     * These three are the default event names used when the matching setAnalytics call passed a
     * null name.
     */
    val Mcoursedetails_collect_click = "edu_Platform_collect_click"
    val Mcoursedetails_likes_click = "Mcoursedetails_likes_click"
    val Mcoursedetails_submitStar_click = "Mcoursedetails_submitStar_click"

    /**
     * Payload pair is (assessment id, submitted score). When an "assessment_submit_success" event
     * carries the id this fragment shows, the aggregate is reloaded and the score is logged. For
     * example, with assId "a1", the pair ("a1", 4) reloads and logs star_number 4, while ("b2", 4)
     * is ignored.
     */
    private val eventReceiver = EventReceiver<Pair<String, Int>> { event, any ->
        if (content == null) {
            return@EventReceiver
        }

        when (event) {
            "assessment_submit_success" -> {
                // Copied into locals so the null checks smart-cast and initAssessment receives
                // non-null values.
                val assId = assId
                val assType = assType
                if (assId == null || assType == null || assId != any.first) {
                    return@EventReceiver
                }
                initAssessment(assId, assType)
                eventAssessmentSubmit(any.second)
            }
        }
    }

    /**
     * Both arguments are ignored; the event only triggers the "mine" assessment analytics.
     */
    private val openMineScoreFromDialogReceiver = EventReceiver<String> { _: String?, _: String? ->
        eventShowAssessmentMine()
    }

    /**
     * Each of these four helpers is built once, on first use, with the content's useAppId. If
     * content is absent at that moment, they are built with a null app id.
     */
    internal val mCollectionModel: CollectionListViewModel by lazy {
        CollectionListViewModel(content?.useAppId)
    }

    internal val favManager: FavouriteManagerImpl by lazy {
        FavouriteManagerImpl(content?.useAppId)
    }

    private val praiseManager: PraiseManagerImpl by lazy {
        PraiseManagerImpl(content?.useAppId)
    }


    private val assManager: AssessmentsManagerImpl by lazy {
        AssessmentsManagerImpl(content?.useAppId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = XstContentInteractPanelBinding.inflate(inflater, container, false)
        views = binding
        return binding.root
    }

    fun setContentFragmentListener(listener: ContentFragmentListener) {
        this.contentFragmentClickListener = listener
    }

    /**
     * Cancels pending assessment work and drops the binding. Favorite and like subscriptions are
     * not tracked here; their callbacks reach views only through views?.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeSubscription.clear()
        views = null
    }

    /**
     * The receivers are registered for the attached lifetime, not the view lifetime. An event may
     * therefore arrive while views is null; initAssessment then only records the ids.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.registerReceiver(eventReceiver, "assessment_submit_success")
        EventBus.registerReceiver(openMineScoreFromDialogReceiver, "mine_score_from_dialog")
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.unregisterReceiver(eventReceiver)
        EventBus.unregisterReceiver(openMineScoreFromDialogReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no entry is enabled, the whole root is hidden and none of the click wiring below is
        // set up.
        if (isAllFuncClose()) {
            val clRoot = requireView().findViewById<ConstraintLayout>(R.id.cl_root)
            clRoot.visibility = View.GONE
            return
        }

        val context = context ?: return
        val views = views ?: return
        // The bar only displays the average; rating is done through the dialogs.
        views.rbStar.setIsIndicator(true)

        // Each switch either wires the entry or hides it. The hide methods also clear the flag on
        // content, so later init calls for that part return early.
        if (isBizOpenFavorite()) {
            initFavView(context, views.tvItemFav)
        } else {
            hideFavView()
        }
        if (isBizOpenLike()) {
            initPraiseView(context, views.tvItemPraise)
        } else {
            hidePraiseView()
        }
        if (isBizOpenScore()) {
            initAssessmentView(views.vwAssessmentArea)
        } else {
            hideScoreView()
        }
        showConsultView()
        showCommentView()
        // Runs last so the dark drawables replace the ones set by the layout. The comment entry is
        // styled separately in showCommentView.
        if (isDark) {
            darkMode()
        }
    }

    /**
     * Recolors the background, the score text and four entries, and swaps their top drawables for
     * the dark selectors. The comment entry is not handled here.
     */
    private fun darkMode() {
        val views = views ?: return
        views.root.background = ColorDrawable(Color.BLACK)
        val color = darkTextColor
        views.tvScoreValue.setTextColor(color)
        views.tvItemFav.setTextColor(color)
        views.tvItemFav.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xst_interact_fav_dark_selector, 0, 0)
        views.tvItemPraise.setTextColor(color)
        views.tvItemPraise.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xst_interact_praise_dark_selector, 0, 0)
        views.tvItemAssessment.setTextColor(color)
        views.tvItemAssessment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xst_interact_assess_dark_selector, 0, 0)
        views.tvItemConsult.apply {
            setTextColor(color)
            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xst_interact_consult_dark, 0, 0)
        }
    }

    /**
     * Resolved from the application context on every access, so it works even when the fragment's
     * own context is unavailable.
     */
    private val darkTextColor
        get() = AppContextUtils.getContext().resources.getColor(R.color.xstTextTipsOrDisable)

    /**
     * Returns true when the user is not logged in, after opening the login dialog page with a
     * prompt text; callers stop on true. If the global context is missing, the prompt text is
     * empty.
     */
    private fun toastWhenNotLogin(): Boolean {
        var login = XstUcManager.isLogin();
        if (login) {
            return false;
        }
        val contentStr = XCloudGBase.gContext?.getString(R.string.xst_assess_login_content) ?: ""
        AppFactory.instance().iApfPage.goPage(context, "cmp://com.nd.sdp.component.x-cloud-assemble/login_dialog?content=$contentStr")
        return true;
    }

    /* FAV START */

    private fun isBizOpenFavorite() = theUser().canShowFavorite && (content!!.isShowFav)

    /**
     * Clears the content switch as well as hiding the entry. isAllFuncClose and initFavorite then
     * treat favorites as off.
     */
    @Deprecated(message = "直接XstContent设置开关即可", replaceWith = ReplaceWith(""))
    fun hideFavView() {
        content!!.isShowFav = false
        views?.tvItemFav?.visibility = View.GONE
    }

    /**
     * Clicks are throttled to one per 500 ms. Each accepted click passes through three guards in
     * order: favorite data loaded, network connected, user logged in. If already favorited, the
     * item is removed. Otherwise the user's folders are fetched, and the item is either added
     * directly or the folder picker is shown.
     */
    private fun initFavView(context: Context, view: View) {
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            if (mFavDetail == null) {
                return@subscribe
            }
            if (!NetworkUtil.isConnected(context)) {
                ToastUtil.showShort(R.string.xst_network_error)
                return@subscribe
            }

            if (toastWhenNotLogin()) {
                return@subscribe
            }

            InteractAnalysis.onClickFavEntry()
            if (mIsFav) {
                // mIsFav flips only on success, so a failed removal leaves the entry selected and
                // shows a network toast.
                favManager.onNegativeObservable(
                    listOf(
                        UserFavDeleteItemVo(
                            mFavDetail!!.targetId,
                            mFavDetail!!.resType
                        )
                    ), mFavDetail!!.targetType
                )?.subscribe({
                    mIsFav = !mIsFav
                    settingFavViewStatus(mIsFav)
                    ToastUtil.showShort(R.string.xst_interact_cancel_favourite)
                    mOnFavoriteStateChange?.onFavoriteStateChange(mIsFav)
                    eventFavorite(context, analyticsParamFav, mFavDetail!!.collection_id, mIsFav)
                }, {
                    ToastUtil.showShort(R.string.xst_network_error)
                })
            } else {
                mCollectionModel.fetchCollectionList(object : CollectionListFetchCallback {
                    override fun onData(it: List<XstCollectionItemModel>) {
                        // With zero or one folder there is nothing to choose, so the item is added
                        // under the fixed collection id below. With two or more folders the picker
                        // opens instead.
                        if (it.size <= 1) {
                            mFavDetail!!.collection_id = "00000000-0000-0000-0000-000000000000"
                            favManager.onPositiveObserve(mFavDetail!!).subscribe({
                                mIsFav = !mIsFav
                                settingFavViewStatus(mIsFav)
                                ToastUtil.showShort(R.string.xst_interact_favourite)
                                mOnFavoriteStateChange?.onFavoriteStateChange(mIsFav)
                                eventFavorite(context, analyticsParamFav, mFavDetail!!.collection_id, mIsFav)
                            }, {
                                // On failure the stored folder id is reset to empty and mIsFav
                                // stays unchanged, so the entry keeps showing "not favorited".
                                mFavDetail!!.collection_id = ""
                            })
                        } else {
                            showFavouriteBottomOutDialog(it)
                        }
                    }
                })
            }
        }, {})
    }

    /**
     * 就算不点击也请在initView时调用初始状态
     */
    fun initFavorite(data: XstInteractDetail) {
        if (!isBizOpenFavorite()) {
            return
        }

        data.appId = data.appId ?: content?.useAppId
        mFavDetail = data
        Observable.defer {
            val isFav = favManager.isPositive(mFavDetail!!.targetId, mFavDetail!!.resType, mFavDetail!!.targetType)
            if (isFav) {
                val model = XstInteractDbUtil.queryInteractItem(
                    mFavDetail!!.targetId,
                    favManager.bizUid,
                    favManager.getInteractType(),
                    favManager.appId
                )
                if (model != null) {
                    mFavDetail!!.collection_id = model.collection_id
                }
            }
            mCollectionModel.fetchCollectionListSync(false)
            Observable.just(isFav)
        }.compose(SchedulersCompat.applyIoSchedulers())
            .subscribe({
                // Overwrites mIsFav with the stored state. A click that landed before this result
                // is not guarded against here, unlike the like count.
                mIsFav = it
                settingFavViewStatus(it)
            }, {})
        mCollectionModel.collectionList.observe(this) {
            favouriteBottomOutDialog?.setData(it)
        }
    }

    /**
     * The selected state drives the icon selector, and the label switches between the two favorite
     * strings.
     */
    internal fun settingFavViewStatus(isFav: Boolean) {
        views?.tvItemFav?.isSelected = isFav
        views?.tvItemFav?.setText(
            if (isFav) R.string.xst_favorites_item_selected else R.string.xst_favorites_item
        )
    }

    /**
     * Builds the folder picker once and reuses it. Passing null reopens it with the data it
     * already holds; the LiveData observer in initFavorite also updates it. It is anchored to the
     * favorite entry and does nothing without a view.
     */
    fun showFavouriteBottomOutDialog(data: List<XstCollectionItemModel>?) {
        if (views == null) {
            return
        }
        if (favouriteBottomOutDialog == null) {
            favouriteBottomOutDialog = FavouriteBottomOutDialog(object :
                FavoritesAddCallBack {
                override fun onCreate() {
                    this@ContentInteractFragment.mAnalysisPageNameFav?.let {
                        InteractAnalysis.onCreateFolderEntry(it)
                    }

                    // Creating is refused at 99 or more folders; an unknown list (null) does not
                    // block it.
                    if (mCollectionModel.collectionList.value != null
                        && mCollectionModel.collectionList.value!!.size >= 99
                    ) {
                        ToastUtil.showShort(R.string.xst_create_new_favorites_out_of_num)
                        return
                    }
                    showDialogCreateNewFavorites()
                }

                override fun onCancel() {
                    favouriteBottomOutDialog?.dismiss()
                }

                // Picking a folder sets it as the target and adds the item. The picker closes at
                // once without waiting for the result; a failure clears the folder id again.
                override fun onAdd(item: XstCollectionItemModel) {
                    mFavDetail!!.collection_id = item.collection_id
                    favManager.onPositiveObserve(mFavDetail!!).subscribe({
                        mIsFav = !mIsFav
                        settingFavViewStatus(mIsFav)
                        ToastUtil.showShort(R.string.xst_interact_favourite)
                        mOnFavoriteStateChange?.onFavoriteStateChange(mIsFav)
                        eventFavorite(context, analyticsParamFav, mFavDetail!!.collection_id, mIsFav)
                    }, {
                        mFavDetail!!.collection_id = ""
                    })
                    favouriteBottomOutDialog?.dismiss()
                }
            })
            // Dismissal forgets the picker only when no name dialog is open.
            // showDialogCreateNewFavorites assigns dialogCreateNewFavorites before dismissing the
            // picker, so the same instance survives. The name dialog's dismiss listener then
            // reopens it.
            favouriteBottomOutDialog!!.dismissListener {
                if (dialogCreateNewFavorites == null) {
                    favouriteBottomOutDialog = null
                }
            }
        }

        if (data != null) {
            favouriteBottomOutDialog?.setData(data)
        }
        favouriteBottomOutDialog?.show(views!!.tvItemFav)
    }

    /**
     * Uses the favorite entry's window token because the name dialog's edit text is not kept;
     * without a view it does nothing.
     */
    open fun hideSoftInput() {
        val context = context ?: return
        val token = views?.tvItemFav?.windowToken ?: return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Shows the name dialog in place of the picker. When the name dialog closes for any reason,
     * the keyboard is hidden, the reference is cleared and the picker is shown again.
     */
    fun showDialogCreateNewFavorites() {
        val context = context ?: return
        val editText = FavoritesNameEditText(context)
        dialogCreateNewFavorites = FavNameEditDialog.Builder(context)
            .title(R.string.xst_favorites_info)
            .customView(editText)
            .negativeText(R.string.xst_create_new_favorites_cancel)
            .positiveText(R.string.xst_create_new_favorites_comfirm)
            .negativeColor(resources.getColor(R.color.xst_fav_name_edit_dialog_cancel))
            .positiveColor(resources.getColor(R.color.xst_fav_name_edit_dialog_confirm))
            .dismissListener {
                hideSoftInput()
                dialogCreateNewFavorites = null
                showFavouriteBottomOutDialog(null)
            }
            .setAutoDismiss(false) // 非自动消失 避免输入为空时消失
            .onPositive { _, _ ->
                val name = editText.getFavoritesEtName().trim()
                // The text is trimmed first, so a name of only spaces counts as empty and the
                // dialog stays open with a hint.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(R.string.xst_create_new_favorites_fill_tip)
                } else {
                    mCollectionModel.createCollection(name, object : CollectionCreateCallback {
                        override fun onSuccess(item: XstCollectionItemModel) {
                            InteractAnalysis.onCreateFolderSuccess(
                                item.collection_id, item.name,
                                mAnalysisPageNameFav ?: ""
                            )
                            ToastUtil.showShort(R.string.xst_create_new_favorites_success)
                        }

                        override fun onFail(e: Exception) {}
                    })
                    // Closes right after starting the request. Success only logs and toasts, and
                    // failure is silent here.
                    dialogCreateNewFavorites?.dismiss()
                }
            }
            .onNegative { _, _ ->
                dialogCreateNewFavorites?.dismiss()
            }
            .build()

        favouriteBottomOutDialog?.dismiss()
        dialogCreateNewFavorites?.show()
    }

    /**
     * 不调用则不触发相应事件
     */
    open fun setAnalyticsFav(eventName: String?, params: MutableMap<String, Any?>?) {
        this.eventNameFav = eventName
        this.analyticsParamFav = params
    }

    /**
     * Sends analytics only when params were supplied and a context exists. The status label,
     * folder id and page name are written into the caller's own map before sending. The
     * data-changed bus event is posted on every call, with or without analytics.
     */
    internal fun eventFavorite(context: Context?, params: MutableMap<String, Any?>?, folderId: String?, isFav: Boolean = false) {
        params?.let {
            if (context != null) {
                // The default name is stored back into eventNameFav, so it sticks for later calls.
                if (eventNameFav == null) {
                    eventNameFav = Mcoursedetails_collect_click
                }
                it["status"] = if (isFav) "收藏" else "取消收藏"
                it["folder_id"] = folderId
                it["clickPage_type"] = mAnalysisPageNameFav ?: ""
                EventAspect.statisticsEvent(context, eventNameFav, it)
            }
        }
        EventBus.postEvent("EVENT_FAVORITE_DATA_CHANGED")
    }

    fun setAnalysisPageNameFav(analysisPageNameFav: String) {
        this.mAnalysisPageNameFav = analysisPageNameFav
    }
    /* FAV FINISH */

    /* PRAISE START */
    private fun isBizOpenLike() = theLearning().canLike && (content!!.isShowPraise)

    /**
     * Like hideFavView: it turns off the content switch so initPraise and initPraiseView treat
     * likes as off.
     */
    @Deprecated(message = "直接XstContent设置开关即可", replaceWith = ReplaceWith(""))
    fun hidePraiseView() {
        content!!.isShowPraise = false
        views?.tvItemPraise?.visibility = View.GONE
    }

    /**
     * Records the target so clicks are accepted, then loads whether the user likes it and the
     * total count.
     */
    fun initPraise(targetId: String) {
        if (!isBizOpenLike()) {
            return
        }
        mTargetId = targetId
        val tapsAtLoad = mTapCount
        Observable.defer {
            // The state and count are read on the IO thread and taken on the main thread, unless a
            // tap has changed them meanwhile.
            Observable.just(praiseManager.isPositive(targetId) to praiseManager.getPositiveCount(targetId))
        }.compose(SchedulersCompat.applyIoSchedulers())
            .subscribe({
                // Example: a load starts with mTapCount 0, and the user taps once before it
                // returns, making mTapCount 1. The loaded values are then dropped, so the tap's
                // optimistic state and count stay on screen.
                if (tapsAtLoad == mTapCount) {
                    mIsPraise = it.first
                    mCount = it.second
                    updateView()
                }
            }, {})
    }

    /**
     * Shows the current values immediately; before initPraise returns, these are unliked with a
     * count of 0.
     */
    private fun initPraiseView(context: Context, view: View) {
        if (!isBizOpenLike()) {
            view.visibility = View.GONE
            return
        }
        updateView()

        // Throttled to one click per 500 ms; clicks before initPraise set a target are ignored.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            if (mTargetId == null) {
                return@subscribe
            }
            mTapCount++
            mIsPraise = !mIsPraise
            // The update is optimistic. For example, an unliked item with count 5 becomes liked
            // with 6, and a second tap returns it to unliked with 5. The manager call below runs
            // without waiting for a result, and the UI is not rolled back here.
            mCount += if (mIsPraise) 1 else -1

            updateView()
            if (!mIsPraise) { // delete
                praiseManager.onNegative(mTargetId!!)
            } else { // add
                praiseManager.onPositive(mTargetId!!)
            }
            mOnPraiseStateChange?.onPraiseStateChange(mIsPraise)

            // Notifies app listeners first with the new state and count, then sends analytics when
            // configured.
            eventPraiseChanged()
            eventPraise(context, analyticsParamPraise, mIsPraise)
        }, {})
    }

    /**
     * Count text comes from XstInteractUtil.formatPositiveCount; the selected state drives the
     * liked icon.
     */
    private fun updateView() {
        views?.tvItemPraise?.apply {
            text = XstInteractUtil.formatPositiveCount(mCount)
            isSelected = mIsPraise
        }
    }

    /**
     * 不调用则不触发相应事件
     */
    open fun setAnalyticsPraise(eventName: String?, params: MutableMap<String, Any>?) {
        this.eventNamePraise = eventName
        this.analyticsParamPraise = params
    }

    /**
     * Only sent when params and a context exist. The status label is written into the caller's
     * map, and the default event name sticks once filled in.
     */
    private fun eventPraise(context: Context?, params: MutableMap<String, Any>?, isPraise: Boolean = false) {
        params?.let {
            if (context != null) {
                if (eventNamePraise == null) {
                    eventNamePraise = Mcoursedetails_likes_click
                }
                it["status"] = if (isPraise) "点赞" else "取消点赞"
                EventAspect.statisticsEvent(context, eventNamePraise, it)
            }
        }
    }

    /**
     * Fires asynchronously a like or unlike completion event carrying the resource id and the
     * count after the tap.
     */
    private fun eventPraiseChanged() {
        val data = MapScriptable<String, Any?>()
        data.put("resourceId", mTargetId)
        data.put("count", mCount)
        AppFactory.instance().getIApfEvent().triggerEventAsync(
            context,
            if (mIsPraise) "event_xst_like_completion" else "event_xst_unlike_completion",
            data
        )
    }
    /* PRAISE FINISH */

    /* ASSESS START */

    private fun initAssessmentView(view: View) {
        // Tapping the score area opens the statistics dialog; that dialog opens only after an
        // assessment has been loaded.
        view.setOnClickListener {
            showAssessmentDetailDialog()
        }

        // reset score and star when init
        bindAssessment(AssessmentVo())

        // set default assessment if is already init ass (before initAssessmentView invoke)
        if (!hasInitAss && assId != null && assType != null) {
            // Handles initAssessment having run while the view was absent: the stored ids are
            // applied now, exactly once.
            setAssessment(assId, assType)
        }
    }

    /**
     * Stores the ids even without a view, so initAssessmentView or a later event can use them.
     * With a view present they are applied at once.
     */
    open fun initAssessment(assessmentId: String?, assessmentType: String?) {
        assId = assessmentId
        assType = assessmentType

        if (views == null) {
            return
        }
        setAssessment(assessmentId, assessmentType)
    }

    /**
     * With score enabled, this wires the "my rating" entry when ids and a fragment manager exist,
     * then queries the aggregate on the IO thread and binds it on the main thread. A null id makes
     * the query throw inside the try, so it ends in the error log.
     */
    private fun setAssessment(assessmentId: String?, assessmentType: String?) {
        hasInitAss = true

        if (!isBizOpenScore()) {
            return
        }
        if (assessmentId != null && assessmentType != null) {
            val fm = fragmentManager
            if (fm != null) {
                views?.tvItemAssessment?.setOnClickListener {
                    if (toastWhenNotLogin()) {
                        return@setOnClickListener
                    }

                    AssessmentMineDialog.openDialog(fm, assessmentId, assessmentType, content?.useAppId)
                    eventShowAssessmentMine()
                }
            }
        }

        // The exception is delivered as onError only while someone is still subscribed, so a query
        // that fails after onDestroyView cleared the subscription is dropped.
        val sub = Observable.create<AssessmentVo> { subscriber ->
            try {
                val item = assManager.getAssessments(assessmentId!!, assessmentType!!)
                subscriber.onNext(item)
                Log.d("AssessmentRatingBar", "Query assessment onNext.")
            } catch (e: Exception) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("AssessmentRatingBar", "Query assessment success.")
                mAssessment = it
                bindAssessment(it)
            }, {
                Log.e(
                    "AssessmentRatingBar",
                    """
                Query assessment error. 
                ${Log.getStackTraceString(it)}
                """.trimIndent()
                )
            })
        mCompositeSubscription.add(sub)
    }


    /**
     * Shows the average of the item scores as text and stars, and marks the entry selected when
     * the user's own assessment says so. A missing userAssessment counts as not assessed. Requires
     * an attached context.
     */
    private fun bindAssessment(item: AssessmentVo?) {
        item ?: return
        val avgScore = AssessmentUtils.getScoreAverage(item.items)
        val views = views
        views?.tvScoreValue?.text = context!!.getString(R.string.xst_assess_score_simple, avgScore.toString())
        views?.rbStar?.rating = avgScore
        val assess = item.userAssessment?.isAssess ?: false
        views?.tvItemAssessment?.isSelected = assess
        views?.tvItemAssessment?.setText(
            if (assess) R.string.xst_assess_item_selected else R.string.xst_assess_item
        )
    }

    /**
     * Does nothing until a query has filled mAssessment and the ids are known.
     */
    private fun showAssessmentDetailDialog() {
        if (mAssessment == null || assId == null || assType == null) {
            return
        }
        val fm = fragmentManager ?: return
        AssessmentStatDialog.openDialog(fm, assId!!, assType!!, content?.useAppId)
        eventShowAssessmentDetail()

        mOnShowDetailDialogListener?.onShowDialog(mAssessment)
    }

    /**
     * Posts the user's rating and then re-reads the aggregate, both on the IO thread. The rating
     * is truncated to an Int, so 3.5 is sent as 3 and logged as star_number 3. It requires a
     * loaded mAssessment. The loading indicator is hidden on both the success and the error path.
     */
    open fun postAssessment(rating: Float) {
        val fm = fragmentManager ?: return
        ProgressLoading.show(fm)
        val uid = XstUcManager.getCurrentUid()
        val id = mAssessment!!.id
        val type = mAssessment!!.type
        val sub = Observable.create<AssessmentVo> { subscriber ->
            try {
                assManager.postUserAssessments(uid, id!!, type!!, rating.toInt())
                val item = assManager.getAssessments(id, type!!)
                subscriber.onNext(item)
            } catch (e: Exception) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onError(e)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ProgressLoading.hide(fm)
                Log.d("AssessmentRatingBar", "Post assessment success.")
                mAssessment = it
                bindAssessment(it)
                mAssessmentDialog?.refreshAssessment(it, it?.userAssessment)
                Toast.makeText(context, R.string.xst_assess_success, Toast.LENGTH_SHORT)
                    .show()
                mListener?.onSuccess(it)
                eventAssessmentSubmit(rating.toInt())
            }, {
                ProgressLoading.hide(fm)
                Toast.makeText(context, R.string.xst_assess_fail, Toast.LENGTH_SHORT).show()
                Log.e(
                    "AssessmentRatingBar",
                    """
                    Post assessment error. 
                    ${Log.getStackTraceString(it)}
                    """.trimIndent()
                )
            })
        mCompositeSubscription.add(sub)
    }

    /**
     * Open and protected so a subclass can change when scoring shows; the base version needs both
     * the learning flag and the content switch.
     */
    protected open fun isBizOpenScore(): Boolean = theLearning().canAssessment && content!!.isShowScore

    /**
     * Clears the content switch and hides both the score group and the "my rating" entry.
     */
    @Deprecated(message = "直接XstContent设置开关即可", replaceWith = ReplaceWith(""))
    fun hideScoreView() {
        content!!.isShowScore = false
        views?.groupScore?.visibility = View.GONE
        views?.tvItemAssessment?.visibility = View.GONE
    }

    open fun setOnSubmitSuccessListener(listener: AssessmentSimpleRatingBar.OnSubmitSuccessListener?) {
        mListener = listener
    }

    open fun setOnShowDetailDialogListener(listener: AssessmentSimpleRatingBar.OnShowDetailDialogListener?) {
        this.mOnShowDetailDialogListener = listener
    }

    /**
     * 不调用则不触发相应事件
     */
    open fun setAnalyticsAss(eventName: String?, params: MutableMap<String, Any>?) {
        this.eventNameAss = eventName
        this.analyticsParamAss = params
    }

    /**
     * 不调用则不触发相应事件
     */
    open fun setAnalytics4ShowDetailAss(eventName: String?, params: Map<String, Any>?) {
        this.eventNameAssDetail = eventName
        this.analyticsParamAssDetail = params
    }

    /**
     * 不调用则不触发相应事件
     */
    open fun setAnalytics4ShowMineAss(eventName: String?, params: Map<String, Any>?) {
        this.eventNameAssMine = eventName
        this.analyticsParamAssMine = params
    }

    /**
     * Writes the score into the caller's map under star_number, and fills in the default event
     * name when none was given.
     */
    private fun eventAssessmentSubmit(score: Int) {
        analyticsParamAss?.let {
            if (context != null) {
                if (eventNameAss == null) {
                    eventNameAss = Mcoursedetails_submitStar_click
                }
                it["star_number"] = score
                EventAspect.statisticsEvent(context, eventNameAss, it)
            }
        }
    }

    /**
     * Unlike the submit event, no default name is filled in here or in eventShowAssessmentMine;
     * the stored name is passed as it is.
     */
    private fun eventShowAssessmentDetail() {
        analyticsParamAssDetail?.let {
            if (context != null) {
                EventAspect.statisticsEvent(context, eventNameAssDetail, it)
            }
        }
    }

    private fun eventShowAssessmentMine() {
        analyticsParamAssMine?.let {
            if (context != null) {
                EventAspect.statisticsEvent(context, eventNameAssMine, it)
            }
        }
    }
    /* ASSESS FINISH */

    protected fun isAllFuncClose(): Boolean {
        return !isBizOpenFavorite()
                && !isBizOpenLike()
                && !isBizOpenScore()
                && consultListener == null
    }

    /* CONSULT START */
    fun addCustomConsult(consultListener: OnConsultListener) {
        // Refreshes the view at once when it exists; otherwise onViewCreated shows the entry
        // later.
        this.consultListener = consultListener
        this.showConsultView()
    }

    /* CONSULT FINISH */

    /* COMMENT START */
    fun addCustomComment(bizType: String, title: String) {
        // Holds the label, the business type and both icons, so showCommentView can pick the icon
        // for the current mode and pass the item back on click.
        commentData = ContentFragmentItemData(
            bizType,
            title,
            R.drawable.ic_xst_interact_comment,
            R.drawable.ic_xst_interact_comment_dark,
        )
        this.showCommentView()
    }

    /**
     * Visibility follows the presence of a listener; the click goes straight to it.
     */
    private fun showConsultView() {
        val v = views
        v?.tvItemConsult?.visibility = if (consultListener != null) View.VISIBLE else View.GONE
        val listener = consultListener
        if (listener != null) {
            v?.tvItemConsult?.setOnClickListener { listener.onClickConsult() }
        }
    }
    private var commentData: ContentFragmentItemData? = null

    /**
     * The visibility is set before the early returns so a missing commentData hides the entry.
     * Dark text and the dark icon are applied here because darkMode leaves this entry alone.
     */
    private fun showCommentView() {
        val v = views
        v?.tvItemComment?.visibility = if (commentData != null) View.VISIBLE else View.GONE
        commentData ?: return
        v ?: return

        val data = commentData!!
        v.tvItemComment.apply {
            text = data.title
            if (isDark) {
                setTextColor(darkTextColor)
            }
            val icon = if (isDark) data.darkIcon else data.icon
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(AppContextUtils.getContext(), icon),
                null,
                null
            )
            // The click hands the item data to the listener registered through
            // setContentFragmentListener, if any.
            setOnClickListener { contentFragmentClickListener?.onContentFragmentItemClick(data) }
        }
    }
    /* COMMENT FINISH */

    interface OnConsultListener {
        fun onClickConsult()
    }

    /**
     * The keys below are shared by newInstance and the lazy argument readers.
     */
    companion object {
        const val ARG_CONTENT = "content"
        const val ARG_IS_DARK = "is_dark"
        /**
         * JvmStatic and JvmOverloads give Java callers a static newInstance(content) that uses the
         * default light mode.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(content: XstContent, isDark: Boolean = false): ContentInteractFragment {
            val args = Bundle()
            args.putParcelable(ARG_CONTENT, content)
            args.putBoolean(ARG_IS_DARK, isDark)
            val fragment = ContentInteractFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
