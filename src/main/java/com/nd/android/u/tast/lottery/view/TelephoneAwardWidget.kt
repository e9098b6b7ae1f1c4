/*
 * Supplies a phone-number input for an award form, built from an AwardInformationSchema and backed
 * by a TelephoneEditWidget. getView creates that widget and stores it. It must run before
 * getContent, getRequestCode, saveNumAsHistory or setChoosePhoneIntent, which all delegate to the
 * stored widget. When the widget asks for a number's attribution, a location lookup runs on the IO
 * scheduler and its result is delivered on the main thread. When the lookup fails, or the schema's
 * additional operator flag is off or absent, an empty string is passed instead.
 */
package com.nd.android.u.tast.lottery.view

import app.trade.choose.PhoneChooser
import app.trade.award.AwardWidgetFactory

import android.content.Context
import android.content.Intent
import android.view.View

import com.nd.sdp.android.telephone.widget.TelephoneEditWidget
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 电话号码
 */
class TelephoneAwardWidget(private var ctx: Context,
                           private var requestCode: Int,
                           private var awardInformationSchema: AwardInformationSchema) : PhoneChooser() {

    /**
     * Assigned only in getView; any delegate called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var telephoneEditWidget: TelephoneEditWidget

    override fun getContent(): String {
        // Trimmed so surrounding spaces are dropped, e.g. " 123 " becomes "123".
        return telephoneEditWidget.phoneContent.trim()
    }

    override fun getRequestCode(): Int {
        // Returns the code the widget holds, which getView set from the constructor's requestCode.
        return telephoneEditWidget.reqeustCode
    }

    override fun getView(): View {

        val builder = TelephoneEditWidget.Builder()
                .setMustFill(awardInformationSchema.required)
                .setContentHint(awardInformationSchema.placeHolder!!)
                .setMaxTextLength(awardInformationSchema.maxLength)
                .setRequestCode(requestCode)
                .setReadIdentifyAttribution(object : TelephoneEditWidget.ReadIdentifyAttribution {
                    override fun read(editContent: String) {
                        // A null additional block makes the condition false, so no lookup is made.
                        if (awardInformationSchema.additional?.operator ?: false) {
                            // Queries the widget's current phoneContent rather than the
                            // editContent argument.
                            AwardWidgetFactory.queryLocation(telephoneEditWidget.phoneContent)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : Subscriber<String>() {
                                        override fun onCompleted() {

                                        }

                                        // Even on failure the widget receives an answer, an empty
                                        // string.
                                        override fun onError(e: Throwable) {
                                            telephoneEditWidget.getMobileUserAndLocation("")
                                        }

                                        override fun onNext(t: String) {
                                            telephoneEditWidget.getMobileUserAndLocation(t)
                                        }
                                    })
                        } else {
                            telephoneEditWidget.getMobileUserAndLocation("")
                        }
                    }
                })


        // Applied only when additional is present; otherwise the builder keeps its own defaults
        // for attribution and address-book matching.
        awardInformationSchema.additional?.let {
            builder.setNeedAttribution(it.operator)
                    .setMatchAddressBook(it.addressBook)
        }

        telephoneEditWidget = builder.createWidgetView(ctx)
        return telephoneEditWidget
    }

    override fun saveNumAsHistory(phoneLocation: String) {
        telephoneEditWidget.saveNumAsHistory(phoneLocation)
    }

    override fun setChoosePhoneIntent(data: Intent) {
        telephoneEditWidget.setPhoneContent(data)
    }

}
