/*
 * Lists an activity's recommendations on its detail page. It observes the ActivityEntity LiveData
 * of ActivityDetailViewModel and, on each value, rebuilds mRecommendationLayout with one
 * RecommendationView per entry. The observer is bound to the host activity's lifecycle, so
 * onDestroy removes it through the stored reference.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;
import com.nd.sdp.social3.activitypro.view.RecommendationView;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Recommendations;

import java.util.List;

/**
 * 活动详情-推荐信息
 */
public class RecommendationFragment extends BasicFragment {
    private View mRootView;
    private LinearLayout mRecommendationLayout;
    private ActivityDetailViewModel mVm;

    /**
     * Kept in a field so that onDestroy removes exactly the instance that was registered.
     */
    private Observer<ActivityEntity> mActivityEntityObserver = this::onBindRecommendation;

    public static RecommendationFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        RecommendationFragment fragment = new RecommendationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.act_fragment_recommendation, container, false);
            mRecommendationLayout = mRootView.findViewById(R.id.layout_recommendation);

            mVm = getViewModel(ActivityDetailViewModel.class);
            // The host activity is the lifecycle owner here, so this registration is not ended by
            // the fragment's own lifecycle.
            mVm.getActivityEntityLiveData().observe(getActivity(), mActivityEntityObserver);
        }
        return mRootView;
    }

    private void onBindRecommendation(ActivityEntity entity) {
        // A null entity or an empty list leaves the views already shown in place; otherwise the
        // layout is cleared and rebuilt.
        if (entity != null && entity.getRecommendations() != null && entity.getRecommendations().size() != 0) {
            mRecommendationLayout.removeAllViews();
            Context context = mRecommendationLayout.getContext();
            List<Recommendations> list = entity.getRecommendations();
            ScreenUtil screenUtil = new ScreenUtil(context);
            int size = list.size();
            int index = 0;
            for (Recommendations recommendation : list) {
                RecommendationView mRecommendationView = new RecommendationView(context, recommendation, mBizContextId);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mRecommendationLayout.addView(mRecommendationView, lp);
                // Dividers go only between entries: 3 recommendations give 3 views and 2 dividers
                // 10dp high, with none after the last.
                if (++index < size) {
                    // 推荐项之间的分隔条
                    View v = new View(context);
                    v.setBackgroundResource(R.color.color23);
                    int tenDP = screenUtil.dip2px(10f);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tenDP);
                    mRecommendationLayout.addView(v, lp2);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreateView before the fragment goes away.
        mVm.getActivityEntityLiveData().removeObserver(mActivityEntityObserver);
        super.onDestroy();
    }
}
