/*
 * Base class for a search bar that inflates a subclass layout holding an editor, a clear button
 * and a cancel button, and turns user input into LayerEventDispatcher events. Typing is debounced:
 * each change with non-blank text cancels the pending Runnable on the shared handler and posts a
 * new CONTENT_INPUT for 250 ms later. Blank text sends EMPTY at once and drops any pending post.
 * Cancel empties the editor without firing the watcher, hides the keyboard and sends CANCEL.
 * Subclasses supply getLayout(), and the editor-based methods do nothing until initEditor has run.
 */
package com.nd.hy.android.sdp.qa.view.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.dispatcher.LayerEventDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public abstract class SearchInputLayer extends RelativeLayout {

    /**
     * Debounce delay in milliseconds before CONTENT_INPUT is sent.
     */
    public static final int INPUT_SEARCH_INVOKE_DURATION = 250;

    protected Context                mContext;
    protected View                   mBtnCancel;
    protected View                   mBtnClear;
    protected TextView               mEditor;
    /**
     * The single pending CONTENT_INPUT post; it is replaced on each new input and removed on
     * cancel, empty input or detach.
     */
    protected Runnable               mDelayNoticeInput;

    protected LayerEventDispatcher   mLayerDispatcher;

    protected TextWatcher            mEditorWatcher    = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Visibility uses the untrimmed text, so whitespace alone shows the clear button while
            // the event below is EMPTY.
            if (mBtnClear != null) {
                mBtnClear.setVisibility(content.length() > 0 ? VISIBLE : GONE);
            }
            content = content.trim();
            // Example: "  " trims to empty, so EMPTY is sent and any queued CONTENT_INPUT is
            // removed.
            if (TextUtils.isEmpty(content)) {
                notifyEventEmpty();
                return;
            }
            notifyEventContent(content);
        }
    };

    public SearchInputLayer(Context context) {
        super(context);
        init(context);
    }

    public SearchInputLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchInputLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDelayNoticeInput != null) {
            // Removes the pending post so no CONTENT_INPUT reaches the dispatcher after the view
            // leaves the window.
            CommonUtil.getHandler().removeCallbacks(mDelayNoticeInput);
        }
    }

    protected void init(Context context) {
        mContext = context;
        // Inflated with this as the parent, so the layout is attached as this view's child;
        // btn_cancel and btn_clear may be absent and are null-checked.
        View view = View.inflate(context, getLayout(), this);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        if (mBtnCancel != null) {
            RxView.clicks(mBtnCancel).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    toggleCancel();
                }
            });
        }

        mBtnClear = view.findViewById(R.id.btn_clear);
        if (mBtnClear != null) {
            RxView.clicks(mBtnClear).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Setting empty text runs mEditorWatcher, which hides the clear button and
                    // sends EMPTY.
                    if (mEditor != null && !TextUtils.isEmpty(mEditor.getText())) {
                        mEditor.setText("");
                    }
                }
            });
        }
    }

    protected abstract int getLayout();

    /**
     * init does not call this; until a caller runs it, mEditor stays null and the editor-dependent
     * methods return early or return null.
     */
    public void initEditor() {
        mEditor = (TextView) findViewById(R.id.editor);
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key goes through the same 250 ms debounce, and trimmed empty text is
                // still sent here as CONTENT_INPUT. Returning true consumes every editor action,
                // including non-search ones.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String content = v.getText().toString().trim();
                    notifyEventContent(content);
                }

                return true;
            }
        });
        mEditor.addTextChangedListener(mEditorWatcher);
        // NO_EXTRACT_UI stops the IME from opening its fullscreen extracted editor; ACTION_SEARCH
        // shows a search key.
        mEditor.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
    }

    public void toggleCancel() {
        resetDelayNoticeInput();
        if (mEditor != null) {
            // The watcher is detached while clearing, so setText("") does not send EMPTY ahead of
            // CANCEL.
            mEditor.removeTextChangedListener(mEditorWatcher);
            mEditor.setText("");
            mEditor.addTextChangedListener(mEditorWatcher);
            InputMethodManageUtil.hideSoftInput(mContext, mEditor);
        }

        if (mLayerDispatcher != null) {
            mLayerDispatcher.onEvent(LayerEventDispatcher.Event.CANCEL, null);
        }
    }

    protected void resetDelayNoticeInput() {
        if (mDelayNoticeInput != null) {
            CommonUtil.getHandler().removeCallbacks(mDelayNoticeInput);
        }
    }

    protected void notifyEventContent(final String content) {
        // Example: typing a, ab, abc 100 ms apart leaves only the abc post, delivered 250 ms after
        // the last keystroke with args {content=abc}.
        if (mLayerDispatcher != null) {
            resetDelayNoticeInput();
            mDelayNoticeInput = new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> args = new HashMap<>();
                    args.put("content", content);
                    mLayerDispatcher.onEvent(LayerEventDispatcher.Event.CONTENT_INPUT, args);
                }
            };
            CommonUtil.getHandler().postDelayed(mDelayNoticeInput, INPUT_SEARCH_INVOKE_DURATION);
        }
    }

    protected void notifyEventEmpty() {
        // Cancels a pending CONTENT_INPUT even without a dispatcher, so stale text is not
        // delivered after the field is emptied.
        resetDelayNoticeInput();
        if (mLayerDispatcher != null) {
            mLayerDispatcher.onEvent(LayerEventDispatcher.Event.EMPTY, null);
        }
    }

    public void setLayerDispatcher(LayerEventDispatcher dispatcher) {
        mLayerDispatcher = dispatcher;
    }

    public void requestEditorFocus(boolean openInput) {
        if (mEditor != null) {
            // Focusability and the cursor are switched on first, because requestFocus does nothing
            // on a view that cannot take focus.
            mEditor.setFocusable(true);
            mEditor.setFocusableInTouchMode(true);
            mEditor.setCursorVisible(true);
            mEditor.requestFocus();
            if (openInput) {
                InputMethodManageUtil.openSoftInput(mContext, mEditor);
            }
        }
    }

    public void clearEditorFocus() {
        if (mEditor != null) {
            mEditor.clearFocus();
        }
    }

    public void setSearchContent(String content) {
        if (mEditor != null) {
            // setText runs mEditorWatcher, so this also schedules a CONTENT_INPUT or sends EMPTY;
            // the caret is then placed after the last character.
            mEditor.setText(content);
            if (mEditor instanceof EditText) {
                EditText editor = (EditText) mEditor;
                editor.setSelection(content.length());
            }
        }
    }

    public String getContent() {
        if (mEditor != null) {
            // Returns the raw, untrimmed text, unlike the trimmed value sent in events.
            return mEditor.getText().toString();
        }

        return null;
    }
}
