/*
 * Drives the video-course ask-question screen: it binds the fragment's title and content editors,
 * reports whether the question can be posted, and runs debounced, paged searches through the
 * presenter. Title edits go through bindTipView, which sets the error flags and then calls
 * checkEnable. Content edits reach that same path only when the host calls checkContentInputMore.
 * A search is queued on a Timer, cancelled if a newer one arrives, and replayed on the UI thread;
 * loadMore and loadFinish then advance the page and toggle the footer. Text and focus callbacks
 * reach the listener only after setInit(true).
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.presenter.CreateQuestionPresenter;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateQuestionBaseFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VodCreateQaViewHelper {

    private OnChangeListener mListener;

    /**
     * Callbacks to the host. afterTextChanged and onFocusChange relay title events once isInit is
     * set. onEnableChange receives whether both title and content are free of errors, and it is
     * sent on every bindTipView call whether or not isInit is set.
     */
    public interface OnChangeListener {
        void afterTextChanged(String s);

        void onFocusChange(boolean hasFocus);

        void onEnableChange(boolean enable);
    }

    private Context mContext;

    private CensorTextEditor mTitleTextEditor;

    private CensorTextEditor mContentTextEditor;

    private TextView mTipTv;
    private TextView mContentTipTv;
    private TextView mTvPost;


    private ProgressBar pbFooter;
    private TextView tvFooter;
    private View footerView;

    private CreateQuestionPresenter mPresenter;

    private NestedScrollView mNestedScrollView;


    private RelativeLayout rlFooter;

    /**
     * 定时器
     */
    private Timer mTimer;

    /**
     * 定时器 任务
     */
    private TimerTask mTimerTask;

    /**
     * 向服务器请求的间隔
     */
    private int mSearchRequestInterval;

    /**
     * Query from the latest executeDelayTask call, reused by loadMore so that later pages use the
     * same text.
     */
    private String currentContent;

    /**
     * Page index sent to the presenter. executeDelayTask sets it and loadMore increments it. A
     * pending timer task reads it when it runs, not when it was scheduled.
     */
    private int mIndex = 0;

    /**
     * Blocks the text and focus callbacks to the listener until setInit(true). Before that, title
     * edits still update the tip and the enable state.
     */
    private boolean isInit = false;

    private boolean isUserQaLimit;

    /**
     * Starts true so posting stays disabled until initView reads the actual title. An empty or
     * over-long title sets it.
     */
    private boolean titleError = true;

    /**
     * Only content over its limit sets this; empty content leaves it false.
     */
    private boolean contentError;

    public static final int MAX_TITLE_WORDS_LIMIT = 100;

    /**
     * Y position of the last ACTION_DOWN on the content editor, compared with later move events to
     * detect a downward drag.
     */
    private float startY = 0 ;

    /**
     * Views are looked up and initView runs only when the fragment already has a view, so the
     * helper must be built after the fragment's view exists.
     */
    public VodCreateQaViewHelper(CreateQuestionBaseFragment activity, CreateQuestionPresenter presenter, OnChangeListener listener) {
        mPresenter = presenter;
        mListener = listener;
        mContext = activity.getContext();
        if (activity.getView() != null) {
            View view = activity.getView();
            mTipTv = (TextView) view.findViewById(R.id.tv_title_tip);
            mContentTipTv = (TextView) view.findViewById(R.id.tv_content_tip);
            mTitleTextEditor = (CensorTextEditor) view.findViewById(R.id.tv_question_title);
            mTvPost = (TextView) view.findViewById(R.id.ele_qa_tv_right_post);
            mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
            mContentTextEditor = (CensorTextEditor) view.findViewById(R.id.et_question_content);
            initView();
        }
    }

    private void initView() {
        initFooterView();

        // Seeding titleError from any pre-filled title and reporting it at once makes the enable
        // state correct before the first edit.
        if (mTitleTextEditor != null) {
            titleError = TextUtils.isEmpty(mTitleTextEditor.getText());
            checkEnable();
            mTitleTextEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The title is trimmed before measuring, so surrounding spaces do not count
                    // toward the 100 limit and cannot make a blank title valid. The listener still
                    // receives the untrimmed text.
                    bindTipView(mTipTv, editable == null ? "" : editable.toString().trim(), MAX_TITLE_WORDS_LIMIT, true);
                    if (mListener != null && isInit) {
                        mListener.afterTextChanged(editable.toString());
                    }
                }
            });

            mTitleTextEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (mListener != null && isInit) {
                        mListener.onFocusChange(b);
                    }
                }
            });
        }

        // One background timer is shared by all debounced searches, and the delay is read once
        // from the configuration here.
        mTimer = new Timer();
        mSearchRequestInterval = EleQaConfig.getInstance().getSearchRequestInterval();


        mContentTextEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Y grows downward in view coordinates, so y - startY > 5 means the finger moved
                // more than 5 pixels down since touching, which hides the soft keyboard. Returning
                // false lets the editor still handle the event itself.
                float y = event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(y-startY>5){
                            InputMethodManageUtil.hideSoftInput(mContext, mTitleTextEditor);
                        }

                        break;
                }

                return false;
            }
        });
    }


    private void initFooterView() {
        // Inflated without a parent and hidden. getFooterView hands it to the host, and starting a
        // search makes it visible.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);

        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
        rlFooter.setVisibility(View.GONE);
    }

    public void setUserQaLimit(boolean userQaLimit) {
        isUserQaLimit = userQaLimit;
    }

    public View getFooterView() {
        return footerView;
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }


    /**
     * 延迟请求第一页搜索结果
     *
     * @param content 搜索内容
     */
    public void executeDelayTask(final String content) {
        // Always starts from page 0.
        executeDelayTask(content, 0);
    }

    /**
     * 取消未执行的搜索任务，按请求间隔延迟后搜索指定页
     *
     * @param content 搜索内容
     * @param index   第几页
     */
    public void executeDelayTask(final String content, int index) {
        // Each call cancels any task that has not yet run, so fast typing produces a single search
        // once the interval has passed since the last call. A task that is already running is not
        // stopped.
        mIndex = index;
        this.currentContent = content;

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimerTask = new TimerTask() {

            @Override
            public void run() {


                // TimerTask runs on the timer thread, so the presenter call and the footer update
                // are posted to the UI thread.
                ApfUiThreadUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // mIndex is read here at run time, so a loadMore between scheduling and
                        // running changes which page this task requests.
                        mPresenter.searchQuestionList(content, isUserQaLimit, mIndex);
                        showFooterLoading();
                    }
                });

            }
        };

        mTimer.schedule(mTimerTask, mSearchRequestInterval);
    }


    /**
     * 加载更多
     */
    public void loadMore() {
        // Requests the next page at once, without the timer, using the last executeDelayTask
        // query. For example, after executeDelayTask(q) and two loadMore calls, page 2 of q is
        // requested.
        mIndex++;
        mPresenter.searchQuestionList(currentContent, isUserQaLimit, mIndex);
        showFooterLoading();
    }

    /**
     * 根据是否有下一页数据隐藏或显示底部布局
     *
     * @param hasHnextPage 是否有下一页
     */
    public void loadFinish(boolean hasHnextPage) {
        // When more pages exist, the footer is hidden until the next loadMore. Otherwise it stays
        // visible with the no-more-data text and no spinner.
        if (hasHnextPage) {
            hideFooterLoading();
        } else {
            showNoMoreView();
        }
    }

    public void setInit(boolean init) {
        isInit = init;
    }


    /**
     * Posting is enabled only when both flags are clear. This is reported after each bindTipView
     * call and once during initView.
     */
    private void checkEnable() {
        if (mListener != null) {
            mListener.onEnableChange(!titleError && !contentError);
        }
    }

    /**
     * Sorts the trimmed length of s against limit into four bands and updates the tip view and the
     * matching error flag. Example with limit 100: length 0 hides the tip (error for the title,
     * none for content); 1 to 90 hides it with no error; 95 shows the normal tip with 5 remaining;
     * 103 shows the error tip with 3 over and sets the error.
     */
    public void bindTipView(TextView mTipTv, String s, int limit, boolean isTitleTip) {
        if (s.length() == 0) {
            mTipTv.setVisibility(View.GONE);
            if (isTitleTip) {
                titleError = true;
            } else {
                contentError = false;
            }
        } else if (s.length() <= limit - 10) {
            mTipTv.setVisibility(View.GONE);
            if (isTitleTip) {
                titleError = false;
            } else {
                contentError = false;
            }
        } else if (s.length() <= limit) {
            mTipTv.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws using the drawable's bounds, so they are set here from
            // its minimum size first.
            Drawable drawable = AppContextUtils.getContext().getResources().getDrawable(R.drawable.ele_qa_vod_title_tip_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTipTv.setCompoundDrawables(drawable, null, null, null);
            mTipTv.setTextColor(AppContextUtils.getContext().getResources().getColor(R.color.ele_qa_vod_title_tip_normal));
            mTipTv.setText(AppContextUtils.getContext().getString(R.string.ele_qa_vod_title_tip_normal, limit - s.length()));
            if (isTitleTip) {
                titleError = false;
            } else {
                contentError = false;
            }
        } else {
            mTipTv.setVisibility(View.VISIBLE);
            Drawable drawable = AppContextUtils.getContext().getResources().getDrawable(R.drawable.ele_qa_vod_title_tip_error);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTipTv.setCompoundDrawables(drawable, null, null, null);
            mTipTv.setText(AppContextUtils.getContext().getString(R.string.ele_qa_vod_title_tip_error, s.length() - limit));
            mTipTv.setTextColor(AppContextUtils.getContext().getResources().getColor(R.color.ele_qa_vod_title_tip_error));
            if (isTitleTip) {
                titleError = true;
            } else {
                contentError = true;
            }
        }
        checkEnable();

    }

    public void checkContentInputMore(Editable editable) {
        // Content uses the same bands with a limit of 15000, so the remaining-count tip appears
        // from 14991 characters and the error appears past 15000.
        bindTipView(mContentTipTv, editable == null ? "" : editable.toString().trim(), 15000, false);
    }
}
