/*
 * Shows each recommendation as a rounded image and, when the row is tapped, opens its mobile URL.
 * onCreateViewHolder stores the parent's Context in a field. The click handler set in
 * onBindViewHolder later uses that Context and the bizContextId given at construction to navigate
 * through CommonHelper.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.Recommendation;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class RecommendationViewBinder extends ItemViewBinder<Recommendation, RecommendationViewBinder.ItemViewHolder> {

    private static final String TAG = "Recommendation";
    private String mBizContextId;
    /**
     * Set from the parent each time a holder is created and shared by all rows; it is read only on
     * click, after at least one holder exists.
     */
    private Context mContext;

    public RecommendationViewBinder(String bizContextId) {
        mBizContextId = bizContextId;
    }

    @Override
    protected ItemViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mContext = viewGroup.getContext();
        return new ItemViewHolder(layoutInflater.inflate(R.layout.act_item_recommdation, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(ItemViewHolder itemViewHolder, Recommendation recommendation) {
        // Loads the image by the recommendation's image id at CSHelper's 320 size into the round
        // image view.
        ImageUtil.displayImageByDentryId(recommendation.getImage(), itemViewHolder.photo, CSHelper.CS_IMAGE_SIZE.SIZE_320);
        //点击事件
        itemViewHolder.itemView.setOnClickListener((v) -> {
            gotoRecommendationDetail(recommendation);
        });
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView photo;
        ItemViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
        }
    }

    /**
     * 跳转到课程详情
     */
    private void gotoRecommendationDetail(Recommendation recommendation) {
        // Only a null entity is filtered here; it is logged and no navigation happens, while the
        // URL goes to CommonHelper as it is.
        if (recommendation == null) {
            Log.e(TAG, "Recommendation, Course is empty");
            return;
        }
        String urlMobile = recommendation.getUrlMobile();
        CommonHelper.goPageWithBiz(mContext, urlMobile, mBizContextId);
    }

}
