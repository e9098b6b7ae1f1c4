/*
 * Shows a menu dialog for one XstContent taken from the fragment arguments: a share section on top
 * and an action section below, at the bottom of the screen in the light style or on the right edge
 * in the dark style. openMenu packs the content and switches into a Bundle and shows the dialog
 * under FRAG_TAG_MORE. onCreateView inflates either the light or the dark binding, and
 * onViewCreated wraps it in a ViewWrapper and fills two RecyclerViews through MenuItemAdapter. A
 * click goes to onSelectShareMenu or onSelectMenuItem. Receivers registered in onAttach and
 * removed in onDismiss report success events to the host, and LiveData observers mutate the shared
 * bizExtMenus items in place.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nd.android.commons.bus.EventBus
import com.nd.android.commons.bus.EventReceiver
import com.nd.android.xst.theLearning
import com.nd.hy.ele.common.widget.util.FullScreenUtil
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.hmx.lifecycle.viewModels
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.databinding.ItemXstContentInteractMenuBinding
import com.nd.xst.interact.sdk.databinding.XstDialogContentInteractBinding
import com.nd.xst.interact.sdk.databinding.XstDialogContentInteractDarkBinding
import com.nd.xst.interact.sdk.model.AdviceParam
import com.nd.xst.interact.sdk.model.InteractItemCallback
import com.nd.xst.interact.sdk.model.InteractItemExtCallback
import com.nd.xst.interact.sdk.model.ItemData
import com.nd.xst.interact.sdk.model.XstContent
import com.nd.xst.interact.sdk.service.InteractUrl
import com.nd.xst.interact.sdk.utils.NetworkUtil
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import com.nd.xst.interact.sdk.utils.XstShareUtils
import com.nd.xst.interact.sdk.utils.isLand
import com.nd.xst.interact.sdk.utils.diffCallback
import com.nd.xst.interact.sdk.viewmodel.InteractViewModelFactory
import kotlin.math.max
import kotlin.math.min

class ContentInteractDialog : DialogFragment() {

    /**
     * Read lazily from the arguments. When it is null, onViewCreated dismisses with a toast and
     * most handlers return early.
     */
    private val content by lazy { arguments?.getParcelable<XstContent>(ARG_CONTENT) }
    private var updateAssessment: Boolean = false
    /**
     * Set only when the host context implements OperationCallback. It is told in onDismiss and
     * then cleared.
     */
    private var pageCallback: OperationCallback? = null
    /**
     * Set only when the host context implements InteractItemCallback. It receives click and
     * success reports for menu items.
     */
    private var bizCallback: InteractItemCallback? = null
    /**
     * Keyed by event string, so each extra action appears at most once. Observers change these
     * same ItemData instances and then call notifyDataSetChanged rather than submitting a new
     * list.
     */
    private val bizExtMenus = mutableMapOf<String, ItemData>()

    /**
     * Only the assessment model gets the content's useAppId. The praise model gets its app id
     * later through init.
     */
    private val assessmentViewModel: AssessmentDataViewModel by viewModels { InteractViewModelFactory(content?.useAppId) }

    private val praiseViewModel by viewModels<PraiseView.PraiseViewModel> { InteractViewModelFactory() }

    private val viewModel: ContentInteractViewModel by viewModels { InteractViewModelFactory() }

    /**
     * The share adapter sends clicks to onSelectShareMenu and the action adapter sends them to
     * onSelectMenuItem.
     */
    private val shareMenusAdapter: MenuItemAdapter by lazy { MenuItemAdapter(isShareAction = true) }
    private val bizMenuAdapter by lazy { MenuItemAdapter(false) }

    /**
     * Defaults to true when the argument is absent. openMenu always writes it, already combined
     * with the activity's canShare flag.
     */
    private val useShare by lazy { arguments?.getBoolean(ARG_U_SHARE, true) ?: true }
    private val useActions by lazy { arguments?.getBoolean(ARG_U_ACTIONS, true) ?: true }
    // 样式控制
    private val isDark by lazy { arguments?.getBoolean(ARG_DARK, false) ?: false }

    /**
     * Built in onViewCreated, after onCreateView has set the binding that it reads from.
     */
    private var viewWrapper: ViewWrapper? = null

    /**
     * Only one of binding and bindingDark is set, chosen by isDark.
     */
    private var binding: XstDialogContentInteractBinding? = null
    private var bindingDark: XstDialogContentInteractDarkBinding? = null

    /**
     * Reacts only when the posted resId equals this content's resId, and reports the shared advice
     * item to bizCallback as a success.
     */
    private val mAdviceSuccessReceiver = EventReceiver<String> { _, resId ->
        val _content = this.content ?: return@EventReceiver
        if (resId != null && resId == _content.resId) {
            bizCallback?.onSuccessInteractItem(_content, ITEM_DATA_ADVICE, true)
            // 不用刷新数据
        }
    }

    /**
     * pair.first is compared with the resId. On a match it reloads the assessment data and then
     * reports a freshly built assessment item.
     */
    private val assessmentSuccessReceiver = EventReceiver<Pair<String, Int>> { _, pair ->
        val _content = this.content ?: return@EventReceiver
        if (pair.first == _content.resId) {
            assessmentViewModel.updateData()
            bizCallback?.onSuccessInteractItem(_content, genAssessmentItem(isDark), true)
        }

    }

    /**
     * Inflates the dark or light layout depending on isDark. ViewWrapper later reads whichever
     * binding is non-null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (isDark) {
        bindingDark = XstDialogContentInteractDarkBinding.inflate(inflater, container, false)
        bindingDark!!.root
    } else {
        binding = XstDialogContentInteractBinding.inflate(inflater, container, false)
        binding!!.root
    }

    /**
     * Drops the view and callback references. The event receivers are removed in onDismiss
     * instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        bindingDark = null
        viewWrapper = null
        bizCallback = null
    }

    /**
     * Registers both receivers each time the fragment attaches, and onDismiss unregisters them.
     * Host callbacks are picked up only when the context implements the matching interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is OperationCallback){
            pageCallback = context
        }
        if(context is InteractItemCallback){
            bizCallback = context
        }
        EventBus.registerReceiver(
            mAdviceSuccessReceiver,
            "com.nd.xst.content-interact:advice-success"
        )
        EventBus.registerReceiver(assessmentSuccessReceiver, "assessment_submit_success")
    }

    /**
     * Unregisters the receivers, notifies the page callback once and clears it so it is not called
     * again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.unregisterReceiver(mAdviceSuccessReceiver)
        EventBus.unregisterReceiver(assessmentSuccessReceiver)
        pageCallback?.onDismiss()
        pageCallback = null
    }

    /**
     * Uses GONE rather than INVISIBLE so hidden sections take no space. A null view is ignored.
     */
    private fun visToggle(view: View?, isVis: Boolean) {

        view?.visibility = if (isVis) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * True only when resId and resType are both non-null and resType appears in the bizMenus list
     * for "interact_assessment_mine". For example, "x_video" gives true.
     */
    protected fun XstContent.hasAssessmentItem(): Boolean {
        return resId != null
                && resType != null
                && bizMenus["interact_assessment_mine"]?.contains(resType) == true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops before any code below reaches content!!.
        if (content == null) {
            dismiss()
            Toast.makeText(
                context,
                getString(R.string.xst_interact_menu_not_content),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The window stays non-focusable until the dialog is shown. The show listener makes it
        // focusable again and, in dark mode, applies full screen at that point.
        setWindowFocusable(false)
        dialog?.setOnShowListener {
            setWindowFocusable(true)
            if (isDark) {
                FullScreenUtil.setFullScreen(dialog?.window, true)
            }
        }

        // The dark layout has no cancel view, so the cancel listener set further down has no
        // effect there.
        viewWrapper = ViewWrapper()
        // **************** 初始化控件显示
        viewWrapper?.tvMenuTitle?.let { visToggle(it, useShare) }
        viewWrapper?.rvMenuFirst?.let { visToggle(it, useShare) }
        viewWrapper?.rvMenuSecond?.let { visToggle(it, useActions) }
        // The divider shows only when both the share and the action sections are visible.
        viewWrapper?.vwMenuDivider?.let { visToggle(it, useShare and useActions) }

        if (useShare) {
            // Starts with 3 columns. The share observer later resets the span count to fit the
            // loaded channels.
            viewWrapper?.rvMenuFirst?.layoutManager = GridLayoutManager(context, 3)
            viewWrapper?.rvMenuFirst?.adapter = shareMenusAdapter
        }

        if (useActions) {
            // Action order: the content's customItems, then advice, then the bizExtMenus values in
            // insertion order (assessment before praise).
            val items = mutableListOf<ItemData>()
            items.addAll(content!!.customItems)

            // 应用级配置和内容级配置 均开启建议
            if (isAdviceParamEnough() && theLearning().canSuggest && content!!.isShowFeedback) {
                items.add(ITEM_DATA_ADVICE)
            }

            // 显示评估
            if (isScoreParamEnough() && theLearning().canAssessment && content!!.isShowScore) {
                bizExtMenus["interact_assessment_mine"] = genAssessmentItem(isDark)
                // isScoreParamEnough has just confirmed that resId is non-null.
                assessmentViewModel.initData(content!!.resId!!, getScoreResType())
                assessmentViewModel.assessmentData.observe(viewLifecycleOwner) {
                    // Marks the item selected once the user has an assessment. Nothing here clears
                    // the mark.
                    if (it.userAssessment?.isAssess == true) {
                        bizExtMenus["interact_assessment_mine"]?.isSelected = true
                        bizMenuAdapter.notifyDataSetChanged()
                    }
                }
            }

            // Praise is offered only in dark mode and only when customPraiseResId is not blank.
            if (isDark && !content?.customPraiseResId.isNullOrBlank()) {
                bizExtMenus["interact_dialog_praise"] = genPraiseItem()
                praiseViewModel.init(
                    content!!.customPraiseResId!!,
                    content?.useAppId
                )
                praiseViewModel.praiseObs.observe(viewLifecycleOwner) {
                    // it.first drives the selected state, and it.second is the count that is
                    // formatted into the title text.
                    bizExtMenus["interact_dialog_praise"]?.apply {
                        isSelected = it.first
                        titleStr =
                            XstInteractUtil.formatPositiveCount(it.second)
                    }
                    bizMenuAdapter.notifyDataSetChanged()
                }
            }


            // The list is submitted once. Later changes reach the screen only through the in-place
            // mutations and notifyDataSetChanged.
            items.addAll(bizExtMenus.values)

            // 绑定
            viewWrapper?.rvMenuSecond?.apply {
                // Dark mode always uses 3 columns. In light mode, more than 4 items scroll
                // horizontally; otherwise the grid is sized by settingSpanCount, so 2 items give 3
                // spans and 4 items give 4.
                layoutManager = if (isDark) {
                    GridLayoutManager(this@ContentInteractDialog.context, 3)
                } else {
                    if (items.size > 4) {
                        LinearLayoutManager(this@ContentInteractDialog.context, LinearLayoutManager.HORIZONTAL, false)
                    } else {
                        GridLayoutManager(this@ContentInteractDialog.context, settingSpanCount(items.size))
                    }
                }
                adapter = bizMenuAdapter
            }

            bizMenuAdapter.submitList(items)
        }

        viewWrapper?.tvMenuCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 加载三方分享菜单
        viewModel.apply {
            // Each emitted list of channel keys rebuilds the menu: the default IM entry first,
            // then the items of each known key, and unknown keys are skipped. For example,
            // ["shareQQ","shareWeChat"] gives IM, QQ, Qzone and WeChat, 4 items and 4 spans.
            if (useShare) {
                initShareMenu()
                shareItems.observe(viewLifecycleOwner) {
                    val sharItems = mutableListOf<ItemData>()
                    sharItems.addAll(defaultShareChannels)

                    it.forEach { event ->
                        supportShareChannelItems[event]?.let {
                            sharItems.addAll(it)
                        }
                    }

                    val lm = (viewWrapper?.rvMenuFirst?.layoutManager as? GridLayoutManager)
                    lm?.spanCount = settingSpanCount(sharItems.size)

                    shareMenusAdapter.submitList(sharItems)
                }
            }
        }
    }

    /**
     * Adds or clears FLAG_NOT_FOCUSABLE on the dialog window. It does nothing while there is no
     * window.
     */
    private fun setWindowFocusable(isFocusable: Boolean) {
        if (isFocusable) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }


    /**
     * Clamps to the range 3 to 4: 1 gives 3, 4 gives 4 and 6 gives 4.
     */
    private fun settingSpanCount(spanSize: Int) = max(3, min(spanSize, 4))

    /**
     * The login check runs first. The item's event is then mapped to a channel key through
     * shareMapper, and an unmapped event shows a toast with the item title.
     */
    fun onSelectShareMenu(item: ItemData) {
        val ctx = context ?: return
        if (needLoginByToast(ctx, item)) return

        val _content = content ?: return

        shareMapper[item.event]?.let {
            with(XstShareUtils) { _content.shareToChannel(ctx, it) }
        } ?: Toast.makeText(ctx, "暂不支持：${item.title}", Toast.LENGTH_SHORT).show()
    }

    inner class MenuItemAdapter(val isShareAction: Boolean) : ListAdapter<ItemData, MenuViewHolder>(diffCallback()) {

        /**
         * Each click reads the ItemData stored in the view tag and ignores the click when there is
         * none. With autoDismissDialog, the dialog is dismissed before the click is dispatched.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val item = ItemXstContentInteractMenuBinding.inflate(LayoutInflater.from(parent.context))
            item.root.setOnClickListener {
                val data = it.getTag(R.id.xst_interact_panel_menu_id) as? ItemData ?: return@setOnClickListener
                if (content?.autoDismissDialog == true) {
                    dismissAllowingStateLoss()
                }
                if (isShareAction) {
                    onSelectShareMenu(data)
                } else {
                    onSelectMenuItem(data)
                }
            }
            // Dark styling: icons become 40dp squares, share icons lose their background, action
            // icons get the dark background, image level 1 is selected and the title colour is set
            // to light.
            if (isDark) {
                item.ivMenuIcon.resetSize(dp(40f), dp(40f))
                if (isShareAction) {
                    item.ivMenuIcon.background = null
                } else {
                    item.ivMenuIcon.setBackgroundResource(R.drawable.xst_interact_menu_icon_bg_dark)
                }
                item.ivMenuIcon.setImageLevel(1)
                item.tvMenuTitle.setTextColor(parent.context.resources.getColor(R.color.xstTextLight))
            }
            return MenuViewHolder(item)
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val item = getItem(position)
            holder.onBindingView(item)
        }
    }

    /**
     * Rounds to the nearest pixel. With density 3, 40f gives 120.5, which becomes 120. It needs an
     * attached context.
     */
    fun dp(value: Float): Int = (context!!.resources.displayMetrics.density * value + 0.5f).toInt()

    /**
     * Reuses the view's existing layoutParams, so the view must already have them (the adapter
     * calls this on a freshly inflated view).
     */
    fun View.resetSize(width: Int, height: Int) {
        val lp = layoutParams
        lp.width = width
        lp.height = height
        layoutParams = lp
    }

    /**
     * Gives one set of view references over whichever binding is active. It must be built after
     * onCreateView, and tvMenuCancel is null in dark mode.
     */
    inner class ViewWrapper {
        var tvMenuTitle: TextView?
        var rvMenuFirst: RecyclerView?
        var rvMenuSecond: RecyclerView?
        var vwMenuDivider: View?
        var tvMenuCancel: TextView?

        init {
            if (isDark) {
                tvMenuTitle = bindingDark?.tvMenuTitle
                rvMenuFirst = bindingDark?.rvMenuFirst
                rvMenuSecond = bindingDark?.rvMenuSecond
                vwMenuDivider = bindingDark?.vwMenuDivider
                tvMenuCancel = null
            } else {
                tvMenuTitle = binding?.tvMenuTitle
                rvMenuFirst = binding?.rvMenuFirst
                rvMenuSecond = binding?.rvMenuSecond
                vwMenuDivider = binding?.vwMenuDivider
                tvMenuCancel = binding?.tvMenuCancel
            }
        }
    }

    /**
     * Reapplies the window layout on every start.
     */
    override fun onStart() {
        super.onStart()
        dialogLayout()
    }

    /**
     * Dark mode anchors the window at END with full height and content width. Light mode anchors
     * it at the bottom with full width. A transparent window background leaves only the layout's
     * own background visible.
     */
    private fun dialogLayout(){
        dialog?.window?.apply {
            val lp = attributes
            if ( isDark ) {
                lp.gravity = Gravity.END
                attributes = lp
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                lp.gravity = Gravity.BOTTOM
                attributes = lp
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * When an item needs login and the user is not logged in, opens the login dialog page with a
     * message and returns true so the caller stops. It shows no toast itself.
     */
    private fun needLoginByToast(ctx: Context, data: ItemData): Boolean {
        if (data.needLogin && !XstUcManager.isLogin()) {
            AppFactory.instance().iApfPage.goPage(
                ctx,
                "cmp://com.nd.sdp.component.x-cloud-assemble/login_dialog?content=" + ctx.getString(
                    R.string.xst_interact_access_login_content
                )
            )
            return true
        }
        return false
    }

    /**
     * Order: connectivity, login, then event-specific handling. Unless a branch returns early,
     * bizCallback is told about every click, including custom items that match no branch.
     */
    fun onSelectMenuItem(item: ItemData) {
        val ctx = context ?: return
        val _content = content ?: return


        // 检查网络状态
        if (!NetworkUtil.isConnected(ctx)) {
            ToastUtil.showShort(R.string.xst_network_error)
            return
        }

        if (needLoginByToast(ctx, item)) return

        when (item.event) {
            "interact_advice" -> {
                // Once this passes, resId and resType are known to be non-null, and
                // adviceChannelCode or channelCode is present.
                if (!isAdviceParamEnough()) {
                    ToastUtil.showShort(R.string.xst_interact_menu_not_content)
                    return
                }

                // Advice channel code: adviceChannelCode first, then channelCode, then an empty
                // string.
                AdviceParam(
                    resId = _content.resId!!,
                    resType = _content.resType!!,
                    resName = _content.title,
                    channelCode = _content.adviceChannelCode ?: _content.channelCode ?: "",
                    smartLink = _content.webUrl,
                    map = _content.adviceParams?.toMutableMap()
                ).goFeedback(ctx)
            }
            "interact_assessment_mine" -> { // 查看评估统计

                // Opens the assessment dialog on the fragment's manager, using the score type from
                // getScoreResType, then posts "mine_score_from_dialog".
                val fm = fragmentManager ?: return
                if (!isScoreParamEnough()) {
                    ToastUtil.showShort(R.string.xst_interact_menu_not_content)
                    return
                }

                // 评估
                AssessmentMineDialog.openDialog(fm, content!!.resId!!, getScoreResType(), content?.useAppId)

                EventBus.postEvent("mine_score_from_dialog")

                updateAssessment = true
            }
            "interact_dialog_praise" -> {
                // Toggles praise through the view model first, then hands the extended callback
                // the resId ("" when null) and the mIsPraise value read right after the click.
                praiseViewModel.onPraiseClick()
                if(bizCallback is InteractItemExtCallback){
                    (bizCallback as? InteractItemExtCallback)?.onClickCustomPraise(praiseViewModel.mResId?: "",praiseViewModel.mIsPraise )
                }
            }
        }
        bizCallback?.onClickInteractItem(_content, item, true)
    }

    private fun isAdviceParamEnough(): Boolean {
        val cc = content ?: return false
        // listOfNotNull drops nulls, so a size of 3 means all three values exist. A missing
        // channelCode still passes when adviceChannelCode is set.
        return listOfNotNull(cc.resId, cc.resType, cc.adviceChannelCode ?: cc.channelCode).size == 3
    }

    private fun isScoreParamEnough(): Boolean {
        val cc = content ?: return false
        return listOfNotNull(cc.resId, cc.resType).size == 2
    }

    private fun getScoreResType(): String {
        val cc = content ?: return ""
        // Uses scoreBizType first, then resType, then "".
        return cc.scoreBizType ?: cc.resType ?: ""
    }

    fun AdviceParam.goFeedback(context: Context) {
        // The orientation is sent as the ActivityInfo constant rendered as a string.
        val orientation = if (context.isLand) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val urlQuery = mutableMapOf(
            "id" to resId,
            "type" to resType,
            "name" to resName,
            "channel_code" to channelCode,
            "platform" to "Android",
            "ua" to "User-Agent",
            "smartlink" to smartLink.orEmpty(),
            "_maf_android_orientation" to orientation.toString()
        ).apply {
            // Entries from map are written last, so they override default keys with the same name.
            map?.forEach {
                set(it.key, it.value)
            }
        }

        // Builds the URL as the edu H5 host plus "/suggestion". appendQueryParameter encodes each
        // value.
        val urlBuilder = Uri.parse("${InteractUrl.getEduH5Host()}/suggestion").buildUpon()
        urlQuery.forEach {
            urlBuilder.appendQueryParameter(it.key, it.value)
        }
        XstCmpManager.goPage(context, urlBuilder.toString())
    }

    companion object {
        const val FRAG_TAG_MORE = "content_interact_more"

        /**
         * One lazy instance shared by every dialog. It is both the advice menu item and the item
         * reported on advice success.
         */
        internal val ITEM_DATA_ADVICE by lazy {
            ItemData(
                icon = R.drawable.ic_xst_menu_advice_levels,
                title = R.string.xst_interact_advice,
                event = "interact_advice"
            )
        }

        const val SHARE_WC = "wechat"
        const val SHARE_QQ = "qq"
        const val SHARE_QZ = "qzone"
        const val SHARE_IM = "im"

        /**
         * Maps a share event to a channel key. The QQ and WeChat keys match the keys of
         * supportShareChannelItems.
         */
        val shareMapper = mutableMapOf(
            SHARE_IM to "shareIM",
            SHARE_QQ to "shareQQ",
            SHARE_QZ to "shareQzone",
            SHARE_WC to "shareWeChat"
        )

        /**
         * Lists the resTypes that allow the assessment entry, read by hasAssessmentItem.
         */
        private val bizMenus = mutableMapOf(
            "interact_assessment_mine" to listOf(
                "x_class_hour_activity",
                "t_course",
                "o_course",
                "s_course",
                "elite_lesson",
                "x_document",
                "x_image_list",
                "x_video",
                "x_audio_video",
                "x_article",
                "t_news"
            )

        )

        /**
         * Returns a new instance on each call, so the selected state does not carry over between
         * dialogs. Dark mode uses the large selector icon.
         */
        internal fun genAssessmentItem(asDark: Boolean): ItemData{
             return ItemData(
                 icon = if (asDark) R.drawable.ic_xst_menu_assessment_selector_large else R.drawable.ic_xst_menu_assessment,
                 title = R.string.xst_assess_item,
                 event = "interact_assessment_mine",
                 needLogin = true
             ).apply {
                 titleSelected = R.string.xst_assess_item_selected
             }
        }

        /**
         * Title resource 0 with titleStr "0" until the praise observer writes the real count.
         */
        internal fun genPraiseItem():ItemData{
           return ItemData(
               icon = R.drawable.ic_xst_menu_praise_large_selector,
               title = 0,
               event = "interact_dialog_praise",
               needLogin = false
           ).apply {
               titleStr = "0"
           }
        }


        const val ARG_CONTENT = "content"
        const val ARG_U_SHARE = "u_share"
        const val ARG_U_ACTIONS = "u_actions"
        const val ARG_DARK = "dark_mode"

        // 能力入口调用
        fun openShareMenu(fm: FragmentManager, content: XstContent) = openMoreMenu(fm, content, false, false)
        /**
         * openMoreMenu always asks for shares. openShareMenu also turns the actions off.
         */
        fun openMoreMenu(fm: FragmentManager, content: XstContent, showActions: Boolean = true, asDark: Boolean = false) = openMenu(fm, content, true, showActions, asDark)

        // 聚合调用
        internal fun openMenu(fm: FragmentManager, content: XstContent, showShareItem: Boolean = true, showActions: Boolean = true, asDark: Boolean = false) {

            // Only an existing dialog under this tag that is visible blocks opening a new one.
            val curShowing = fm.findFragmentByTag(FRAG_TAG_MORE) as? ContentInteractDialog
            if (curShowing != null && curShowing.isVisible) return

            // Shares appear only when requested and when the activity config allows sharing.
            val shareMenu = showShareItem and theLearning().activityConf.canShare

            val b = Bundle()
            b.putParcelable(ARG_CONTENT, content)
            b.putBoolean(ARG_U_SHARE, shareMenu)
            b.putBoolean(ARG_U_ACTIONS, showActions)
            b.putBoolean(ARG_DARK, asDark)
            val dlg = ContentInteractDialog().apply { arguments = b }
            dlg.show(fm, FRAG_TAG_MORE)
        }

        // 分享区
        val defaultShareChannels = mutableListOf(
            ItemData(
                icon = R.drawable.ic_xst_share_friends_levels,
                title = R.string.xst_interact_share_im,
                event = SHARE_IM,
                needLogin = true
            )
        )

        // 分享渠道 KEY, 根据三方分享插件所支持的渠道
        val supportShareChannelItems = mutableMapOf(
            "shareQQ" to mutableListOf(
                ItemData(
                    icon = R.drawable.ic_xst_share_txqq_levels,
                    title = R.string.xst_interact_share_qq,
                    event = SHARE_QQ,
                    needLogin = false
                ),
                ItemData(
                    icon = R.drawable.ic_xst_share_qzone_levels,
                    title = R.string.xst_interact_share_qzone,
                    event = SHARE_QZ,
                    needLogin = false
                )
            ),
            "shareWeChat" to mutableListOf(
                ItemData(
                    icon = R.drawable.ic_xst_share_wechat,
                    title = R.string.xst_interact_share_wechat,
                    event = SHARE_WC,
                    needLogin = false
                )
            )
        )

        // 业务功能区
        val supportMenuItems = listOf(ITEM_DATA_ADVICE)
    }

}
