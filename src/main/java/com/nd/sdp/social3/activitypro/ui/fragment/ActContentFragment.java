/*
 * Shows an activity's detail body. It observes the detail view model's entity and note data, and
 * each update passes through showContent. showContent chooses between an empty placeholder, plain
 * text, or HTML in the WebView. It then adds learning-content and recommendation child fragments
 * below the body. The root view and its observers are set up once, on the first onCreateView call,
 * and later calls return the same view.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.WebViewHelper;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.LearningResource;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.conference.entity.Recommendations;
import com.nd.sdp.social3.view.ExtendedWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情界面，媒体
 *
 */
public class ActContentFragment extends BasicFragment {

    /**
     * Log tag used by setUserVisibleHint.
     */
    private static final String TAG = "ActContentFragment";
    /**
     * Cached root view. It is non-null after the first onCreateView, and showContent and
     * onBindExpand look up views through it.
     */
    private View mRootView;
    private LinearLayout mEmptyView;
    private ExtendedWebView mWvContent;
    private TextView mTvContent;

    /**
     * Supplies the entity and note LiveData that drive every call to showContent.
     */
    private ActivityDetailViewModel mDetailVm;

    /**
     * Stores bizContextId in the argument bundle under the key "bizContextId".
     */
    public static ActContentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        ActContentFragment fragment = new ActContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only logs the visibility change; no loading depends on it here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint, isVisibleToUser:" + isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires everything only on the first call, so the observers and WebView setup
        // below are not registered a second time when the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_content, container, false);
            mEmptyView = (LinearLayout) mRootView.findViewById(R.id.empty_view);
            mWvContent = (ExtendedWebView) mRootView.findViewById(R.id.wv_content);
            mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);

            mDetailVm = getViewModel(ActivityDetailViewModel.class);
            // This fragment is the lifecycle owner, so entity and note updates keep arriving
            // until the fragment is destroyed, not only while this fragment's view exists.
            mDetailVm.getActivityEntityLiveData().observe(this, mActivityEntityObserver);
            // A note update goes through the same showContent path as an entity update.
            mDetailVm.getNoteLiveData().observe(this, this::showContentPreview);

            // 初始化WebView
            WebViewHelper.setWebViewSetting(getActivity(), mWvContent);

            // Each link clicked in the WebView is loaded in the same view; returning true means
            // the WebView does not hand the URL to another app.
            mWvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            // Back key-down first walks the WebView history; when there is nothing to go back to
            // it returns false, so the key reaches the host.
            mWvContent.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && mWvContent.canGoBack()) {
                    mWvContent.goBack();// 返回前一个页面
                    return true;
                }
                return false;
            });
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A field initializer, so this observer already exists when onCreateView passes it to observe.
     */
    private Observer<ActivityEntity> mActivityEntityObserver = entity -> showContent(entity);

    /**
     * 显示内容
     */
    public void showContent(ActivityEntity entity) {
        // Because the observers are registered only after inflation, mRootView and mEmptyView are
        // set by the time this runs.
        if (entity == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.GONE);
            return;
        }

        // The empty view is shown only when all three parts are missing. For example, if details
        // are empty but one recommendation group exists, the container is shown, the
        // recommendation fragment is added, and both text views are hidden below.
        if (StringUtil.isEmpty(entity.getDetails()) && learlningContentEmpty(entity)
                && recommendationEmpty(entity)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.GONE);
            return;
        }

        mEmptyView.setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout_detail_container).setVisibility(View.VISIBLE);
        onBindExpand(entity);
        // Reached when only learning content or recommendations exist, so neither body view has
        // anything to display.
        if (StringUtil.isEmpty(entity.getDetails())) {
            mWvContent.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            return;
        }

        // sourceFlag 为 0 时按纯文本显示，否则按 HTML 显示
        if (entity.getSourceFlag() == 0) {
            mTvContent.setVisibility(View.VISIBLE);
            mWvContent.setVisibility(View.GONE);
            // The details string is shown as is, with no HTML parsing.
            mTvContent.setText(entity.getDetails());
            return;
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        // The helper wraps the raw details into a page. If it returns an empty string, the WebView
        // stays hidden instead of showing a blank page.
        String htmlDetail = WebViewHelper.getDetailHtml(entity.getDetails());
        if (StringUtil.isEmpty(htmlDetail)) {
            mWvContent.setVisibility(View.GONE);
        } else {
            mWvContent.setVisibility(View.VISIBLE);
            // A null base URL and null history URL load the HTML as an in-memory page, with UTF-8
            // as the encoding.
            mWvContent.loadDataWithBaseURL(null, htmlDetail, "text/html", "UTF-8", null);
        }
    }

    /**
     * 判断学习资源是否为空
     */
    private boolean learlningContentEmpty(ActivityEntity entity) {
        // Returns true for a null entity, a null learning-content object, null items, or an empty
        // items list.
        if (entity == null) {
            return true;
        }

        return entity.getLearningContent() == null
                || entity.getLearningContent().getItems() == null
                || entity.getLearningContent().getItems().size() == 0;
    }

    /**
     * 判断推荐是否为空
     */
    private boolean recommendationEmpty(ActivityEntity entity) {
        // Returns true when the entity is null or its recommendation list is null or empty.
        if (entity == null) {
            return true;
        }

        return entity.getRecommendations() == null
                || entity.getRecommendations() == null
                || entity.getRecommendations().size() == 0;
    }


    /**
     * 显示笔记
     */
    public void showContentPreview(Note note) {
        // The note is handed directly to showContent, so it is displayed exactly like an activity
        // entity.
        this.showContent(note);
    }

    /**
     * 初始化拓展信息
     */
    public void onBindExpand(ActivityEntity entity) {
        // Adds only the child fragments whose data exists. It runs again on every update, which is
        // why addFragment reuses existing children.
        if (entity == null) {
            return;
        }

        ActivityEntity.LearningContent learningContent = entity.getLearningContent();
        if (learningContent != null
                && learningContent.getItems() != null
                && learningContent.getItems().size() > 0) {

            // The divider above learning content appears only when body text sits above it.
            if (!StringUtil.isEmpty(entity.getDetails())) {
                mRootView.findViewById(R.id.line_space_1).setVisibility(View.VISIBLE);
            }
            addFragment(R.id.layout_learning_content, "learning_content_fragment");
        }

        List<Recommendations> recommendations = entity.getRecommendations();
        if (recommendations != null
                && recommendations.size() > 0) {
            // The divider above recommendations appears only when learning content sits between it
            // and the body.
            if (learningContent != null
                    && learningContent.getItems() != null
                    && learningContent.getItems().size() > 0) {
                mRootView.findViewById(R.id.line_space_2).setVisibility(View.VISIBLE);
            }
            addFragment(R.id.layout_recommendation, "recommendation_fragment");
        }
    }

    /**
     * 按 tag 添加子 Fragment，已存在则显示
     */
    private void addFragment(int containerViewId, String tag) {
        // The child manager ties these fragments to this fragment's lifecycle instead of the host
        // activity's.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        // Looking up by tag turns repeated updates into a show of the existing child rather than
        // stacking a new one in the container.
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            if (tag.equals("recommendation_fragment")) {
                fragment = RecommendationFragment.newInstance(mBizContextId);
            } else if (tag.equals("learning_content_fragment")) {
                fragment = LearningContentFragment.newInstance(mBizContextId, false);
            }

            fragmentTransaction.add(containerViewId, fragment, tag);
            // Allowing state loss lets the commit run even after the host has saved its state, at
            // the cost that the change may not survive a restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Re-shows a child that already exists; the data it displays is not passed in again
            // here.
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only calls through; the observers are removed automatically because this fragment is their
     * lifecycle owner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<Recommendations> mockRecommendation() {
        List<Recommendations> list = new ArrayList<Recommendations>();

        Recommendations recommendations = new Recommendations();
        recommendations.setTitle("精彩推荐");

        int i = 0;
        List<Recommendation> items = new ArrayList<Recommendation>();
        while (i < 4) {
            Recommendation rec = new Recommendation();
            rec.setImage("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
            rec.setUrlMobile("cmp://");
            items.add(rec);
            ++i;
        }
        recommendations.setItems(items);
        list.add(recommendations);

        recommendations = new Recommendations();
        recommendations.setTitle("课程推荐");

        i = 0;
        items = new ArrayList<Recommendation>();
        while (i < 4) {
            Recommendation rec = new Recommendation();
            rec.setImage("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
            rec.setUrlMobile("cmp://");
            items.add(rec);
            ++i;
        }
        recommendations.setItems(items);
        list.add(recommendations);
        return list;
    }

    private ActivityEntity.LearningContent mockLearningContent() {
        ActivityEntity.LearningContent learningContent = new ActivityEntity.LearningContent();
        List<LearningResource> items = new ArrayList<>();
        int i = 0;
        while (i < 5) {
            LearningResource learningResource = new LearningResource();
            learningResource.setTitle("禁毒系列课程" + i);
            learningResource.setBrief("毒品是全球性的灾难，也是全人类共同的敌人。目前世界范围内日益 前世界范围内日益前世界范围内日益" + i);
            learningResource.setDownloadDesc("百度云盘下载（提取码：fl1k）");
            learningResource.setDownloadUrlMobile("http://www.baidu.com");
            learningResource.setLinkUrlMobile("cmp://");
            learningResource.setCover("e7866c7a-6de1-4d38-b7ce-9cc2ff7a4943");
            items.add(learningResource);
            ++i;
        }
        learningContent.setItems(items);
        return learningContent;
    }
}
