/*
 * Gives the question-creation picture grid its mobile item layout; every argument goes unchanged
 * to CreateQuestionPicGridBaseAdapter, and only the layout differs from the HD variant.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.adapter;

import android.content.Context;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;

import java.util.List;

public class VodMobileCreateQuestionPicGridAdapter extends CreateQuestionPicGridBaseAdapter {

    public VodMobileCreateQuestionPicGridAdapter(Context mContext, int maxTotalNum,
            List<AttachImageUrl> mBitmapList, int rulePicCompress,
            boolean idleAdding) {
        super(mContext, maxTotalNum, mBitmapList, rulePicCompress, idleAdding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_pic_item;
    }

    @Override
    protected int getRadiusDp() {
        // Returns the same radius value, 2, as the HD adapter.
        return 2;
    }
}
