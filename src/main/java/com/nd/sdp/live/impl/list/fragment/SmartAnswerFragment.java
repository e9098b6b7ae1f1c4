package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Map;

/**
 * The player's answer tab: the classroom's answer sheet, a web page that the anchor's classroom message opens (its
 * "url"); the page gets the message once it has loaded (student_loaded), and closing it (student_close) leaves the
 * tab without a sheet.
 */
public class SmartAnswerFragment extends BaseFragment {
    private FrameLayout container;
    private TextView tvEmpty;
    private WebView webPage;
    /** A sheet asked for before the tab's view was made opens with it. */
    private boolean loadWhenShown;

    public static SmartAnswerFragment newInstance() {
        return new SmartAnswerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        tvEmpty = new TextView(inflater.getContext());
        tvEmpty.setText(R.string.live_answer_empty);
        container.addView(tvEmpty);
        if (loadWhenShown) {
            loadWhenShown = false;
            loadH5();
        }
        return container;
    }

    @Override
    public void onDestroyView() {
        loadWhenShown = webPage != null;
        removeWebPage(0);
        container = null;
        tvEmpty = null;
        super.onDestroyView();
    }

    /** Opens the answer sheet of the page's classroom message. */
    public void loadH5() {
        if (container == null) {
            loadWhenShown = true;
            return;
        }
        if (!(getActivity() instanceof EnterpriseLivePlayActivity)) {
            return;
        }
        Object url = ((EnterpriseLivePlayActivity) getActivity()).getCurMsgMap().get("url");
        removeWebPage(0);
        webPage = new WebView(container.getContext());
        webPage.getSettings().setJavaScriptEnabled(true);
        container.addView(webPage);
        tvEmpty.setVisibility(View.GONE);
        if (url != null) {
            webPage.loadUrl(url.toString());
        }
    }

    /** Hands the classroom message to the loaded sheet. */
    public void sendMessageToH5(Map message) {
        if (webPage == null || message == null) {
            return;
        }
        try {
            webPage.evaluateJavascript("receiveMessage(" + JsonUtils.map2jsonStr(message) + ")", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeWebPage(int index) {
        if (webPage != null) {
            container.removeView(webPage);
            webPage.destroy();
            webPage = null;
        }
    }

    /** The sheet was closed: the tab shows that there is none. */
    public void noAnswerInfo() {
        removeWebPage(0);
        loadWhenShown = false;
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
