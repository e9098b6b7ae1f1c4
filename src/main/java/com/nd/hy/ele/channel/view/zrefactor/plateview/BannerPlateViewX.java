/*
 * Shows a plate holding an image carousel with a row of dot indicators. The outer view inflates
 * the plate layout, builds the holder and keeps the newest one so that start and stop autoplay
 * calls can be passed on to it. In the holder, initView looks up the Banner and the dot container
 * and links page selection to the dot colours; every later holder method uses those two fields, so
 * initView must run first. setBanner sizes the carousel from the device type and the section's
 * width setting, then hands it the image URLs together with a loader that picks the placeholder.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

/**
 * Description：层面Banner
 * <p>
 */
public class BannerPlateViewX extends AbsBannerPlateView {

    /**
     * Only the holder from the latest onCreateViewHolder call is kept, so the autoplay calls reach
     * that one holder alone and do nothing before any holder exists.
     */
    private AbsBannerViewHolder mBannerViewHolder;

    public BannerPlateViewX() {
    }

    public BannerPlateViewX(String uiType, OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode) {
        super(uiType, onGoPageClickListener, sdpOrgId, siteCode);
    }

    @Override
    public void startAutoPlay() {
        // Null until onCreateViewHolder has run; the check turns an early call into a no-op.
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
    public AbsBannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.el_channel_zrefactor_plate_banner_view_x, viewGroup, false);
        // Replaces any holder created earlier, which is then no longer reached by startAutoPlay or
        // stopAutoPlay.
        mBannerViewHolder = new BannerViewHolderX(v, mOnGoPageClickListener, mUiType, sdpOrgId, siteCode);
        return mBannerViewHolder;
    }

    public class BannerViewHolderX extends AbsBannerViewHolder {

        private static final String TAG = "BannerViewHolderX";

        private Banner mBanner;
        private LinearLayout mLlIndicator;

        public BannerViewHolderX(View v, OnGoPageClickListener onGoPageClickListener, String uiType, String sdpOrgId, String siteCode) {
            super(v, onGoPageClickListener, uiType, sdpOrgId, siteCode);
        }

        @Override
        public void initView() {
            mBanner = (Banner) itemView.findViewById(R.id.banner);
            mLlIndicator = (LinearLayout) itemView.findViewById(R.id.ll_dot);

            // Keeps the dots in step with the page the Banner reports as selected.
            mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setIndicatorPosition(position);
                }
            });
        }

        @Override
        public void startAutoPlay() {
            // Autoplay is skipped when the banner is hidden, for example after
            // setItemViewVisible(false), so a carousel that is not shown does not start.
            if (mBanner == null || mBanner.getVisibility() != View.VISIBLE) {
                return;
            }
            mBanner.startAutoPlay();
        }

        @Override
        public void stopAutoPlay() {
            // Stops regardless of visibility, so a banner hidden while playing is stopped too.
            if (mBanner == null) {
                return;
            }
            mBanner.stopAutoPlay();
        }

        @Override
        public void setIndicator(boolean isShow, int count) {
            // The dots are rebuilt from scratch on every call: removeAllViews stops repeated calls
            // from piling up extra dots. Each dot is 7dp square with 4.5dp on each side, a 16dp
            // pitch, and it gets no background until setIndicatorPosition runs.
            if (isShow) {
                mLlIndicator.setVisibility(View.VISIBLE);
                mLlIndicator.removeAllViews();
                for (int i = 0; i < count; i++) {
                    View v = new View(itemView.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(itemView.getContext(), 7), DensityUtil.dip2px(itemView.getContext(), 7));
                    lp.setMarginStart(DensityUtil.dip2px(itemView.getContext(), 4.5f));
                    lp.setMarginEnd(DensityUtil.dip2px(itemView.getContext(), 4.5f));
                    v.setLayoutParams(lp);
                    mLlIndicator.addView(v);
                }
            } else {
                // Hiding keeps the existing dots, so a later setIndicatorPosition still sees the
                // old count.
                mLlIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void setBannerPageChangeListener(ViewPager.OnPageChangeListener listener) {
            mBanner.setOnPageChangeListener(listener);
        }

        @Override
        public void setItemViewVisible(boolean isShow) {
            // The carousel and the dots are always shown or hidden together.
            if (isShow) {
                mBanner.setVisibility(View.VISIBLE);
                mLlIndicator.setVisibility(View.VISIBLE);
            } else {
                mBanner.setVisibility(View.GONE);
                mLlIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void setIndicatorPosition(int position) {
            // 小于0或者大等于容器长度时只记录日志
            if (position < 0 || position >= (mLlIndicator.getChildCount())) {
                // This also covers the case where setIndicator has not built any dots yet, or was
                // given a count of 0.
                LogHandler.w(TAG, "setIndicatorPosition, position小于0或者大等于容器长度，position=" + position);
                return;
            }
            // Exactly one dot is blue and the others are white; with 3 dots and position 1 the
            // result is white, blue, white.
            for (int i = 0 ; i < mLlIndicator.getChildCount(); i++) {
                View v = mLlIndicator.getChildAt(i);
                if (i == position) {
                    v.setBackgroundResource(R.drawable.el_channel_xstudy_round_blue);
                } else {
                    v.setBackgroundResource(R.drawable.el_channel_xstudy_round_white);
                }
            }
        }

        @Override
        public void setBanner(List<String> imgUrls, final ChannelSectionVo data, OnBannerListener onBannerListener) {
            // Height and padding are set before the images are supplied, so the first page is
            // already drawn at its final size.
            setLayoutParams(data);
            mBanner.setImages(imgUrls)
                    .setBannerStyle(0)
                    .setImageLoader(new ImageLoader() {
                        // Left empty because images are loaded by the four-argument overload
                        // below, which also gets the position.
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {

                        }

                        @Override
                        public ImageView createImageView(Context context) {
                            // Each page is an image with 8dp rounded corners, cropped to fill the
                            // slot.
                            RoundImageViewRadius imageView = new RoundImageViewRadius(context, DensityUtil.dip2px(context, 8));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;
                        }

                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView, int position) {
                            int defaultPicRes = R.drawable.ele_vtnew_img_default_3_radius_channel;
                            // A bannerWidth of "center" selects the small-banner placeholder; a
                            // missing setting or display leaves the default rounded placeholder.
                            String bannerWidthType = (data.getSetting() != null && data.getSetting().getDisplay() != null) ? data.getSetting().getDisplay().getBannerWidth() : null; // "center"代表小图Banner
                            if (TextUtils.equals(bannerWidthType, "center")) {
                                defaultPicRes = R.drawable.el_channel_xstudy_ic_banner_placeholder;
                            }
                            // The path is cast to String, which matches the URL list passed to
                            // setImages.
                            EduPictureLoader.with(context).load((String) path).placeHolder(defaultPicRes).into(imageView);
                        }
                    }).setOnBannerListener(onBannerListener)
                    .start();
        }

        private void setLayoutParams(ChannelSectionVo data) {
            // A null setting or display is treated the same as any value other than "center",
            // which is the full-width style.
            String bannerWidthType = (data.getSetting() != null && data.getSetting().getDisplay() != null) ? data.getSetting().getDisplay().getBannerWidth() : null; // "center"代表小图Banner

            ViewGroup.LayoutParams lp = mBanner.getLayoutParams();

            int paddingStart;
            int paddingEnd;
            int paddingTop = 0;
            int paddingBottom;
            // Phones use one of two styles; tablets, marked by the pad flag resource, keep a top
            // padding of 0 and use a ratio that depends on the org and site codes. Every height is
            // (page width − horizontal padding) × ratio, computed in integers and therefore
            // rounded down.
            if (!itemView.getResources().getBoolean(R.bool.el_channel_pad_flag)) {
                if (TextUtils.equals(bannerWidthType, "center")) {
                    paddingStart = DensityUtil.dip2px(itemView.getContext(), 16);
                    paddingEnd = DensityUtil.dip2px(itemView.getContext(), 16);
                    // In the small style only the first item in the list gets a 15dp top gap; any
                    // other position, including NO_POSITION (−1), gets 0.
                    paddingTop = DensityUtil.dip2px(itemView.getContext(), getAdapterPosition() == 0 ? 15 : 0);
                    paddingBottom = DensityUtil.dip2px(itemView.getContext(), 15);
                    // For example, with a page width of 1080 px and 16dp = 48 px, the height is
                    // (1080 − 96) × 85 / 335 = 249 px.
                    lp.height = (DensityUtil.getPageWidth(itemView.getContext()) - paddingStart - paddingEnd) * 85 / 335;
                } else {
                    paddingStart = DensityUtil.dip2px(itemView.getContext(), 16);
                    paddingEnd = DensityUtil.dip2px(itemView.getContext(), 16);
                    paddingTop = DensityUtil.dip2px(itemView.getContext(), 12);
                    paddingBottom = DensityUtil.dip2px(itemView.getContext(), 0);
                    // Full-width style: with the same numbers, 984 × 125 / 345 = 356 px.
                    lp.height = (DensityUtil.getPageWidth(itemView.getContext()) - paddingStart - paddingEnd) * 125 / 345;
                }
            } else {
                paddingStart = DensityUtil.dip2px(itemView.getContext(), 16);
                paddingEnd = DensityUtil.dip2px(itemView.getContext(), 16);
                paddingBottom = DensityUtil.dip2px(itemView.getContext(), 15);

                // The 35:132 ratio applies only when both the org id and the site code are empty;
                // if either is set, the flatter 191:1306 ratio is used instead.
                if (TextUtils.isEmpty(sdpOrgId) && TextUtils.isEmpty(siteCode)) {
                    lp.height = (DensityUtil.getPageWidth(itemView.getContext()) - paddingStart - paddingEnd) * 35 / 132;
                } else {
                    lp.height = (DensityUtil.getPageWidth(itemView.getContext()) - paddingStart - paddingEnd) * 191 / 1306;
                }
            }

            mBanner.setLayoutParams(lp);
            // The padding goes on the whole item and the height on the Banner alone, so the gaps
            // sit outside the carousel.
            itemView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

}
