/*
 * Makes an EditText whose Enter key hides the soft keyboard instead of adding a line, and passes
 * typed text through EmojiFilterTextWatch. Each of the three constructors calls init, so inflated
 * views and views built in code behave alike. onCreateInputConnection keeps the keyboard's action
 * key available.
 */
package com.nd.erp.todo.common;

import com.nd.erp.receiver.view.widget.EmojiFilterTextWatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ActionDoneEditText extends EditText{

    public ActionDoneEditText(Context context) {
        super(context);
        init();
    }

    public ActionDoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionDoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        addTextChangedListener(new EmojiFilterTextWatch(this));
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Only key events carrying Enter are consumed. IME action callbacks that arrive
                // with a null event return false, so the default editor-action handling still
                // runs.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    hideKeyBroad();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }

        // Clearing this flag lets the keyboard show its action key even where the field would
        // otherwise ask for a plain Enter.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }

    void hideKeyBroad() {
        try {
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Throwable e) {
        }
    }
}
