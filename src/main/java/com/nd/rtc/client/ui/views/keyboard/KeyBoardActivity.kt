/*
 * Shows a text-input page on top of the calling activity. The page is launched for a result by
 * start, and Builder.show calls start after handing any listener to KeyBoardListenerManager. Every
 * edit of the field is broadcast to the app's own package, either straight away or after a
 * debounced censor-word check that may replace the text. Closing the page, in any way, sends a
 * finish broadcast with the final text and resultCode. Tapping outside the input, pausing, or
 * leaving the conference channel all close the page as cancelled; only the finish button reports
 * OK.
 */
package com.nd.rtc.client.ui.views.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat

import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ICensorWordCheck
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.BaseActivity
import com.nd.rtc.client.ui.views.widgets.KeyboardResizeWidget
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Implements TextWatcher itself, so the afterTextChanged below receives every edit of the input
 * field.
 */
open class KeyBoardActivity : BaseActivity(), TextWatcher {
    /**
     * Non-null only while censor-word checking is active; afterTextChanged feeds text here instead
     * of broadcasting it directly.
     */
    private var mInputSubject: PublishSubject<String>? = null
    private var editText: EditText? = null
    /**
     * Starts as cancelled (0). Only the finish button sets RESULT_OK (-1, the same value as
     * KeyBoardListener.RESULT_OK), so every other way of closing reports cancel.
     */
    private var resultCode: Int = KeyBoardListener.RESULT_CANCELED
    private var censorWordCheck: ICensorWordCheck? = null

