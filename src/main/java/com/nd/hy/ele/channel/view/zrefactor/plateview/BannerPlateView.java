/*
 * A banner plate for channel pages. It inflates the banner layout and keeps the holder it creates,
 * so that auto-play can be started and stopped from the plate. The holder binds a list of picture
 * URLs into a rounded-corner carousel, with an optional row of dots and a "current/total" text
 * counter. The banner area is sized from the screen width in initView and again each time
 * setBanner runs, so both places must use the same formula.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import com.nd.hy.ele.channel.view.wighet.DotView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.banner.Banner;
import com.nd.hy.ele.channel.view.banner.ImageLoader;
import com.nd.hy.ele.channel.view.banner.OnBannerListener;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.List;

/**
 * 样式一 bannerView &区域统一处理的  用在频道页
 */
public class BannerPlateView extends AbsBannerPlateView {

    /**
     * Holds only the most recently created holder; the auto-play calls below do nothing until
     * onCreateViewHolder has run.
     */
    AbsBannerViewHolder mBannerViewHolder;

    public BannerPlateView() {
    }

    public BannerPlateView(String uiType, OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode) {
        super(uiType, onGoPageClickListener, sdpOrgId, siteCode);
    }

    @Override
    public void startAutoPlay() {
        if (mBannerViewHolder != null) {
            mBannerViewHolder.startAutoPlay();
        }
    }

    @Override
    public void stopAutoPlay() {
        if (mBannerViewHolder != null) {
            mBannerViewHolder.stopAutoPlay();
        }

    }

