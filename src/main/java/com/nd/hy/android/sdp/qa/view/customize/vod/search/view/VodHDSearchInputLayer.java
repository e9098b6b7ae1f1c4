/*
 * Search input layer for the HD layout that can swap its real editor for a clickable delegate
 * view. Unlike the other layers here, its init adds nothing, so any editor wiring in this class
 * comes from initEditorDelegate. That method hides R.id.editor, points the inherited mEditor at
 * editor_delegate, and forwards throttled clicks to the caller's callback. It also sends the
 * search IME action to notifyEventContent and attaches the base class's mEditorWatcher. mEditor
 * holds the delegate only after initEditorDelegate has run.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchInputLayer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Title: 搜索输入容器<br>
 */

public class VodHDSearchInputLayer extends SearchInputLayer {
    public VodHDSearchInputLayer(Context context) {
        super(context);
    }

    public VodHDSearchInputLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodHDSearchInputLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.ele_qa_vod_hd_view_search_input_layer;
    }

    /**
     * 初始化输入框-点击前为伪输入代理
     */
    public void initEditorDelegate(final Action1<Void> onEditorDelegateClick) {
        // The real editor is hidden so that only the delegate is visible and receives input.
        findViewById(R.id.editor).setVisibility(GONE);
        mEditor = (TextView) findViewById(R.id.editor_delegate);
        // throttleFirst passes only the first click in each 400 ms window. For clicks at 0, 100
        // and 450 ms, only the ones at 0 and 450 reach the callback, which receives null.
        RxView.clicks(mEditor).
                throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (null != onEditorDelegateClick) {
                            onEditorDelegateClick.call(null);
                        }
                    }
                });
        mEditor.setVisibility(VISIBLE);
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action sends the trimmed text on. The listener returns true for
                // every action, so all of them are consumed.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String content = textView.getText().toString().trim();
                    notifyEventContent(content);
                }
                return true;
            }
        });
        // The watcher is attached here because mEditor now refers to the delegate view rather than
        // the editor.
        mEditor.addTextChangedListener(mEditorWatcher);
        mEditor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
