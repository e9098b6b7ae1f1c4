/*
 * Search field that turns typing into a stream: each text change publishes the trimmed text to a
 * BehaviorSubject that bindInput exposes, so a subscriber gets the latest value, starting from an
 * empty string, as soon as it subscribes. The clear button shows only while the trimmed text is
 * non-empty, and the cancel button only while the input has focus. Cancel, the keyboard action and
 * detaching from the window all drop focus and hide the keyboard; cancel and detach also empty the
 * text, which publishes an empty string through the watcher.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SearchBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val inputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Whitespace-only text counts as empty, so "  " hides clear and publishes an empty
            // string.
            clear?.visibility = if (s == null || s.trim().isEmpty()) View.GONE else View.VISIBLE
            textPublisher.onNext(s.toString().trim())
        }
    }

    private val focusListener = View.OnFocusChangeListener { _, hasFocus ->
        cancel?.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }

    private val textPublisher = BehaviorSubject.createDefault<String>("")

    private val input: EditText?

    private val clear: View?

    private val cancel: View?

    init {
        LayoutInflater.from(context).inflate(R.layout.ndrtc_serach_box, this)

        input = findViewById<EditText?>(R.id.input)?.apply {
            addTextChangedListener(inputWatcher)
            // Any editor action, such as the search key, is consumed by returning true; it only
            // drops focus and hides the keyboard and leaves the text in place.
            setOnEditorActionListener { _, _, _ ->
                clearFocus()
                hideKeyboard()
                true
            }
            onFocusChangeListener = focusListener
        }

        clear = findViewById<View>(R.id.clear)?.apply {
            setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    input?.text?.clear()
                }
            })
        }

        cancel = findViewById<View?>(R.id.cancel)?.apply {
            setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    input?.clearFocus()
                    input?.text?.clear()
                    hideKeyboard()
                }
            })
        }
    }

    fun setHint(hint: String?) {
        input?.hint = hint
    }

    fun bindInput(): Observable<String> = textPublisher

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Simulates a tap on cancel so that focus, text and keyboard are reset when the view
        // leaves the window.
        cancel?.callOnClick()
    }

    private fun hideKeyboard() {
        // Any exception from the service lookup or the hide call is printed and swallowed.
        try {
            val inputManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