    @Override
    public AbsBannerViewHolder onCreateViewHolder(ViewGroup parent, int orientation) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_channel_zrefactor_plate_banner_view, parent, false);
        // Replaces any earlier holder, so only the newest banner is controlled by startAutoPlay
        // and stopAutoPlay.
        mBannerViewHolder =   new BannerViewHolder(view, mOnGoPageClickListener, mUiType, sdpOrgId, siteCode);
        return mBannerViewHolder;
    }



    /**
     * bannerHolder
     */
    public class BannerViewHolder extends AbsBannerViewHolder {

        Banner mBanner;
        LinearLayout mllRoot;
        View mVspace;
        LinearLayout mLlDot;
        RelativeLayout mRlBanner;
        TextView mTvIndex;

        DotView dotView;

        public BannerViewHolder(View itemView, OnGoPageClickListener onGoPageClickListener, String uiType, String sdpOrgId, String siteCode) {
            super(itemView, onGoPageClickListener, uiType, sdpOrgId, siteCode);

        }

        @Override
        public void initView() {
            mBanner = itemView.findViewById(R.id.banner);
            mllRoot = itemView.findViewById(R.id.ll_root);
            mVspace = itemView.findViewById(R.id.v_space);
            mLlDot = itemView.findViewById(R.id.ll_dot);
            mRlBanner = itemView.findViewById(R.id.rl_banner);
            LinearLayout.LayoutParams scaleLayoutParam = (LinearLayout.LayoutParams) mRlBanner.getLayoutParams();


            // The height is two fifths of the width left after 15dp margins on each side, in
            // integer division. For example, a 1080px screen at density 3 gives 15dp = 45px and
            // (1080 - 90) * 2 / 5 = 396px.
            scaleLayoutParam.height = (DensityUtil.getWith(mVspace.getContext()) - DensityUtil.dip2px(mVspace.getContext(), 15) * 2) * 2 / 5;
            scaleLayoutParam.leftMargin = DensityUtil.dip2px(mVspace.getContext(), 15);
            scaleLayoutParam.rightMargin = DensityUtil.dip2px(mVspace.getContext(), 15);
            scaleLayoutParam.topMargin = DensityUtil.dip2px(mVspace.getContext(), 10);
            scaleLayoutParam.bottomMargin = DensityUtil.dip2px(mVspace.getContext(), 10);
            mRlBanner.setLayoutParams(scaleLayoutParam);
            mTvIndex = itemView.findViewById(R.id.tv_index);

            // The spacer stays hidden; here it only supplies a Context for the size calculations.
            mVspace.setVisibility(View.GONE);

        }

        /**
         * 开始轮播
         */
        @Override
        public void startAutoPlay() {
            // Only a visible banner is started; a hidden one is left alone.
            if (null != mBanner && mBanner.getVisibility() == View.VISIBLE) {
                mBanner.startAutoPlay();
            }
        }

        /**
         * 停止轮播
         */
        @Override
        public void stopAutoPlay() {
            if (null != mBanner && mBanner.getVisibility() == View.VISIBLE) {
                mBanner.stopAutoPlay();
            }
        }
        //  control  visable

        @Override
        public void setItemViewVisible(boolean isVisible) {
            // Hiding uses GONE, so the banner area takes no space.
            if (isVisible) {
                mRlBanner.setVisibility(View.VISIBLE);
            } else {
                mRlBanner.setVisibility(View.GONE);
            }
        }

        @Override
        public void setIndicator(boolean showIndicator, int size) {
            // Dots are created only when the indicator is shown; otherwise dotView stays null and
            // later position updates are ignored.
            if (showIndicator) {

                mLlDot.setVisibility(View.VISIBLE);
                //初化数字和点
                dotView = DotView.addToLinearLayout(mLlDot, mVspace.getContext(), size);

            } else {
                mLlDot.setVisibility(View.GONE);

            }
            // The text counter is set up and shown whether or not the dots are shown.
            setTextsize(size);
        }


        private void setTextsize(int size) {
            mTvIndex.setVisibility(View.VISIBLE);
            StringBuilder indicator = new StringBuilder();
            // For 4 pictures the counter starts as "1/4".
            indicator.append("1/").append(size);
            mTvIndex.setText(indicator);
        }

        @Override
        public void setBannerPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
            mBanner.setOnPageChangeListener(pageChangeListener);
        }

        @Override
        public void setIndicatorPosition(int position) {
            // With no dots, this skips the text update as well, so the counter stays at its
            // initial "1/size".
            if(dotView != null){
                dotView.setImageViewSelected(position);
                StringBuilder sb = new StringBuilder();
                // The position is zero-based. For example, position 2 with 4 images shows "3/4".
                sb.append(position + 1).append("/").append(mBanner.getImageSize());
                mTvIndex.setText(sb.toString());
            }

        }

        private void setLayoutParams(ChannelSectionVo sectionVo) {

            // Applies the same size and margins as initView, so each bind resets any layout
            // changes made in between.
            LinearLayout.LayoutParams scaleLayoutParam = (LinearLayout.LayoutParams) mRlBanner.getLayoutParams();
            scaleLayoutParam.height = (DensityUtil.getWith(mVspace.getContext()) - DensityUtil.dip2px(mVspace.getContext(), 15) * 2) * 2 / 5;
            scaleLayoutParam.leftMargin = DensityUtil.dip2px(mVspace.getContext(), 15);
            scaleLayoutParam.rightMargin = DensityUtil.dip2px(mVspace.getContext(), 15);
            scaleLayoutParam.topMargin = DensityUtil.dip2px(mVspace.getContext(), 10);
            scaleLayoutParam.bottomMargin = DensityUtil.dip2px(mVspace.getContext(), 10);
            mRlBanner.setLayoutParams(scaleLayoutParam);

        }

        @Override
        public void setBanner(List<String> picList, ChannelSectionVo areaConfig, OnBannerListener onbannerListener) {
            // Sizing runs before the images are set, so the banner starts at its final size.
            setLayoutParams(areaConfig);
            mBanner.setImages(picList)
                    .setBannerStyle(0)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                        }

                        @Override
                        public ImageView createImageView(Context context) {
                            //等角圆角
                            RoundImageViewRadius mImageView = new RoundImageViewRadius(context,DensityUtil.dip2px(context,6));
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return mImageView;
                        }

                        @Override
                        public void displayImage(Context context, Object path, ImageView mImageView, int imgSize) {
                            int resoureId;
                            resoureId = R.drawable.ele_vtnew_img_default_3_radius_channel;
                            // The path is cast to String because the banner is given the picList
                            // of String URLs. The placeholder drawable shows while each picture
                            // loads.
                            EduPictureLoader.with(context).load((String) path).
                                    placeHolder(resoureId).
                                    into(mImageView);
                        }
                    })
                    .setOnBannerListener(onbannerListener).start();    //banner设置方法全部调用完毕时最后调用
        }
    }



}
