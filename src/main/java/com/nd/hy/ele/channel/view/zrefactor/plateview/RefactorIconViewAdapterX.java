/*
 * Variant icon adapter that inflates the _x item layout. Its holder shows or hides the name and
 * icon, loading the icon with a placeholder, and sizes the whole item view. The width depends on
 * the base adapter's padStyle flag. Unlike the standard adapter, rootItemExtra changes nothing
 * here.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

/**
 * 图标列表adapter
 */
public class RefactorIconViewAdapterX extends AbsRefactorIconViewAdapter {

    public RefactorIconViewAdapterX(OnGoPageClickListener onGoPageClickListener, String channelMd5, String uiType, String orgId, String refactorStr) {
        super(onGoPageClickListener, channelMd5, uiType, orgId, refactorStr);
    }

    @Override
    public AbsRefactorIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_zfactor_icon_item_view_x, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends AbsRefactorIconViewHolder {
        ImageView mIvIcon;
        TextView mTvName;


        public ViewHolder(View itemView) {
            super(itemView);

            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setName(boolean isShow, CharSequence text, int rootItemExtra) {
            if (isShow) {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(text);
            } else {
                mTvName.setVisibility(View.GONE);
            }
        }

        @Override
        public void setIcon(boolean isShow, String iconUrl, int rootItemExtra) {
            if (isShow) {
                mIvIcon.setVisibility(View.VISIBLE);
                EduPictureLoader.with(itemView.getContext())
                        .load(iconUrl)
                        .placeHolder(R.drawable.el_channel_navi_default)
                        .into(mIvIcon);
            } else {
                mIvIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void setLayoutParams(boolean isShow) {
            if (isShow) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // padStyle gives a fixed 70dp width. Otherwise the width is (page width − 30dp) ×
                // 10 / 45. Example: a 1080px page at density 3 gives (1080 − 90) × 10 / 45 =
                // 220px.
                if (RefactorIconViewAdapterX.this.padStyle) {
                    layoutParams.width = DensityUtil.dip2px(itemView.getContext(), 70);
                } else {
                    int with;
                    int margin = 15;
                    // The 15dp margin is doubled to 30dp before conversion, and that is subtracted
                    // from the page width.
                    margin = margin * 2;

                    int count;
                    int divide;
                    count = 45;
                    divide = 10;

                    with = DensityUtil.getPageWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), margin);
                    layoutParams.width = with * divide / count;
                }
                // The item view itself is resized here, not an inner root layout as in the
                // standard adapter.
                itemView.setLayoutParams(layoutParams);
            }
        }
    }


}
