/*
 * Builds a titled two-column grid of recommendation items from a Recommendations object. It
 * inflates its layout into this frame and hands the items to a type-keyed adapter whose binder
 * receives the source type. Vertical scrolling of the grid is turned off, so a surrounding scroll
 * container handles the scroll.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.adapter.RecommendationViewBinder;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.conference.entity.Recommendations;

/**
 * 你可能还喜欢组件
 *
 */
public class RecommendationView extends FrameLayout {
    /**
     * 构造函数
     * @param context
     * @param recommendations
     */
    public RecommendationView(Context context, Recommendations recommendations, String sourceType) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root layout's own layout params are not applied; the
        // next line supplies full width and content height instead.
        View root = mInflater.inflate(R.layout.act_view_recommendation, null, false);
        root.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root);
        // Searches this frame, which now holds the inflated root, so these ids resolve only after
        // addView.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(recommendations.getTitle());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 自定义LayoutManager,实现滚动的时候禁止RecyclerView的垂直滚动，否则RecyclerView会劫持其父View的滚动事件，
        // 导致嵌套使用ScrollView的时候，没办法正常滚动
        recyclerView.setLayoutManager(new GridLayoutManager(context,2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Each Recommendation item is drawn by this binder; items of any other class have no
        // binder registered here.
        adapter.register(Recommendation.class, new RecommendationViewBinder(sourceType));
        recyclerView.setAdapter(adapter);
        adapter.setItems(recommendations.getItems());
    }
}