    companion object {
        const val TAG = "KeyBoardActivity"
        const val PARAM_DEFAULT_TEXT = "default_text"
        const val PARAM_HINT = "hint"
        const val PARAM_BUTTON_TEXT = "button_text"
        const val PARAM_MAX_LEN = "max_len"
        const val PARAM_FULL_SCREEN = "full_screen"
        const val PARAM_CENSOR_WORD_CHECK = "censor_word_check"

        /**
         * Only non-empty strings and a positive maxLen are put in the Intent, so onCreate uses its
         * own defaults for the rest. Full screen and the censor flag are always sent, and the
         * request code is 0.
         */
        fun start(
            context: Activity, defaultText: String?, hintText: String?,
            buttonText: String?, fullScreen: Boolean, maxLen: Int = 0,
            censorWordCheck: Boolean = false
        ) {
            context.startActivityForResult(
                Intent(context, getTargetActivityClass()).apply {
                    if (!defaultText.isNullOrEmpty()) putExtra(
                        PARAM_DEFAULT_TEXT,
                        defaultText
                    )
                    if (!hintText.isNullOrEmpty()) putExtra(PARAM_HINT, hintText)
                    if (!buttonText.isNullOrEmpty()) putExtra(PARAM_BUTTON_TEXT, buttonText)
                    if (maxLen > 0) putExtra(PARAM_MAX_LEN, maxLen)
                    putExtra(PARAM_FULL_SCREEN, fullScreen)
                    putExtra(PARAM_CENSOR_WORD_CHECK, censorWordCheck)
                }, 0
            )
        }

        fun getTargetActivityClass(): Class<out Activity> {
            return KeyBoardActivity::class.java
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before super.onCreate and setContentView. A missing extra counts as full screen.
        if (intent.getBooleanExtra(PARAM_FULL_SCREEN, true)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ndrtc_keyboard_activity)
        editText = findViewById<AppCompatEditText>(R.id.edt_input).apply {
            addTextChangedListener(this@KeyBoardActivity)
            val hint = intent.getStringExtra(PARAM_HINT)
            if (hint != null && hint.isNotEmpty()) {
                setHint(hint)
            }
            // The -1 default stands for no extra. Only a positive length installs a LengthFilter,
            // and it replaces any filters the field already had.
            val maxLen = intent.getIntExtra(PARAM_MAX_LEN, -1)
            if (maxLen > 0) {
                val filter = InputFilter.LengthFilter(maxLen)
                filters = arrayOf(filter)
            }
            val defaultText = intent.getStringExtra(PARAM_DEFAULT_TEXT)
            if (defaultText != null && defaultText.isNotEmpty()) {
                setText(defaultText)
                // Moves the cursor to the end of the prefilled text. This setText already fires
                // afterTextChanged, and censor checking is not set up yet at this point, so the
                // default text is broadcast directly once.
                setSelection(text.toString().length)
            }
        }
        val buttonText = intent.getStringExtra(PARAM_BUTTON_TEXT)
        if (buttonText != null && buttonText.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_finish).text = buttonText
        }
        // Tapping the surrounding container closes the page without touching resultCode, so it is
        // reported as cancelled.
        findViewById<FrameLayout>(R.id.fl_container).setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_finish).setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                resultCode = RESULT_OK
                finish()
            }
        })
        setStatusBarFullTransparent()
        // Removed again in onDestroy. While registered, leaving the channel closes this page.
        ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler)
        // The subject is created only when the service loader yields a checker. Otherwise
        // afterTextChanged keeps broadcasting the raw text.
        if (intent.getBooleanExtra(PARAM_CENSOR_WORD_CHECK, false)) {
            initSensorWordCheck()
            censorWordCheck?.let { initCensorWordCheckSubject(it) }
        }
        // No minimum height is given, and the bottom offset is -150 in landscape and 0 otherwise.
        KeyboardResizeWidget(findViewById<FrameLayout>(R.id.fl_container)).apply {
            sizeCall = object : KeyboardResizeWidget.ISizeCall {
                override fun getMinHeight(): Int? {
                    return null
                }

                override fun getBottomOffset(): Int {
                    return if (ScreenUtils.isLandscape(this@apply.view.context)) {
                        -150
                    } else {
                        0
                    }
                }
            }
        }
    }

    var eventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onLeaveChannel() {
            super.onLeaveChannel()
            finish()
        }
    }

    /**
     * Takes the first ICensorWordCheck implementation found. A null or empty result leaves
     * censorWordCheck null, which disables checking.
     */
    private fun initSensorWordCheck() {
        val checks = ServiceLoaderUtils.getFromServiceLoader(ICensorWordCheck::class.java)
        if (checks != null && checks.isNotEmpty()) {
            censorWordCheck = checks[0]
        }
    }

    /**
     * Completes any earlier subject first, so only the newest pipeline is fed. Input is debounced
     * by 300 ms: typing "a", "ab", "abc" within 300 ms sends only "abc" to the checker. The result
     * broadcasts replaceText when a censored word was found, otherwise the original text.
     */
    @SuppressLint("CheckResult")
    private fun initCensorWordCheckSubject(check: ICensorWordCheck) {
        if (isFinishing) return
        mInputSubject?.onComplete()
        val ctx = applicationContext
        mInputSubject = PublishSubject.create<String>().apply {
            debounce(300, TimeUnit.MILLISECONDS).flatMap {
                check.censorWordCheckAutoReplace(it)
            }.subscribeOn(SchedulersUtils.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val result = it.oriText
                        val sendRes = if (it.containCensorWord) it.replaceText else result
                        afterTextChangedCall(ctx, sendRes)
                    },
                    { throwable ->
                        Logger.error(TAG, "mInputSubject subscribe error:${throwable.message}", throwable)
                        // An error ends the stream, so the pipeline is rebuilt with the same
                        // checker. The isFinishing check at the top stops the rebuilding once the
                        // page is closing.
                        initCensorWordCheckSubject(check)
                    }
                )
        }
    }

    /**
     * The broadcast is limited to this app's package and is received by KeyBoardListenerManager's
     * InputBroadcast.
     */
    private fun afterTextChangedCall(appCtx: Context, text: CharSequence?) {
        appCtx.sendBroadcast(Intent(KeyBoardListenerManager.ACTION_INPUT_BROADCAST_AFTER_TEXT_CHANGED).apply {
            setPackage(appCtx.packageName)
        }.putExtra(KeyBoardListenerManager.PARAM_TEXT, text))
    }

    override fun onDestroy() {
        super.onDestroy()
        ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
        // Completing the subject ends the debounce pipeline. Nulling it makes later
        // afterTextChanged calls fall back to direct broadcasts.
        mInputSubject?.onComplete()
        mInputSubject = null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Posted so the soft keyboard is requested after the focus change has been handled. It
            // is skipped if the page is already closing.
            window.decorView.post {
                if (isFinishing) return@post
                showInput(editText)
            }
        }
    }

    private fun showInput(et: EditText?) {
        try {
            et?.requestFocus()
            applicationContext.getSystemService(INPUT_METHOD_SERVICE).apply {
                this as InputMethodManager
                showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Any pause closes the page. The isFinishing check avoids a second finish call, which would
     * send a second finish broadcast.
     */
    override fun onPause() {
        super.onPause()
        if (!this.isFinishing) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard from the input field's window whenever the page stops.
        hideSoftInput(editText!!)
    }

    /**
     * Hides the input row, finishes, then broadcasts the finish event with the current resultCode.
     * Each call to finish sends one such broadcast.
     */
    override fun finish() {
        findViewById<LinearLayoutCompat>(R.id.ll_input).visibility = View.GONE
        super.finish()
        setFinish(resultCode)
    }

    private fun hideSoftInput(view: View) {
        try {
            view.context.getSystemService(INPUT_METHOD_SERVICE).apply {
                this as InputMethodManager
                hideSoftInputFromWindow(view.windowToken, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setFinish(code: Int) {
        val intent = Intent(KeyBoardListenerManager.ACTION_INPUT_BROADCAST_FINISH)
        intent.setPackage(packageName)
        // Sent as a CharSequence extra, which KeyBoardListenerManager reads back with
        // getCharSequenceExtra. It is null if editText is null.
        intent.putExtra(KeyBoardListenerManager.PARAM_TEXT, editText?.editableText)
        intent.putExtra(KeyBoardListenerManager.PARAM_CODE, code)
        sendBroadcast(intent)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Uses the censor pipeline only when both the checker and the subject exist. Otherwise it
     * broadcasts at once, with the activity as the context.
     */
    override fun afterTextChanged(s: Editable?) {
        if (censorWordCheck != null && mInputSubject != null) {
            mInputSubject!!.onNext(s.toString())
        } else {
            afterTextChangedCall(this, s.toString())
        }
    }

    /**
     * Collects the options for start. show hands the listener to KeyBoardListenerManager before
     * launching the page.
     */
    class Builder(val context: Activity) {
        private var fullScreen: Boolean = false
        private var keyBoardListener: KeyBoardListener? = null
        private var maxLen: Int = 0
        private var hintText: String? = null
        private var defaultText: String? = null
        private var buttonText: String? = null
        private var censorWordCheck: Boolean = false

        init {
            // There is no setter for fullScreen. It always copies whether the calling activity's
            // window has FLAG_FULLSCREEN.
            fullScreen = (context.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
        }

        fun setKeyBoardListener(listener: KeyBoardListener): Builder {
            this.keyBoardListener = listener
            return this
        }

        fun setMaxLen(len: Int): Builder {
            this.maxLen = len
            return this
        }

        fun setHint(hint: String): Builder {
            this.hintText = hint
            return this
        }

        fun setDefaultText(text: String): Builder {
            this.defaultText = text
            return this
        }

        fun setButtonText(text: String): Builder {
            this.buttonText = text
            return this
        }

        fun censorWordCheck(check: Boolean): Builder {
            this.censorWordCheck = check
            return this
        }

        /**
         * With no listener set, the manager keeps whatever listener it held before, if any.
         */
        fun show() {
            if (keyBoardListener != null) {
                KeyBoardListenerManager.setKeyBoardListener(context.applicationContext, keyBoardListener!!)
            }
            KeyBoardActivity.start(context, defaultText, hintText, buttonText, fullScreen, maxLen, censorWordCheck)
        }
    }
}
