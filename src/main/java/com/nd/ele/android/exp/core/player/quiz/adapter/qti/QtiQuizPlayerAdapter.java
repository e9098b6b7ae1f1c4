/*
 * Shows one QTI quiz in a WebView that loads a bundled HTML player page, then drives that page by
 * running named JavaScript functions and exposes two Java bridge objects to it. getQuizView wires
 * up the views, and loadQuiz picks the player page and loads it with the quiz position as the
 * query parameter. When the page finishes, the container is resized and a pending answer refresh
 * may run. A bus event for the quiz load decides once whether to add the attachment view below the
 * web content, and onDestroy unregisters from the bus, destroys the WebView and stops audio.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.config.ExamSdpConfig;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.LoadQuizFinishedInfo;
import com.nd.ele.android.exp.core.extra.attachment.AttachmentAdapter;
import com.nd.ele.android.exp.core.extra.attachment.AttachmentFactory;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.SdpDebugHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.ele.common.widget.util.RtlUtil;

import java.io.File;
import java.io.Serializable;

class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter implements CustomWebView.WebViewScrollListener {
    public static final String TAG = "QtiQuizPlayerAdapter";

    /**
     * The %1$S spec upper-cases its argument, which leaves an int position unchanged: position 3
     * gives "?i=3".
     */
    private static final String QTI_PLAYER_URL =
            "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";

    private static final String QTI_PLAYER_URL_GRAY =
            "file:///android_asset/ele/exp/core/qti-player/index_gray.html?i=%1$S";

    private static final String QTI_PLAYER_URL_EDA =
            "file:///android_asset/ele/exp/core/qti-player/index_eda.html?i=%1$S";

    private static final String QTI_PLAYER_URL_RTL =
            "file:///android_asset/ele/exp/core/qti-player/index_rtl.html?i=%1$S";

    private CustomWebView mWebView;
    private LinearLayout mLlContainer;

    private int mPosition;
    private AttachmentAdapter mAttachmentAdapter;
    /**
     * Set by the first matching load-finished event, so the attachment view is added at most once
     * per adapter.
     */
    private boolean mIsLoadQuizFinished;

    /**
     * Created eagerly because the same instance is handed to the JsNotifyService bridge and used
     * by setUserVisibleHint.
     */
    private ICommentAudioCallback mCommentAudioCallback = new CommentAudioCallback();
    //是否自动刷新答案
    private boolean isToRefreshAnswer;

    QtiQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig, boolean isToRefreshAnswer) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_player_qti);
        // Until the matching unregister in onDestroy, onLoadQuizFinished receives bus events for
        // every quiz.
        EventBus.registerAnnotatedReceiver(this);
        this.isToRefreshAnswer = isToRefreshAnswer;
    }

    /**
     * 获取指定位置题目的view
     *
     * @return view
     */
    @Override
    public View getQuizView(int position) {
        // Stored first because onLoadQuizFinished and showAddAttachment read mPosition later.
        mPosition = position;
        // Must run before loadQuiz, which configures the mWebView found here.
        initView();
        loadQuiz(position);
        return getView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //停止评语播放
        if (!isVisibleToUser && mCommentAudioCallback != null) {
            // The player is a shared singleton, so the stop animation and stop calls are only made
            // while something is playing.
            if (RecordPlayerManager.getInstance().isPlayerPlaying()) {
                mCommentAudioCallback.stopCommentAudioAnim();
                RecordPlayerManager.getInstance().stopMusic();
            }
        }
    }

    /**
     * 展示解析结果
     */
    @Override
    public void showAnalyseResult() {
        mWebView.invokeJsCode("QtiPlayerApi.showAnalyseResult()");
    }

    @Override
    public void refreshAnswer() {
        // Runs when isToRefreshAnswer is set, from both the page-finished callback and the
        // load-finished event.
        mWebView.invokeJsCode("getQtiAnswer()");
    }
    /**
     * 显示智能教练
     */
    @Override
    public void showAIHint(String hintContent) {
        // hintContent is spliced in unquoted, so it must already be a JavaScript expression: a
        // value of {"a":1} gives getHint({"a":1}).
        String code = "getHint("+ hintContent + ")";
        mWebView.invokeJsCode(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy(), and nulling the field makes
            // the posted runnable and the layout listener skip it.
            final ViewParent viewParent = mWebView.getParent();
            if (viewParent instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        if (mAttachmentAdapter != null) {
            mAttachmentAdapter.onDestroy();
        }

        // Stops playback whether or not the page was visible.
        RecordPlayerManager.getInstance().stopMusic();
    }

    /**
     * 加载题目
     *
     */
    private void loadQuiz(int position) {

        // Both JavaScript interfaces are registered under the names the page uses before go()
        // loads the URL, so they exist when the page's scripts run.
        WebViewDelegate.target(mWebView)
                .defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs on every page finish, not only the first.
                        mWebView.invokeJsCode("containerResize()");
                        if (RtlUtil.isRtl()) {
                            // In right-to-left layouts the container height is pinned to its
                            // measured height at the moment the page finishes.
                            final ViewGroup.LayoutParams layoutParams = mLlContainer.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = mLlContainer.getMeasuredHeight();
                                mLlContainer.setLayoutParams(layoutParams);
                            }
                        }
                        if (isToRefreshAnswer) {
                            refreshAnswer();
                        }
                        // Cleared after the first page finish, which also disables the refresh in
                        // onLoadQuizFinished from then on.
                        isToRefreshAnswer = false;
                    }
                })
                .addJavascriptInterface(new JsDataBridgeService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi")
                .addJavascriptInterface(new JsNotifyService(getProblemContext(), getExpCoreConfig(), mCommentAudioCallback), "JsNotifyApi")
                .go(getQtiPlayerUrl(position));
    }

    /**
     * 获取qti-player的url
     *
     * @return qti-player的url
     */
    private String getQtiPlayerUrl(int position) {
        String qtiPlayerRootPath = null;

        // In SDP debug mode, a player at <external files dir>/qti/index.html overrides the bundled
        // asset, but only if that file exists.
        if (SdpDebugHelper.sSdpDebug) {
            String str = getContext().getExternalFilesDir(null) + "/qti/index.html";
            File file = new File(str);
            if (file.exists()) {
                qtiPlayerRootPath = "file://" + str + "?i=%1$S";
            }
        }

        // Precedence is gray flag, then right-to-left, then the "eda" theme, then the default:
        // gray and right-to-left both true gives the gray page.
        if (TextUtils.isEmpty(qtiPlayerRootPath)) {
            if (ExamSdpConfig.INSTANCE.isQtiplayerGray()) {
                qtiPlayerRootPath = QTI_PLAYER_URL_GRAY;
            } else if (RtlUtil.isRtl()) {
                qtiPlayerRootPath = QTI_PLAYER_URL_RTL;
            } else if ("eda"
                    .contentEquals(ExamSdpConfig.INSTANCE.getQtiPlayerTheme())) {
                qtiPlayerRootPath = QTI_PLAYER_URL_EDA;
            } else {
                qtiPlayerRootPath = QTI_PLAYER_URL;
            }
        }
        // With the default page and position 2 this yields .../qti-player/index.html?i=2.
        return String.format(qtiPlayerRootPath, position);
    }

    private void initView() {
        mLlContainer = (LinearLayout) findView(R.id.ll_container);
        mWebView = (CustomWebView) findView(R.id.webview);
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Runs on each layout pass of the root view and acts only once the WebView has a nonzero
        // height.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mWebView != null && mWebView.getHeight() > 0) {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                    // The weight check stops the loop that setLayoutParams and requestLayout would
                    // otherwise cause by triggering another layout pass.
                    if (layoutParams != null && layoutParams.weight != 1f) {
                        layoutParams.weight = 1f;
                        mWebView.setLayoutParams(layoutParams);
                        mWebView.requestLayout();
                    }
                }
            }
        });
    }

    /**
     * 下挂附件view
     */
    @Override
    public void showAddAttachment() {
        // Each call builds a new adapter and replaces the reference; its view is appended after
        // the WebView inside the container.
        mAttachmentAdapter = AttachmentFactory.createAdapter(getContext(), getProblemContext(), mPosition,
                getExpCoreConfig().getSessionId(), getExpCoreConfig().getUserPaperAnswerId(), getExpCoreConfig().isDelayUpload());
        View customAttachmentView = mAttachmentAdapter.createView();
        if (customAttachmentView != null) {
            mLlContainer.addView(customAttachmentView);
        }
    }

    @Override
    public void mediaPause() {
        mWebView.invokeJsCode("QtiPlayerApi.mediaPause()");
    }

    @Override
    public void setWebViewScrollEnabled(boolean enabled) {
        mWebView.setScrollEnabled(enabled);
    }

    /**
     * Posting moves the call onto the WebView's UI-thread queue; the second null check covers
     * onDestroy running between post and run.
     */
    private void invokeJsCode(final String methodName) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.invokeJsCode(methodName);
                    }
                }
            });
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(LoadQuizFinishedInfo info) {
        // Events arrive for every quiz; this null check, the id match and the one-shot flag keep
        // only the first event for this position's quiz.
        if (info == null) {
            return;
        }
        final Quiz curQuiz = getProblemContext().getQuiz(mPosition);
        if (!curQuiz.getId().equals(info.getQuestionId())) {
            return;
        }
        if (mIsLoadQuizFinished) {
            return;
        }
        mIsLoadQuizFinished = true;
        // Only a Boolean expand value can enable upload; a missing value or any other type counts
        // as false.
        Serializable attachVal = curQuiz.getSerialExpand("EXPAND_UPLOAD_FILE_ALLOWABLE");
        boolean isUploadAttach = false;
        if (attachVal instanceof Boolean) {
            isUploadAttach = (Boolean) attachVal;
        }
        //主观题，根据配置的能力决定是否下挂附件
        if (getProblemContext().isResponseType(mPosition)) {
            if (ExpCacheManager.getInstance().isAttachmentsAllowed() && isUploadAttach) {
                showAddAttachment();
            }
        } else {
            //客观题，无条件下挂附件
            showAddAttachment();
        }
        // Runs only if the page-finished callback has not already run and cleared the flag.
        if (isToRefreshAnswer) {
            refreshAnswer();
        }
    }

    /**
     * Passed to JsNotifyService so the page can trigger the comment-audio animations; both calls
     * go through the posted invokeJsCode.
     */
    public class CommentAudioCallback implements ICommentAudioCallback {

        @Override
        public void startCommentAudioAnim() {
            invokeJsCode("QtiPlayerApi.startCommentAudioAnim()");
        }

        @Override
        public void stopCommentAudioAnim() {
            invokeJsCode("QtiPlayerApi.stopCommentAudioAnim()");
        }
    }

}
