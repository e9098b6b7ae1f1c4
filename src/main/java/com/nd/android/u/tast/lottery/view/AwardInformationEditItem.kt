/*
 * Builds one editable field of an award information form from an AwardInformationSchema. For
 * mobile fields with the operator flag set, it also shows the phone number's location. getView
 * inflates an EditItemLayout and hands it a callback that the layout fires on input; the callback
 * queries the location on the io scheduler and passes the result to setOperatorData on the main
 * thread. getView must run before getContent or setOperatorData, since both read the lateinit view
 * it assigns.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.trade.award.AwardWidgetFactory
import app.trade.choose.PhoneChooser
import com.nd.android.lottery.R
import com.nd.social.trade.sdk.address.bean.AwardInformationSchema
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AwardInformationEditItem(private var context: Context, internal var awardInformationSchema: AwardInformationSchema)
    : PhoneChooser() {

    /**
     * Assigned only in getView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var awardInformationEditItem: View

    /**
     * Reads the field's EditText by id and trims surrounding whitespace, so input of "  138 "
     * yields "138".
     */
    override fun getContent(): String {
        val result = (awardInformationEditItem.findViewById<View>(R.id.award_information_content) as EditText)
            .text.toString()
        return result.trim()
    }

    /**
     * Each call builds a new layout and replaces the stored view, so later getContent calls read
     * the newest one.
     */
    override fun getView(): View {
        awardInformationEditItem = EditItemLayout(context, awardInformationSchema,
            object : EditItemLayout.ReadIdentifyAttribution {
            override fun read(editContent: String) {
                // Null and false flags both skip the lookup; only an explicit true queries the
                // location.
                if (awardInformationSchema.additional != null && awardInformationSchema.additional!!.getOperator() != null
                    && awardInformationSchema.additional!!.getOperator()!!) {
                    // The query runs on the io scheduler, and its result is delivered on the main
                    // thread, where view updates are allowed.
                    AwardWidgetFactory.queryLocation(editContent)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<String>() {
                            override fun onCompleted() {

                            }

                            // A failed lookup hides the operator label by passing an empty string.
                            override fun onError(e: Throwable) {
                                setOperatorData("")
                            }

                            override fun onNext(phoneLocation: String) {
                                setOperatorData(phoneLocation)
                            }
                        })
                }
            }
        })

        return awardInformationEditItem
    }

    /**
     * Empty content hides the tv_operator label; otherwise the label is shown with the text
     * wrapped in parentheses, so "abc" displays as "(abc)".
     */
    fun setOperatorData(content: String) {
        if (TextUtils.isEmpty(content)) {
            val tvOperator = awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView
            tvOperator.visibility = View.GONE
        } else {
            var tvOperator = awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView
            tvOperator.visibility = View.VISIBLE
            tvOperator = awardInformationEditItem.findViewById<View>(R.id.tv_operator) as TextView
            tvOperator.text = "($content)"
        }
    }

    override fun getRequestCode(): Int {
        return 0
    }

    override fun setChoosePhoneIntent(data: Intent) {

    }

    override fun saveNumAsHistory(phoneLocation: String) {

    }

    /**
     * Inflates the field and applies the schema's required marker, hint, numeric input and length
     * limit, plus, for mobile fields, the operator trigger.
     */
    internal class EditItemLayout : LinearLayout {
        private var mAwardInformationSchema: AwardInformationSchema? = null
        /**
         * Set in init only when the schema's additional operator flag is true; it gates the mobile
         * listeners.
         */
        private var needIdentifyAttribution = false
        private var readIdentifyAttribution: ReadIdentifyAttribution? = null

        /**
         * This constructor leaves the schema null and never calls init, so none of the field is
         * inflated.
         */
        constructor(context: Context) : super(context) {

        }

        constructor(context: Context, awardInformationSchema: AwardInformationSchema, readIdentifyAttribution: ReadIdentifyAttribution) : super(context) {
            this.mAwardInformationSchema = awardInformationSchema
            this.readIdentifyAttribution = readIdentifyAttribution
            init()
        }

        private fun init() {
            // Inflates with attachToRoot true, so the lookups below find the children within this
            // layout.
            LayoutInflater.from(context).inflate(R.layout.lot_award_information_content_edit_item, this, true)
            if (mAwardInformationSchema!!.required) {
                val informationNameTip = findViewById<View>(R.id.award_information_name_tip) as TextView
                informationNameTip.visibility = View.VISIBLE
            }
            if (mAwardInformationSchema!!.placeHolder != null) {
                val informationContent = findViewById<View>(R.id.award_information_content) as EditText
                informationContent.hint = mAwardInformationSchema!!.placeHolder
            }
            if (mAwardInformationSchema!!.additional != null) {
                if (mAwardInformationSchema!!.additional!!.getNumLock() != null && mAwardInformationSchema!!
                        .additional!!.getNumLock()!!) {
                    val informationContent = findViewById<View>(R.id.award_information_content) as EditText
                    informationContent.inputType = InputType.TYPE_CLASS_NUMBER
                }
                if (mAwardInformationSchema!!.additional!!.getOperator() != null
                    && mAwardInformationSchema!!.additional!!.getOperator()!!) {
                    needIdentifyAttribution = true
                }
            }
            // A non-null maxLength replaces any existing input filters with one length filter, so
            // a value of 11 cuts input at 11 characters.
            if (mAwardInformationSchema!!.maxLength != null) {
                val informationContent = findViewById<View>(R.id.award_information_content) as EditText
                informationContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                    mAwardInformationSchema!!.maxLength!!))
            }
            // Listeners are attached only when the type is exactly "mobile" and operator is
            // enabled; the string comparison is case-sensitive.
            if ("mobile" == mAwardInformationSchema!!.type && needIdentifyAttribution) {
                (findViewById<View>(R.id.award_information_content) as EditText).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        // Exactly 11 characters triggers a location lookup through the callback;
                        // any other length clears and hides the operator label, so deleting one
                        // digit of an 11-digit number hides it at once.
                        if (charSequence.length == 11) {
                            if (readIdentifyAttribution != null) {
                                readIdentifyAttribution!!.read(
                                    (findViewById<View>(R.id.award_information_content) as EditText).text.toString())
                            }
                        } else {
                            (findViewById<View>(R.id.tv_operator) as TextView).visibility = View.GONE
                            (findViewById<View>(R.id.tv_operator) as TextView).text = ""
                        }
                    }

                    override fun afterTextChanged(editable: Editable) {

                    }
                })

                (findViewById<View>(R.id.award_information_content) as EditText).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        // Losing focus also triggers a lookup whatever the text length, so a short
                        // or empty number is passed to the callback too.
                        if (readIdentifyAttribution != null) {
                            readIdentifyAttribution!!.read(
                                (findViewById<View>(R.id.award_information_content) as EditText).text.toString())
                        }
                    }
                }
            }
        }

        internal interface ReadIdentifyAttribution {
            fun read(editContent: String)
        }
    }
}
