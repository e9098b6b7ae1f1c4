/*
 * Builds a Material dialog that either collects award delivery details through input widgets or
 * shows earlier details read-only, chosen by the dialog type string. The constructor first sets up
 * state and the dismiss listener, then builds the content and the buttons. In edit mode one widget
 * is made per schema entry, up to five, and viewList keeps them in schema order, so index i of
 * viewList matches schema entry i. The positive button runs getAwardInformation, which validates
 * each widget, fills mInformationList and records the outcome in mSuccessComplete and errorName.
 * The main-thread subscriber then reads that outcome to either hand the list to the listener or
 * show a toast.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.trade.award.AwardWidgetFactory
import app.trade.choose.PhoneChooser
import com.afollestad.materialdialogs.MaterialDialog.Builder
import com.nd.android.lottery.R
import com.nd.android.lottery.sdk.bean.DeliverInfoAwardItem
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward
import com.nd.android.u.tast.lottery.util.LotteryComponentProperties
import com.nd.android.u.tast.lottery.util.ToastUtil2
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.exception.DaoException
import com.nd.social.trade.sdk.address.AddressSdkManager
import com.nd.social.trade.sdk.address.bean.AwardInformation
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.regex.Pattern

/*
 * AwardInformation 默认一定不为null
 */
class FillInAwardInformationDialog(
    val mContext: Context,
    awardInformation: AwardInformation?,
    deliveryInfo: DeliveryInfoAward?,
    dialogType: String
) : Builder(mContext) {
    /**
     * Must be set through onFillInCompleteListener before an edit-mode dialog is dismissed or a
     * button is pressed, since every call on it uses !!.
     */
    private var onFillInCompleteListener: OnFillInCompleteListener? = null
    private val TAG = "FillInAwardInformationDialog"
    private var mAwardInformation: AwardInformation? = null
    private var mInformationList: ArrayList<DeliverInfoAwardItem>? = null
    /**
     * Outcome of the last validation: AWARD_INFORMATION_COMPLETE_SUCCESS,
     * AWARD_INFORMATION_UNCOMPLETE or AWARD_INFORMATION_ERROR. Validation only ever writes the
     * failure values, so onPositive resets it to success before each run.
     */
    private var mSuccessComplete = "AWARD_INFORMATION_COMPLETE_SUCCESS"
    /**
     * Schema name of the first field that failed, formatted into the error toast.
     */
    private var errorName: String? = ""
    private var openPhoneFillFunction = false
    /**
     * Input widgets in schema order, at most five; getAwardInformation reads viewList[position]
     * for schema entry position and relies on this alignment.
     */
    private var viewList: ArrayList<PhoneChooser> = ArrayList()
    /**
     * True while a button handler is closing the dialog, so the dismiss listener does not report a
     * second cancel.
     */
    private var mDismissDialogByClickButton = false

    /**
     * Order matters: mAwardInformation is assigned in initDialogAndListener and read while
     * building the content view.
     */
    init {
        initDialogAndListener(awardInformation, dialogType)
        loadDialogContentView(dialogType, deliveryInfo)
    }

    /**
     * @param content 单项内容
     * @return true:出错 false:处理正常
     */
    private fun chargeContentComplianceWithRequirements(
        position: Int,
        content: CharSequence
    ): Boolean {
        // Checks run in order and the first failure wins. A required field left empty marks the
        // result incomplete, and a non-empty value must match the schema pattern and be at least
        // minLength characters long. An empty optional field passes. Example: with minLength 5,
        // the content "abc" (3 chars) sets AWARD_INFORMATION_ERROR and returns true.
        try {
            if (mAwardInformation!!.schema!![position].required && TextUtils.isEmpty(content)) {
                mSuccessComplete = "AWARD_INFORMATION_UNCOMPLETE"
                errorName = mAwardInformation!!.schema!![position].awardSchemaName
                return true//表项信息不完整
            }
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(mAwardInformation!!.schema!![position].pattern)) {
                    val regex = mAwardInformation!!.schema!![position].pattern!!
                    // The pattern is compiled on every call, and matches() requires the whole
                    // content to match, not just a part of it.
                    val pattern = Pattern.compile(regex!!)
                    val matcher = pattern.matcher(content)
                    if (!matcher.matches()) {
                        mSuccessComplete = "AWARD_INFORMATION_ERROR"
                        errorName = mAwardInformation!!.schema!![position].awardSchemaName
                        return true//表项信息不正确
                    }
                }
                if (mAwardInformation!!.schema!![position].minLength != null && content.length < mAwardInformation!!.schema!![position].minLength!!) {
                    mSuccessComplete = "AWARD_INFORMATION_ERROR"
                    errorName = mAwardInformation!!.schema!![position].awardSchemaName
                    return true//表项信息不正确
                }
            }
        } catch (e: DaoException) {
            // Only DaoException is caught; it is logged and the field counts as valid.
            Logger.e(TAG, e.message)
        }
        return false
    }


    /**
     * 获取用户最终填写的信息
     * */
    fun getAwardInformation(): Observable<String> {
        // Emits the final mSuccessComplete and completes, or passes a thrown exception to onError.
        return Observable.create(Observable.OnSubscribe { subscriber: Subscriber<in String> ->
                try {
                    //判断是否正确填写
                    //判断完毕后，将各项信息保存到通讯记录中.
                    mInformationList!!.clear()
                    // Clearing the list and errorName makes each submit start fresh, so items from
                    // an earlier failed attempt do not stay in the result.
                    errorName = ""
                    if (!mAwardInformation!!.schema!!.isEmpty()) {
                        for (position in mAwardInformation!!.schema!!.indices)/*此处使用!!表是AwardInformation不为空*/ {
                            val content = viewList[position].getContent()
                            // Stops at the first invalid field, which leaves mInformationList
                            // holding only the fields before it.
                            if (chargeContentComplianceWithRequirements(
                                    position,
                                    content
                                )
                            ) break
                            mInformationList!!.add(
                                DeliverInfoAwardItem(
                                    mAwardInformation!!.schema!![position].awardSchemaName,
                                    mAwardInformation!!.schema!![position].key,
                                    mAwardInformation!!.schema!![position].type,
                                    content
                                )
                            )
                            // Matches the five-widget cap in loadDialogContentView, so position
                            // never runs past the end of viewList.
                            if (position == 4) {
                                break //只要前5个
                            }
                        }
                        // Phone locations are looked up and numbers are saved as history only when
                        // every field passed.
                        if (mSuccessComplete == "AWARD_INFORMATION_COMPLETE_SUCCESS") {
                            for (position in viewList.indices) {
                                //保存手机联系信息
                                var location = ""//此处保证location必不为null
                                //判断是否需要获取归属地
                                if (mAwardInformation!!.schema!![position].additional != null && mAwardInformation!!.schema!![position].additional!!.operator != null) {
                                    //需要归属地判断
                                    if (mAwardInformation!!.schema!![position].additional!!.operator!!) {
                                        // Done only for schema entries whose additional.operator
                                        // is true; the lookup runs on the io thread chosen in
                                        // onPositive.
                                        val mobileLocation = AddressSdkManager.getInstance().areaService
                                            .getMobileLocation(
                                                viewList[position].getContent()
                                            )
                                        if (mobileLocation?.location != null && !TextUtils.isEmpty(mobileLocation.location)) {
                                            location = mobileLocation.location!!
                                            // Adds an extra item named by the mobile location
                                            // string and keyed as the field key plus "_location",
                                            // so key phone becomes phone_location. The read-only
                                            // mode hides items with that name.
                                            mInformationList!!.add(
                                                DeliverInfoAwardItem(
                                                    mContext.resources.getString(R.string.lot_prise_ward_information_mobile_location),
                                                    mAwardInformation!!.schema!![position].key.toString() + "_location",
                                                    "normal",
                                                    location
                                                )
                                            )
                                        }
                                    }
                                }
                                // Every widget saves its number, with an empty location when none
                                // was looked up or found.
                                viewList[position].saveNumAsHistory(location)
                            }
                        }
                    }
                    subscriber.onNext(mSuccessComplete)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    Logger.e(TAG, e.message)
                    subscriber.onError(e)
                }
        })
    }


    private fun initDialogAndListener(
        awardInformation: AwardInformation?,
        dialogType: String
    ) {
        mInformationList = ArrayList()
        // Buttons do not close the dialog on their own, so a failed validation leaves it open;
        // each handler dismisses explicitly.
        autoDismiss = false
        title(R.string.lot_ward_information_fill_in_dialog_title)
        // In edit mode, reports a cancel when the dialog closes other than through a button
        // handler.
        dismissListener {
            if (!mDismissDialogByClickButton)/*防止与点击取消按钮的监听出现冲突*/ {
                if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
                    onFillInCompleteListener!!.onFillInCancel()
                    mDismissDialogByClickButton = false
                }
            }
        }
        mAwardInformation = awardInformation
    }

    private fun loadDialogContentView(
        dialogType: String,
        deliveryInfo: DeliveryInfoAward?
    ) {
        // The false argument keeps the builder from wrapping the custom view in a scroll view.
        customView(R.layout.lot_award_information_dialog_content_view, false)
        if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
            customView.findViewById<View>(R.id.tv_ward_information_edit_head)!!.visibility = View.VISIBLE
            customView
                    .findViewById<TextView>(R.id.tv_ward_information_edit_head)!!.text =
                mContext.resources.getString(R.string.lot_prise_ward_information_dialog_edit_head)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = mContext.resources.getDimensionPixelSize(
                R.dimen.lot_award_information_examine_item_margin_top
            )
            // Read from the component properties with default "false"; toBoolean gives true only
            // for "true", ignoring case.
            openPhoneFillFunction =
                LotteryComponentProperties.getInstance().getProperty("open_phone_fill_function", "false")
                    .toBoolean()
            // In edit mode, awardInformation and its schema must be non-null. The third factory
            // argument is viewList.size + 20, so the five widgets get marks 20 through 24.
            // onActivityResultAfterContactObt routes picker results by matching request codes
            // against the widgets.
            for (schema in mAwardInformation!!.schema!!) {
                //返回具体界面
                val phoneChooser = AwardWidgetFactory
                    .createWidget(
                        context,  //归属地功能开启
                        openPhoneFillFunction,  //对应phone chose view 的mark
                        viewList.size + 20,  //配合AwardInformation 其中的schemaItem
                        schema
                    )
                customView
                    .findViewById<LinearLayout>(R.id.ll_ward_information_item_list)!!
                    .addView(phoneChooser.getView(), params)
                viewList!!.add(phoneChooser)
                if (viewList!!.size == 5)/*只要前5个*/ {
                    break
                }
            }
        } else {
            // Read-only mode: the check tip is hidden, and deliveryInfo must be non-null.
            customView
                    .findViewById<TextView>(R.id.tv_ward_information_check_tip)!!.visibility =
                View.GONE
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = mContext.resources.getDimensionPixelSize(
                R.dimen.lot_award_information_examine_item_margin_top
            )
            params.leftMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.lot_award_information_dialog_content_view_examine_margin_left_and_right)
            params.rightMargin = mContext.resources.getDimensionPixelSize(
                R.dimen.lot_award_information_dialog_content_view_examine_margin_left_and_right
            )
            for (pa in deliveryInfo!!.items) {
                // Skips the location items that getAwardInformation appends, so only the fields
                // the user entered are listed.
                if (pa.name != mContext.resources.getString(R.string.lot_prise_ward_information_mobile_location)) {
                    val textView = TextView(mContext)
                    with(textView) {
                        // Shows name:value, or the un-complete text when the value is empty.
                        text = StringBuilder(pa.name).append(":").append(
                            if (TextUtils.isEmpty(pa.value)) mContext.resources.getString(
                                R.string.lot_prise_ward_information_item_un_complete
                            ) else pa.value
                        ).toString()
                    }
                    customView
                        .findViewById<LinearLayout>(R.id.ll_ward_information_item_list)!!
                        .addView(textView, params)
                }
            }
        }
        // Buttons are configured last, after the content view exists.
        setListener(dialogType)
    }


    private fun setListener(dialogType: String) {
        if (dialogType == "AWARD_INFORMATION_DIALOG_EDIT") {
            positiveText(mContext.resources.getString(R.string.lot_ward_information_positive_text))
            negativeText(mContext.resources.getString(R.string.lot_ward_information_negative_text))
            // Sets the flag before dismissing so the dismiss listener does not send a second
            // onFillInCancel.
            onNegative { dialog, _ ->
                mDismissDialogByClickButton = true
                onFillInCompleteListener!!.onFillInCancel()
                dialog.dismiss()
            }
            onPositive { dialog, _ ->
                mDismissDialogByClickButton = true
                // Reset before validating, because chargeContentComplianceWithRequirements only
                // writes failure values.
                mSuccessComplete = "AWARD_INFORMATION_COMPLETE_SUCCESS"
                // Validation and the location lookup run on the io thread, and results are handled
                // on the main thread, where the dialog and toasts are touched.
                getAwardInformation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<String>(){
                        override fun onCompleted() {

                        }

                        // On an exception the dialog closes with the flag still true, so neither
                        // listener callback runs.
                        override fun onError(e: Throwable) {
                            Logger.e(TAG, e.message)
                            dialog.dismiss()
                        }

                        override fun onNext(t: String) {
                            // The flag becomes false on failure, so if the user then closes the
                            // dialog without a button, the dismiss listener still reports a
                            // cancel.
                            mDismissDialogByClickButton = mSuccessComplete == "AWARD_INFORMATION_COMPLETE_SUCCESS"
                            // The outcome is read from mSuccessComplete rather than from t, which
                            // carries the same string; both failure kinds show the same toast
                            // text.
                            when (mSuccessComplete) {
                                "AWARD_INFORMATION_COMPLETE_SUCCESS" -> {
                                    dialog.dismiss()
                                    onFillInCompleteListener!!.onFillInComplete(
                                        mInformationList!!
                                    )//传递数据
                                }
                                "AWARD_INFORMATION_UNCOMPLETE" -> ToastUtil2.showToast(
                                    mContext,
                                    String.format(
                                        mContext.resources.getString(R.string.lot_ward_information_fill_in_error),
                                        errorName
                                    )
                                )
                                "AWARD_INFORMATION_ERROR" -> ToastUtil2.showToast(
                                    mContext,
                                    String.format(
                                        mContext.resources.getString(R.string.lot_ward_information_fill_in_error),
                                        errorName
                                    )
                                )
                                else -> {
                                }
                            }
                        }
                    })
            }
        } else {
            // Read-only mode has a single button that only closes the dialog.
            positiveText(mContext.resources.getString(R.string.lot_ward_information_tip_negative_text))
            onPositive { dialog, _ ->
                        mDismissDialogByClickButton = true
                        dialog.dismiss()
            }
        }
    }

    /**
     * Activity 类调用，获取手机通讯录信息.<br></br>
     */
    fun onActivityResultAfterContactObt(
        intent: Intent,
        requestCode: Int
    ) {
        // Finds the first widget whose request code equals requestCode and passes it the
        // picked-contact intent; if none matches, the result is ignored.
        var position: Int = 0
        var end: Int = viewList.size
        while (position < end) {
            if (viewList.get(position).getRequestCode() == requestCode) {
                viewList[position].setChoosePhoneIntent(intent)
                break
            }
            ++position
        }

    }


    fun onFillInCompleteListener(onFillInListener: OnFillInCompleteListener) {
        onFillInCompleteListener = onFillInListener!!
    }

    /**
     * After a successful submit, onFillInComplete gets the validated items plus any location
     * items. onFillInCancel fires on the negative button or on a non-button dismiss in edit mode.
     */
    interface OnFillInCompleteListener {

        /**
         * FillInAwardInformationDialog信息填写完毕之后执行动作<br></br>
         *
         * @param mInformationList 保存用户填写信息
         */
        fun onFillInComplete(mInformationList: List<DeliverInfoAwardItem>)

        /**
         * FillInAwardInformationDialog信息取消之后执行动作<br></br>
         */
        fun onFillInCancel()
    }
}
