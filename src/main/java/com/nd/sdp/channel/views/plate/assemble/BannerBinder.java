/*
 * Binds a section whose data list describes banner slides into an image carousel with a row of dot
 * indicators. onBindViewHolder picks one image URL per entry: on pads it uses the pad URL, falling
 * back to the web URL, and otherwise the mobile URL. With no entries it hides the row; otherwise
 * setBanner sizes and starts the carousel, and setIndicator rebuilds the dots. The holder's page
 * listener keeps the highlighted dot in step with the shown page. "start_play" and "stop_play"
 * payloads toggle auto play without a full rebind, and a tap builds a GoParam from the tapped
 * entry for the adapter's go-page listener.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.banner.Banner;
import com.nd.hy.ele.channel.view.banner.ImageLoader;
import com.nd.hy.ele.channel.view.banner.OnBannerListener;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerBinder extends ItemViewBinder<ChannelSectionVoV2, BannerBinder.ViewHolder> {

	/**
	 * Tag used for the warning logged by setIndicatorPosition.
	 */
	private final String TAG = getClass().getSimpleName();

	@Override
	public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_banner, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final ChannelSectionVoV2 item) {
		// The list is captured by the click listener below, which indexes it by banner position.
		List<SectionDataList> imgs = item.getSectionDataList();
		final List<String> imgList = new ArrayList<>();
		// A null or empty list leaves imgList empty, which hides the banner and the dots.
		if (imgs != null && !imgs.isEmpty()) {
			for (SectionDataList data : imgs) {
				// The pad flag is a resource boolean, so the branch is the same for every entry on
				// a given device.
				if (holder.itemView.getResources().getBoolean(R.bool.el_channel_pad_flag)) {
					// Every entry adds exactly one URL, blank or not, so imgList positions stay
					// aligned with imgs for the click handler.
					if (StringUtil.isNotBlank(data.getPadPictureUrl())) {
						imgList.add(data.getPadPictureUrl());
					} else {
						imgList.add(data.getWebPictureUrl());
					}
				} else {
					imgList.add(data.getMobilePictureUrl());
				}
			}
		}
		// Visibility is set on every bind because holders are reused between items with and
		// without images.
		if (imgList.isEmpty()) {
			setItemViewVisible(holder, false);
		} else {
			setItemViewVisible(holder, true);
			setBanner(holder, imgList, item, new OnBannerListener() {

				@Override
				public void OnBannerClick(int position) {
					// Treats the click position as an index into imgs, relying on the one-to-one
					// order kept above; a null entry makes the tap do nothing.
					if (imgs.get(position) != null) {
						SectionDataList data = imgs.get(position);
						GoParam goParam = new GoParam();
						goParam.setChannelId(data.getChannelId());
						goParam.setLibraryId(data.getLibraryId());
						goParam.setTagId(data.getTagId());

						// A non-empty tag name wins; for example, tag name "" with title "Spring"
						// gives the title "Spring".
						String title = !TextUtils.isEmpty(data.getTagName()) ? data.getTagName() : data.getTitle();
						goParam.setTitle(title);

						goParam.setResourceId(data.getUnitId());
						goParam.setResourceType(data.getResourceType());

						goParam.setMobileUrl(data.getMobileUrl());

						// The tracking map records the entry's own title, not the tag name chosen
						// above, with empty strings for the remaining fields.
						Map<String, String> clickBiz = BizPoint.collectBannerClick(data.getTitle(), "", data.getChannelId(),
								"", getAdapter().getSiteCode(), "");

						// The entry's data type is narrowed to int and passed as the cell type
						// together with the navigation parameters and tracking map.
						getAdapter().getGoPageListener().onCellClick((int) data.getDataType(), 1, goParam, clickBiz);
					}
				}
			});
		}
		// Zero or one image hides the dots; with more, the dots are rebuilt first and then the
		// first is highlighted, since setIndicatorPosition only accepts positions below the
		// current dot count.
		if (imgList.size() <= 1) {
			setIndicator(holder, false, imgList.size());
		} else {
			setIndicator(holder, true, imgList.size());
			setIndicatorPosition(holder, 0);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, ChannelSectionVoV2 item, List<Object> payloads) {
		// An empty payload list means a full bind, handled by the superclass.
		if (payloads.isEmpty()){
			super.onBindViewHolder(holder, item, payloads);
		}else {
			// Payloads are handled in order, so if both strings arrive the last one decides;
			// non-string and unknown payloads are ignored.
			for (Object payload : payloads) {
				if (payload instanceof String) {
					//开始轮播
					if (payload.equals("start_play")) {
						holder.mBanner.startAutoPlay();
						//停止轮播
					}else if (payload.equals("stop_play")){
						holder.mBanner.stopAutoPlay();
					}
				}
			}
		}
	}

	/**
	 * The page listener is registered once per holder at creation, so it stays in place across
	 * rebinds to different items.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		private Banner           mBanner;
		private LinearLayout     mLlIndicator;

		public ViewHolder(View itemView) {
			super(itemView);
			initView();
		}

		private void initView() {
			mBanner = itemView.findViewById(R.id.banner);
			mLlIndicator = itemView.findViewById(R.id.ll_dot);
			mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setIndicatorPosition(ViewHolder.this, position);
				}
			});
		}
	}

	/**
	 * 设置item的可见性
	 *
	 * @param holder
	 * @param isVisible
	 */
	private void setItemViewVisible(ViewHolder holder, boolean isVisible) {
		// Hides both the carousel and the dot row together, so a hidden banner leaves no stray
		// dots.
		holder.mBanner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		holder.mLlIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Banner设置
	 *
	 * @param holder
	 * @param imgList
	 * @param listener
	 */
	private void setBanner(ViewHolder holder, List<String> imgList, ChannelSectionVoV2 data, final OnBannerListener listener) {
		// Size and padding are applied before images are set and the carousel is started.
		setLayoutParams(holder, data);
		holder.mBanner
				.setImages(imgList)
				.setBannerStyle(0)
				.setImageLoader(new ImageLoader() {
					@Override
					public void displayImage(Context context, Object path, ImageView imageView) {
					}

					@Override
					public ImageView createImageView(Context context) {
						// Each slide is a rounded image view with an 8dp corner radius, cropped to
						// fill.
						RoundImageViewRadius imageview = new RoundImageViewRadius(context, DensityUtil.dip2px(context,8));
						imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						return imageview;
					}

					@Override
					public void displayImage(Context context, Object path, ImageView imageView, int position) {
						//根据bannerwidth对占位图做更改
						String model = (data.getSetting() != null && data.getSetting().getDisplay() != null)?data.getSetting().getDisplay().getBannerWidth():null;
						int placeholder = TextUtils.equals(model,"center")?R.drawable.el_channel_xstudy_ic_banner_placeholder:R.drawable.ele_vtnew_img_default_3_radius_channel;
						EduPictureLoader.with(context).load((String) path).placeHolder(placeholder).into(imageView);
					}
				})
				.setOnBannerListener(listener)
				.start();
	}

	/**
	 * Height is the page width minus 32dp of side padding, times a fixed ratio, with integer
	 * division after the multiply. For example, at a 1080px page and density 3: 1080 - 96 = 984;
	 * phone default gives 984 * 125 / 345 = 356px and phone "center" gives 984 * 85 / 335 = 249px.
	 */
	private void setLayoutParams(ViewHolder holder, ChannelSectionVoV2 data) {
		//获取bannerwidth
		String model = (data.getSetting() != null && data.getSetting().getDisplay() != null) ? data.getSetting().getDisplay().getBannerWidth() : null;
		ViewGroup.LayoutParams params = holder.mBanner.getLayoutParams();
		int paddingLeft;
		int paddingRight;
		int paddingTop;
		int paddingBottom;
		//这里修改banner的展示比例（pad端）
		if (holder.itemView.getResources().getBoolean(R.bool.el_channel_pad_flag)) {
			paddingLeft = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
			paddingRight = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
			paddingTop = 0;
			paddingBottom = DensityUtil.dip2px(holder.itemView.getContext(), 15);
			//如果设置了siteCode则调整pad端banner展示样式
            if (!TextUtils.isEmpty(getAdapter().getSiteCode())){
                // A non-empty site code selects the flatter pad ratio 191/1306 (about 0.146)
                // instead of 35/132 (about 0.265).
                params.height = (DensityUtil.getPageWidth(holder.itemView.getContext()) - paddingLeft - paddingRight) * 191 / 1306;
            }else {
				params.height = (DensityUtil.getPageWidth(holder.itemView.getContext()) - paddingLeft - paddingRight) * 35 / 132;
			}

		} else {//手机端
			if (TextUtils.equals(model,"center")) {//如果bannerwidth的值为center
				paddingLeft = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
				paddingRight = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
				// Only the row at adapter position 0 gets a 15dp top gap; any other position,
				// including an unknown one, gets none.
				paddingTop = DensityUtil.dip2px(holder.itemView.getContext(),(holder.getAdapterPosition() == 0 )?15:0);
				paddingBottom = DensityUtil.dip2px(holder.itemView.getContext(), 15);
				params.height = (DensityUtil.getPageWidth(holder.itemView.getContext()) - paddingLeft - paddingRight) * 85 / 335;
			} else {
				paddingLeft = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
				paddingRight = DensityUtil.dip2px(holder.itemView.getContext(), 16f);
				paddingTop = DensityUtil.dip2px(holder.itemView.getContext(), 12);
				paddingBottom = DensityUtil.dip2px(holder.itemView.getContext(), 0);
				params.height = (DensityUtil.getPageWidth(holder.itemView.getContext()) - paddingLeft - paddingRight) * 125 / 345;
			}
		}
		holder.mBanner.setLayoutParams(params);
		// Padding goes on the whole row, while the height computed above goes on the banner alone.
		holder.itemView.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
	}

	/**
	 * 对banner外部文字部分圆点的样式处理
	 *
	 * @param holder
	 * @param isNeedDot 是否需要圆点指示器
	 * @param imgCount
	 */
	private void setIndicator(ViewHolder holder, boolean isNeedDot, int imgCount) {
		// Dots are removed and recreated on each call so that rebinding never stacks extra dots;
		// each is 7dp square with 4.5dp on both sides, and gets no background until
		// setIndicatorPosition colours it.
		if (isNeedDot) {
			holder.mLlIndicator.setVisibility(View.VISIBLE);
			holder.mLlIndicator.removeAllViews();
			for (int i = 0; i < imgCount; i++) {
				View point = new View(holder.itemView.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(holder.itemView.getContext(), 7f), DensityUtil.dip2px(holder.itemView.getContext(), 7f));
				params.setMarginStart(DensityUtil.dip2px(holder.itemView.getContext(), 4.5f));
				params.setMarginEnd(DensityUtil.dip2px(holder.itemView.getContext(), 4.5f));
				point.setLayoutParams(params);
				holder.mLlIndicator.addView(point);
			}
		} else {
			holder.mLlIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理文字部分圆点的位置处理
	 *
	 * @param holder
	 * @param position
	 */
	private void setIndicatorPosition(ViewHolder holder, int position) {
		// Out-of-range positions are logged and ignored instead of throwing from getChildAt.
		if (position < 0 || position >= holder.mLlIndicator.getChildCount()) {
			LogHandler.w(TAG, "setIndicatorPosition, "
					+ "position小于0或者大等于容器长度，position=" + position);
			return;
		}
		// Exactly one dot, the one at position, is blue; all others are reset to white.
		for (int i = 0; i < holder.mLlIndicator.getChildCount(); i++) {
			View view = holder.mLlIndicator.getChildAt(i);
			if (i == position) {
				view.setBackgroundResource(R.drawable.el_channel_xstudy_round_blue);
			} else {
				view.setBackgroundResource(R.drawable.el_channel_xstudy_round_white);
			}
		}
	}
}
