/*
 * ListView adapter that shows the conditions for applying for a certificate. Each row has a cover
 * image and a title. Tapping a row reports a click event and opens the row's page URI, but only
 * when the row has one. Rows reuse inflated views through a tagged ViewHolder.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.CommonVo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class ApplyConditionAdapter extends BaseAdapter {

    private Context mCtx;

    /**
     * The constructor replaces this empty list with the given one, which may be null. getCount
     * then returns 0.
     */
    private List<CommonVo> mDataList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;



    public ApplyConditionAdapter(Context context, List<CommonVo> list) {
        mCtx = context;
        mLayoutInflater = LayoutInflater.from(mCtx);
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CommonVo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views, stored as the row view's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;

        private LinearLayout mLlytRoot;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        final CommonVo commonVo = mDataList.get(position);
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is attached. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ele_ctf_apply_condition_item, parent, false);
            holder = new ViewHolder();
            holder.mIvCover = (ImageView) convertView.findViewById(R.id.iv_certificate_type_item_logo);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_certificate_type_item_title);
            holder.mLlytRoot = (LinearLayout) convertView.findViewById(R.id.ll_type_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder shows until Glide finishes loading, and also replaces any image left
        // over from a recycled row.
        Glide.with(mCtx).load(FixedEbpUrl.from(commonVo.getCoverUrl())).placeholder(R.drawable.ele_ctf_default_2).into(holder.mIvCover);
        holder.mTvTitle.setText(StringUtil.getNonNullString(commonVo.getObjectName()));

        // The listener is set again on each bind so a recycled row acts on its current item, not
        // the one it showed before.
        holder.mLlytRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is ignored, which keeps the page from opening twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Rows without a URI do nothing when tapped, so no click event is reported for
                // them.
                if (!TextUtils.isEmpty(commonVo.getCmpUrl())) {
                    //条件跳转次数数据上报
                    DataCollectUtil.dataCollect(mCtx, "certificate_app005001", null, "1");
                    AppFactory.instance().getIApfPage().goPage(mCtx, commonVo.getCmpUrl());
                }
            }
        });

        return convertView;
    }

}
