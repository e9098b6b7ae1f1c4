/*
 * Shows an input layer, optionally prefilled, and hands the typed text back through a sticky
 * EventBus event before closing. A KeyboardStateDispatchLayout reports keyboard changes into
 * mKeyboardState. dispatchViewByKeyboardStateChanged then lifts the input's parent by 27dp when
 * the keyboard is up and resets it when the keyboard is hidden. Editor focus is requested 800 ms
 * after creation.
 */
package com.nd.hy.android.sdp.qa.view.customize.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.dispatcher.LayerEventDispatcher;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchInputLayer;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 透明输入页面，随键盘状态调整输入框位置
 */
public class TransparentInputActivity extends BaseActivity {

    private static final String LOG_TAG = "TransparentInputAct";

    private static final String CONTENT = "content";

    /**
     * Prefill text, under the same key that launch uses for its extra; it stays null when launch
     * got empty content, because the extra is then not put.
     */
    @Restore(CONTENT)
    private String mContent;

    /**
     * Starts as HIDE so the input sits unshifted until the layout reports a change; an INIT report
     * leaves the view as it is, since neither switch case matches it.
     */
    private int mKeyboardState = KeyboardStateDispatchLayout.KEYBOARD_STATE_HIDE;

    private SearchInputLayer mSearchInputLayer;
    private KeyboardStateDispatchLayout mKeyboardLayout;
    private View mSearchInputLayerParent;


    public static final void launch(Context context, String content) {
        Intent intent = new Intent(context, TransparentInputActivity.class);
        // Empty content is left out of the intent entirely.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(CONTENT, content);
        }
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_transparent_input;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        // The focus request is delayed 800 ms after the views are built.
        CommonUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchInputLayer.requestEditorFocus(true);
            }
        }, 800);
    }

    protected void initViews() {
        mKeyboardLayout = (KeyboardStateDispatchLayout) this.findViewById(R.id.rl_keyboard);
        mKeyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateDispatchLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // Every report, including the repeated SHOWs sent on each layout, is stored before
                // dispatching, so the delayed runnable in dispatchViewByKeyboardStateChanged can
                // check the latest state.
                mKeyboardState = state;
                dispatchViewByKeyboardStateChanged();
            }
        });
        mSearchInputLayerParent = findViewById(R.id.search_input_layer_parent);
        mSearchInputLayer = (SearchInputLayer) findViewById(R.id.search_input_layer);
        if (!TextUtils.isEmpty(mContent)) {
            mSearchInputLayer.setSearchContent(mContent);
        }
        mSearchInputLayer.setLayerDispatcher(new LayerEventDispatcher() {
            @Override
            public void onEvent(String event, Map<String, Object> message) {
                // Only the "ok" event is acted on; empty or other events are ignored.
                if (TextUtils.isEmpty(event)) {
                    return;
                }
                switch (event) {
                    case "ok":
                        String text = mSearchInputLayer.getContent();
                        // A null content keeps the screen open; any non-null text, even an empty
                        // one, is sent under the content key as a sticky event named
                        // ele_qa_search_input, and the screen closes.
                        if (text != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put(CONTENT, text);
                            EventBus.postEventSticky("ele_qa_search_input", map);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    protected void dispatchViewByKeyboardStateChanged() {
        switch (mKeyboardState) {
            case KeyboardStateDispatchLayout.KEYBOARD_STATE_HIDE:
                Log.i(LOG_TAG, "dispatchViewByKeyboardStateChanged :: " + "KEYBOARD_STATE_HIDE");
                if (mSearchInputLayerParent != null) {
                    // Reset to the layout position when the keyboard goes away.
                    mSearchInputLayerParent.setTranslationY(0);
                }
                break;
            case KeyboardStateDispatchLayout.KEYBOARD_STATE_SHOW:
                Log.i(LOG_TAG, "dispatchViewByKeyboardStateChanged :: " + "KEYBOARD_STATE_SHOW");
                // 27dp converted to pixels and negated, so the parent moves up.
                final int yOffset = -DimenUtils.dip2px(getBaseContext(), 27);
                if (mSearchInputLayerParent != null) {
                    // Applied after 100 ms and only if the state is still SHOW, so a HIDE that
                    // arrives in between wins and the input stays at 0; repeated SHOWs just post
                    // the same offset again.
                    mSearchInputLayerParent.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (mSearchInputLayerParent != null
                                    && mKeyboardState == KeyboardStateDispatchLayout.KEYBOARD_STATE_SHOW) {
                                mSearchInputLayerParent.setTranslationY(yOffset);
                            }
                        }
                    }, 100);
                }
                break;
        }
    }
}
