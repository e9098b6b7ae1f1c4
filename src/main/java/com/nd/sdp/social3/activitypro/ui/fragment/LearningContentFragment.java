/*
 * Lists the learning resources of the activity held in ActivityDetailViewModel, either all of them
 * or, in compact mode, the first six with a show-more control that opens LearningContentActivity.
 * The showAll choice travels in the arguments and is read back in setArguments. onCreateView
 * builds the view once and observes the entity LiveData against the hosting activity's lifecycle,
 * so the observer is removed by hand in onDestroy. Every entity update rebinds the list.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.LearningContentActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CourseViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.LearningResource;

import java.util.List;

/**
 * 学习内容展示
 */

public class LearningContentFragment extends BasicFragment {

    private static final String KEY_LEARNING_CONTENT_SHOW_ALL = "learning_content_show_all";

    private ActivityDetailViewModel mVm;

    private View mRootView;

    private MultiTypeAdapter mAdapter;
    /**
     * Stays true when no arguments are ever attached; setArguments overwrites it.
     */
    private boolean mShowAll = true;

    public static LearningContentFragment newInstance(@NonNull String bizContextId, boolean showAll) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putBoolean(KEY_LEARNING_CONTENT_SHOW_ALL, showAll);
        LearningContentFragment fragment = new LearningContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the flag whenever arguments are attached, newInstance included; a bundle without the
     * key gives false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mShowAll = args.getBoolean(KEY_LEARNING_CONTENT_SHOW_ALL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup run only on the first call; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_learning_content, container, false);
            mRootView.findViewById(R.id.show_more).setOnClickListener(v -> {
                LearningContentActivity.start(getActivity(), mBizContextId, mVm.getActivityEntityLiveData().getValue());
            });
            RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            // Turns off nested scrolling so the list does not scroll on its own inside the page.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            mAdapter = new MultiTypeAdapter();
            mAdapter.register(LearningResource.class, new CourseViewBinder(mBizContextId));
            recyclerView.setAdapter(mAdapter);
            mVm = getViewModel(ActivityDetailViewModel.class);
            // Bound to the activity's lifecycle, which outlives this fragment, so onDestroy
            // removes the observer by hand.
            mVm.getActivityEntityLiveData().observe(getActivity(), mActivityEntityObserver);
        }
        return mRootView;
    }

    /**
     * An entity with no items leaves the current list as it is. In compact mode, more than six
     * items are cut to the first six and the show-more control appears; for example, 9 items show
     * items 0 to 5. In full mode both the show-more control and the title are hidden.
     */
    private void onBindLearningContent(ActivityEntity entity) {
        if (entity == null || entity.getLearningContent() == null || entity.getLearningContent().getItems() == null) {
            return;
        }
        List<LearningResource> list = entity.getLearningContent().getItems();
        if (list == null || list.size() <= 0) {
            return;
        }
        int size = list.size();
        if (!mShowAll) {
            if (size > 6) {
                list = list.subList(0, 6);
                mRootView.findViewById(R.id.show_more).setVisibility(View.VISIBLE);
            } else {
                mRootView.findViewById(R.id.show_more).setVisibility(View.GONE);
            }
        } else {
            mRootView.findViewById(R.id.show_more).setVisibility(View.GONE);
            mRootView.findViewById(R.id.title).setVisibility(View.GONE);
        }
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    private Observer<ActivityEntity> mActivityEntityObserver = entity -> {
        onBindLearningContent(entity);
    };

    @Override
    public void onDestroy() {
        mVm.getActivityEntityLiveData().removeObserver(mActivityEntityObserver);
        super.onDestroy();
    }
}
