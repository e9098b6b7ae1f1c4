/*
 * Builds the text for the agreement prompt and routes taps on agreement names. getAcceptLanguage
 * maps the device locale to the language code the agreement service expects.
 * spanAgreementDialogMsg colors the whole message, then finds each agreement name in it and layers
 * a colored clickable span over that name. A tap on a name first calls the caller's Action1 with
 * the name. It then opens NdUcProtocolActivity with the agreement's content URL.
 */
package com.nd.sdp.uc.agreement.utlis

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import com.nd.sdp.uc.agreement.NdUcProtocolActivity
import com.nd.sdp.uc.agreement.R
import com.nd.sdp.uc.agreement.view.NdUcCustomClickableSpan
import com.nd.uc.account.bean.Agreement
import java.util.Locale
import kotlin.jvm.JvmStatic
import rx.functions.Action1

object NdUcCommonUtils {
    private val TAG = NdUcCommonUtils::class.java.simpleName

    @JvmStatic
    fun getAppName(context: Context): String {
        // A labelRes of 0 means the app has no label resource, so an empty name is returned
        // instead of calling getString.
        var appName = ""
        val resId = context.applicationInfo.labelRes
        if (resId == 0) {
            appName = ""
        } else {
            appName = context.getString(resId)
        }
        return appName
    }


    /**
     *  获取App语言类型
     */
    fun getAppLanguage(): String {
        // Reads the default locale on every call, so a locale change takes effect at once; for
        // example zh_TW gives "zh-TW".
        return getAcceptLanguage(Locale.getDefault().language, Locale.getDefault().country)
    }


    /**
     * 负责底层协议的支持
     * @return  中文返回 zh-国家（如 zh-CN），印度尼西亚语（in）返回 id，泰语返回 th，其余返回原语言码
     */
    fun getAcceptLanguage(lang: String, country: String): String {
        // Examples: ("zh","CN") gives "zh-CN", ("in","ID") gives "id", and ("en","US") gives "en"
        // because the country is dropped for non-Chinese languages.
        var acceptLang = ""
        if ("zh" == lang) {
            acceptLang = "zh-$country"
        } else if ("in" == lang) {
            acceptLang = "id" //印度尼西亚语
        } else if ("th" == lang) { //泰语ISO639 v2：tha；v1：th；v1-BCP47：th
            acceptLang = "th"
        } else {
            acceptLang =
                lang
        }
        return acceptLang
    }


    fun getAgreementDetailNames(
        context: Context,
        agreementDetails: List<Agreement.AgreementDetail>
    ): String {
        val sb = StringBuilder()
        // Exactly two names are joined with the localized "and" string. Any other count, including
        // zero or one, goes to the comma joiner, so an empty list yields "".
        if (agreementDetails.size == 2) {
            sb.append(agreementDetails[0].agName)
            sb.append(context.resources.getString(R.string.nduc_agreement_and))
            sb.append(agreementDetails[1].agName)
        } else {
            spanAgreementNames(context,sb, agreementDetails)
        }
        return sb.toString()
    }


    private fun spanAgreementNames(
        context: Context,
        sb: StringBuilder,
        agreementlist: List<Agreement.AgreementDetail>
    ) {
        val selectSize = agreementlist.size
        val comma = context.resources.getString(R.string.nduc_agreement_comma)
        for (i in 0 until selectSize) {
            val agreementDetail = agreementlist[i]
            // Entries that are null or have empty names are skipped. The comma is added only when
            // text is already present, so the result never starts with a separator.
            if (agreementDetail == null || TextUtils.isEmpty(agreementDetail.agName)) {
                Log.w(TAG, "该条协议详情数据为空！")
                continue
            }
            if (sb.isNotEmpty()) {
                sb.append(comma)
            }
            sb.append(agreementDetail.agName)
        }
    }


    /**
     * 下面是设置用户会话协议Dialog的Msg
     */
    fun spanAgreementDialogMsg(
        context: Context,
        agreement: Agreement,
        msg: String?,
        onAgreementClick: Action1<String>?
    ): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(msg ?: "")
        // The title color covers the whole message first, with no click handler; the name spans
        // added later sit on top of it.
        spanWithColorAndListener(
            builder,
            0,
            builder.length, context.resources.getColor(R.color.nduc_agreement_text_title),
            null
        )
        val items: List<Agreement.AgreementDetail> = agreement.getItems()
        addColorAndListenerOnAgreementNames(context,builder, items, onAgreementClick)

        return builder
    }

    private fun addColorAndListenerOnAgreementNames(
        context: Context,
        builder: SpannableStringBuilder,
        agreementlist: List<Agreement.AgreementDetail>, onAgreementClick: Action1<String>?
    ) {
        // start moves past each match so that repeated names map to successive occurrences. For
        // example, in "Read A and B", A spans 5..6 and the search for B starts at 6. A name that
        // is not found leaves start where it was.
        var start = 0
        val selectsAll = builder.toString()
        for (agreementDetail in agreementlist) {
            if (agreementDetail == null || TextUtils.isEmpty(agreementDetail.agName)) {
                Log.w(TAG, "该条协议数据为空！")
                continue
            }
            val selectName = agreementDetail.agName
            val nameStart = selectsAll.indexOf(selectName, start)
            if (nameStart < 0) {
                continue
            }
            // 下一次查找从本次名称之后开始
            start = nameStart + selectName.length
            spanWithColorAndListener(
                builder,
                nameStart,
                start,
                context.resources.getColor(R.color.nduc_agreement_name_color)
            ) {
                // The caller's callback runs before navigation, and it receives the name rather
                // than the URL.
                onAgreementClick?.call(agreementDetail.agName)
                onClickAgreementName(context, agreementDetail)
            }
        }
    }

    fun onClickAgreementName(context: Context?, agreementDetail: Agreement.AgreementDetail) {
        if (context == null) {
            return
        }
        // 防止快速点击
        if (!NdUcClickUtils.isAllowClick()) {
            return
        }
        var url = agreementDetail.agContentUrl
        // When agContentUrl is empty, the hyperlink is used in its place.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "getAgContentUrl，协议信息有误！！！")
            url = agreementDetail.hyperlink
        }

        val intent = Intent(context, NdUcProtocolActivity::class.java)
        // The URL travels under the "protocolUrl" extra.
        intent.putExtra("protocolUrl", url);
        context.startActivity(intent)
    }


    fun spanWithColorAndListener(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        listener: View.OnClickListener?

    ) {
        // The clickable span is added only when a listener is given, but the color span is always
        // added. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        if (listener != null) {
            val clickableSpan =
                NdUcCustomClickableSpan(listener)
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val colorSpan = ForegroundColorSpan(color)
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


}
