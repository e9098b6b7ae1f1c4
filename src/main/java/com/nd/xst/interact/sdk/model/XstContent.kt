/*
 * Describes a piece of content that can be shared or acted on, and opens the interaction menus for
 * it. Callers build an instance with the constructor or one of the two factories. They can then
 * set the display flags and add custom items before calling one of the open methods. With a
 * FragmentActivity the dialog is shown through ContentInteractDialog; any other Context fires an
 * app event carrying this object instead. buildShareParams turns the fields into a string-keyed
 * share map, and buildWithShareParams reads the same keys back into a new instance.
 */
package com.nd.xst.interact.sdk.model

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.xst.interact.sdk.widget.ContentInteractDialog
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class XstContent @JvmOverloads constructor(
    val title: String,
    val content: String? = null,
    val imgUrl: String? = null,
    val webUrl: String? = null,
    val cmpUrl: String? = null,
    val channelCode: String? = null,
    val resId: String? = null,
    val resType: String? = null,
    val shareExtends: String? = null,
    val adviceParams: Map<String, String>? = null,
    /**
     * 收藏的附加参数
     */
    val favExtra: FavExtra? = null
) : Parcelable {

    // 扩展分享字段
    var shareExtraAddition: String? = null

    var scoreBizType: String? = null

    var adviceChannelCode: String? = null

    var useAppId: String? = null

    /**
     * The four isShow flags and autoDismissDialog all default to true, so each of them starts
     * enabled until a caller sets it to false.
     */
    var isShowFav: Boolean = true

    var isShowPraise: Boolean = true

    var isShowScore: Boolean = true

    var isShowFeedback: Boolean = true

    var autoDismissDialog: Boolean = true

    /**
     * Marked to be left out of the Parcel, so this value and customItems exist only on this
     * instance and are not carried across a parcel round trip.
     */
    @IgnoredOnParcel
    internal var customPraiseResId: String? = null

    @IgnoredOnParcel
    internal val customItems = mutableListOf<ItemData>()

    /**
     * Title, content, image, web and component URLs are put even when null. The extra-addition and
     * extends keys are added only when non-blank: for example, shareExtends = "  " adds no
     * shareExtend entry. share_auto_add_appid is always set to false.
     */
    internal fun buildShareParams(): MapScriptable<String, Any> {
        val shareData = MapScriptable<String, Any>().apply {
            put(SHARE_TITLE, title)
            put(SHARE_CONTENT, content)
            put(SHARE_IMAGE_URL, imgUrl)
            put(SHARE_JUMP_WEB_URL, webUrl)
            put(SHARE_JUMP_CMP_URL, cmpUrl)
            if (!shareExtraAddition.isNullOrBlank()) {
                put(SHARE_EXTRA_ADDITION, shareExtraAddition)
            }
            if (!shareExtends.isNullOrBlank()) {
                put(SHARE_EXT, shareExtends)
            }
            put("share_auto_add_appid", false)
        }
        return shareData
    }

    /**
     * 执行分享操作
     */
    fun openShareMenu(context: Context) {
        openMoreMenu(context, false)
    }

    /**
     * With a FragmentActivity the dialog opens directly with isDark false. Any other Context fires
     * EVENT_MORE_MENU through the app event manager, passing this object and a just-share flag
     * equal to !isMore, so a call from openShareMenu sends true.
     */
    private fun openMoreMenu(context: Context, isMore: Boolean = true) {
        if (context is FragmentActivity) {
            openMoreMenu(context, isMore, false)
        } else {
            val manager = AppFactory.instance().iApfEvent
            val data = MapScriptable<String, Any>().apply {
                put(EVENT_ARG_CONTENT, this@XstContent)
                put(EVENT_ARG_JUST_SHARE, !isMore)
            }
            manager.triggerEvent(context, EVENT_MORE_MENU, data)
        }
    }

    /**
     * 显示更多菜单
     */
    @JvmOverloads
    fun openMoreMenu(page: FragmentActivity, isMore: Boolean = true, isDark: Boolean = false) {
        ContentInteractDialog.openMoreMenu(page.supportFragmentManager, this, isMore, isDark)
    }

    /**
     * 覆盖整个交互件菜单
     */
    @JvmOverloads
    fun openInteractMenu(page: FragmentActivity, useShare: Boolean = true, useActions: Boolean = true, isDark: Boolean = false) {
        ContentInteractDialog.openMenu(page.supportFragmentManager, this, useShare, useActions, isDark)
    }

    /**
     * 添加自定义动作
     *
     * @param item action 项
     */
    fun addCustomItem(item: ItemData): XstContent {
        customItems.add(item)
        // Returns this so several items can be chained; items keep insertion order and duplicates
        // are not filtered out.
        return this
    }

    /**
     * 添加自定义点赞动作
     *
     * @param resId 点赞接口对应的 resId
     */
    fun addPraiseItem(resId: String) {
        // Overwrites any earlier value, so only the resId from the last call is kept.
        customPraiseResId = resId
    }

    /**
     * Wraps the item in an ItemDataSender, runs the action with that sender as its receiver, and
     * returns this so calls can be chained.
     */
    internal fun itemDataCollection(item: InteractItem, action: ItemDataSender.() -> Unit): XstContent {
        val sender = ItemDataSender(item)
        action.invoke(sender)
        return this
    }

    @Keep
    inner class ItemDataSender(val item: InteractItem) {

        fun onClick(eventName: String, params: Map<String, Any>) {
            val param = HashMap<String, String>()
            params.forEach { e ->
                param[e.key] = e.value?.toString() ?: ""
            }
        }

        fun onSuccess(eventName: String, params: Map<String, Any>) {
            val param = HashMap<String, String>()
            params.forEach { e ->
                param[e.key] = e.value?.toString() ?: ""
            }
        }

    }

    companion object {
        private const val SHARE_TITLE = "shareTitle"
        private const val SHARE_CONTENT = "shareContent"
        private const val SHARE_IMAGE_URL = "shareImgURL"
        private const val SHARE_IMAGE_RES_ID = "shareImgResId"
        private const val SHARE_JUMP_WEB_URL = "shareJumpWebURL"
        private const val SHARE_JUMP_CMP_URL = "shareJumpCmpURL"
        private const val SHARE_EXT = "shareExtend"

        const val EVENT_MORE_MENU = "xst_interact_menu"
        const val EVENT_SHARE_MENU = "xst_interact_share_menu"
        const val EVENT_ARG_CONTENT = "xst_content"
        const val EVENT_ARG_JUST_SHARE = "xst_just_share"

        const val EVENT_BUS_OPEN_MINE_SCORE_FROM_DIALOG = "mine_score_from_dialog"

        const val EVENT_BUS_ASSESSMENT_SUCCESS = "assessment_submit_success"
        private const val SHARE_EXTRA_ADDITION = "shareExtraAddition"

        const val ITEM_ADVICE = "interact_advice"
        const val ITEM_ASSESSMENT_MIME = "interact_assessment_mine"
        const val ITEM_DIALOG_PRAISE = "interact_dialog_praise"

        @JvmStatic
        fun buildForShare(
            title: String,
            content: String? = null,
            imgUrl: String? = null,
            webUrl: String,
            cmpUrl: String? = null,
            shareExtends: String? = null,
            shareExtraAddition: String? = null
        ): XstContent {
            // The named shareExtends argument skips channelCode, resId and resType, which stay
            // null. shareExtraAddition is not a constructor parameter, so it is set afterwards in
            // apply.
            return XstContent(title, content, imgUrl, webUrl, cmpUrl, shareExtends = shareExtends).apply {
                this.shareExtraAddition = shareExtraAddition
            }
        }

        @JvmStatic
        fun buildWithShareParams(map: MapScriptable<Any, Any>): XstContent {
            // as? turns a missing or non-String value into null, so a title of 42, or no title at
            // all, becomes an empty string. The other fields become null in the same cases.
            val title = map[SHARE_TITLE] as? String ?: ""
            val content = map[SHARE_CONTENT] as? String
            val imageUrl = map[SHARE_IMAGE_URL] as? String
            val webUrl = map[SHARE_JUMP_WEB_URL] as? String
            val cmpUrl = map[SHARE_JUMP_CMP_URL] as? String
            val shareExtend = map[SHARE_EXT] as? String
            // Reads the same keys that buildShareParams writes, so the share fields come back, but
            // share_auto_add_appid is not read.
            val result = XstContent(title, content, imageUrl, webUrl, cmpUrl, shareExtends = shareExtend).apply {
                shareExtraAddition = map[SHARE_EXTRA_ADDITION] as? String
            }
            return result
        }

    }
}
