/*
 * Icon grid adapter that inflates the standard icon item; the base adapter drives each holder
 * through setName, setIcon and setLayoutParams. The holder shows or hides the name and icon, loads
 * the icon URL with a placeholder, and restyles the name when rootItemExtra is 3. It also fixes
 * the root width as a share of the screen width.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

/**
 * 图标列表adapter
 */
public class RefactorIconViewAdapter extends AbsRefactorIconViewAdapter {

    public RefactorIconViewAdapter(OnGoPageClickListener onGoPageClickListener, String channelMd5, String uiType, String orgId, String refactorStr) {
        super(onGoPageClickListener, channelMd5, uiType, orgId, refactorStr);
    }

    @Override
    public AbsRefactorIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_zfactor_icon_item_view, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends AbsRefactorIconViewHolder {
        ImageView mTvIcon;
        TextView mTvName;
        LinearLayout mllRoot;
        LinearLayout mllItem;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mllRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            mllItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }

        @Override
        public void setName(boolean isShow, CharSequence text, int rootItemExtra) {
            if (isShow) {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(text);

                // For rootItemExtra 3 the name gets a 17dp top margin and a selector background,
                // and the root loses its background. Other values leave the layout's styling
                // untouched.
                if (rootItemExtra == 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
                    int dp17 = DensityUtil.dip2px(itemView.getContext(), 17);
                    params.topMargin = dp17;

                    mTvName.setLayoutParams(params);
                    mTvName.setBackgroundResource(R.drawable.el_channel_zrefactor_bg_common_selector);

                    mllRoot.setBackgroundDrawable(null);
                }

            } else {
                mTvName.setVisibility(View.GONE);
            }
        }

        @Override
        public void setIcon(boolean isShow, String iconUrl, int rootItemExtra) {
            if (isShow) {
                mTvIcon.setVisibility(View.VISIBLE);
                // Loads the URL into the icon, showing the default navigation drawable until the
                // image arrives.
                EduPictureLoader.with(itemView.getContext())
                        .load(iconUrl)
                        .placeHolder(R.drawable.el_channel_navi_default)
                        .into(mTvIcon);
            } else {
                mTvIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void setLayoutParams(boolean isShow) {
            // The root width is (screen width − 20dp) × 10 / 45 in integer math. Example: a 1080px
            // screen at density 3 gives (1080 − 60) × 10 / 45 = 226px, so about four and a half
            // items fit. When isShow is false the layout's width is kept.
            if (isShow) {
                ViewGroup.LayoutParams layoutParams = mllRoot.getLayoutParams();
                int with = DensityUtil.getWith(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 20);
                int count = 45;
                int divide = 10;
                layoutParams.width = with * divide / count;

                mllRoot.setLayoutParams(layoutParams);
            }
        }
    }
}
