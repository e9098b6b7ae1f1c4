/*
 * Binds a list of WindowData entries into one item layout that holds two view trees, and shows
 * only one of them per item. The single-column card (mRlRoot1) is used when colums is 1 and the
 * list isn't horizontal; otherwise the compact tile (mLlRoot) is used, sized either as a
 * horizontal strip item or as a grid cell. For each entry onBindViewHolder derives a location
 * text, a people-count text and a price text, then decides which labels show, hide or keep their
 * space. The setters only store values, so they must be called before binding, and setData needs
 * an adapter refresh from the caller. A click resolves a target URL, opens it through the listener
 * or GoPageUtils, and sends a click report.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.refactor.elearning.template.util.CsUtils;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.util.GoPageUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.List;

/**
 * 窗口 -- 对象Addapter
 */
public class RefactorWindowTypeViewAddapter extends RecyclerView.Adapter<RefactorWindowTypeViewAddapter.ViewHolder> {

    public static final String WindowType = "WindowType";
    /**
     * Read only in horizontal mode: true keeps an empty price row's space (INVISIBLE), false
     * removes it (GONE).
     */
    private boolean isShowWidth;
    /**
     * Picks the horizontal strip sizing over the grid sizing for the compact tile, and also
     * prevents the single-column card from being used.
     */
    private boolean isHorizontal;
    private boolean isSingle;
    /**
     * Stays null until setData, in which case getItemCount returns 0 and binding returns early.
     */
    private List<WindowData> mWindowDataList;
    private Context mActivity;
    /**
     * Optional; when null, clicks navigate through GoPageUtils and only do so for a non-blank URL.
     */
    OnGoPageClickListener mOnGoPageClickListener;


    /**
     * Sent as the section title in the click report.
     */
    private String mTitle;
    /**
     * Channel id and title are sent in the click report and stay null with the one-argument
     * constructor.
     */
    private String mChannelId;
    private String mChannelTitle;

    /**
     * Column count: 1 with a vertical layout selects the single-column card; in grid mode the
     * usable width is divided by it.
     */
    private int colums;

    public RefactorWindowTypeViewAddapter(Context pActivity, OnGoPageClickListener pOnGoPageClickListener, String pChannelId, String pChannelTitle) {
        mActivity = pActivity;
        mOnGoPageClickListener = pOnGoPageClickListener;
        mChannelId = pChannelId;
        mChannelTitle = pChannelTitle;
    }

    /**
     * Leaves the listener, channel id and channel title null.
     */
    public RefactorWindowTypeViewAddapter(Context pActivity) {
        this.mActivity = pActivity;
    }


    public void setTitle(String pTitle) {
        this.mTitle = pTitle;
    }

    public void setShowWidth(boolean pIsShowWidth) {
        this.isShowWidth = pIsShowWidth;
    }

    public void setData(List<WindowData> pWindowDataList) {
        this.mWindowDataList = pWindowDataList;
    }

    public void setIsHorizontal(boolean pIsHorizontal) {
        this.isHorizontal = pIsHorizontal;
    }


    public void setIsSingle(boolean pIsSingle) {
        this.isSingle = pIsSingle;
    }

    public void setColums(int pColums) {
        this.colums = pColums;
    }

    /**
     * Every item inflates the same layout whatever the viewType; the display mode is chosen later
     * by toggling which root is visible.
     */
    @Override
    public RefactorWindowTypeViewAddapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.el_channel_zrefactor_window_type_item_view, viewGroup, false);

        RefactorWindowTypeViewAddapter.ViewHolder holder = new RefactorWindowTypeViewAddapter.ViewHolder(view);
        return holder;
    }

    /**
     * 是否显示课时&课程
     *
     * @param pPosition pPosition
     * @return boolean
     */
    public boolean isGridShowWidth(int pPosition) {
        // Grid cells pair up by row: an even position checks its right partner (pos + 1) and an
        // odd position checks its left partner (pos - 1). For example, positions 4 and 5 each test
        // the other. A last even item with no partner returns false.
        if (mWindowDataList != null && mWindowDataList.size() > 0) {
            //占列表2列时，必须两个都满足，一花一树才显示
            if (pPosition % 2 == 0) {
                if (mWindowDataList.size() > pPosition + 1) {
                    WindowData wd = mWindowDataList.get(pPosition + 1);
                    if (ChannelUtil.isShowPrice(wd) && ChannelUtil.isShowTimeAndnum(wd)) {
                        return true;
                    }

                }
            } else {
                //当前item满足，再更新
                WindowData wd = mWindowDataList.get(pPosition - 1);
                if (ChannelUtil.isShowPrice(wd) && ChannelUtil.isShowTimeAndnum(wd)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hides the price row by keeping its height (INVISIBLE) or removing it (GONE). Horizontal mode
     * decides by isShowWidth alone. Grid mode asks isGridShowWidth whether the row partner shows a
     * price row, so both cells of a row stay aligned.
     */
    public void setmLlNumPriceInvisible(View pLlNumPrice, int pPosition) {
        if (isHorizontal) {
            //是否显示宽度班全行,全行，显示占位机，占行显示隐藏
            if (isShowWidth) {
                pLlNumPrice.setVisibility(View.INVISIBLE);
            } else {
                //占半行，隐藏
                pLlNumPrice.setVisibility(View.GONE);
            }

        } else {
            //当宽度需要显示状态时，
            if (isGridShowWidth(pPosition)) {
                //显示占位符
                pLlNumPrice.setVisibility(View.INVISIBLE);
            } else {
                pLlNumPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides from the texts already written into the views, so it must run after onBindViewHolder
     * has filled mTvTime, mTvNum1 and mTvPrice.
     */
    public void setViewValue(TextView mTvTime, TextView mTvNum1, TextView mTvPrice, LinearLayout mLlNormal, LinearLayout mLlOnlyNumPrice) {
        // Without a price the normal row is shown. With a price the normal row needs both time
        // and the count in mTvNum1. If either is blank, the price-and-count row is shown instead.
        if (!StringUtil.isBlank(mTvPrice.getText())) {
            if (StringUtil.isBlank(mTvTime.getText()) || StringUtil.isBlank(mTvNum1.getText())) {
                //当时不显示时，显示 价格&人数ll
                mLlNormal.setVisibility(View.INVISIBLE);
                mLlOnlyNumPrice.setVisibility(View.VISIBLE);
            } else {
                mLlNormal.setVisibility(View.VISIBLE);
                mLlOnlyNumPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            mLlNormal.setVisibility(View.VISIBLE);
            mLlOnlyNumPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示label文字，如果为空，设置为指定的可见性
     *
     * @param showView
     * @param text
     * @param visibleID
     */
    private void showLabelText(TextView showView, CharSequence text, int visibleID) {
        // Every call here passes GONE as the fallback. On blank text the old text stays in the
        // view, but the view is hidden.
        if (!StringUtil.isBlank(text)){
            showView.setText(text);
            showView.setVisibility(View.VISIBLE);
        }else {
            showView.setVisibility(visibleID);
        }
    }


    @Override
    public void onBindViewHolder(RefactorWindowTypeViewAddapter.ViewHolder holder, int position) {
        // The list is indexed directly by position; if the entry is null, the holder keeps the
        // views from its previous bind.
        if (holder == null) {
            return;
        }
        if (mWindowDataList == null || mWindowDataList.size() == 0) {
            return;
        }
        final WindowData wd = mWindowDataList.get(position);
        if (wd == null) {
            return;
        }

        String name;
        String location = "";
        String numText = "";
        String priceText = "";
        String tagNameInner;
        boolean isShowPriceText = false;//是否显示
        boolean isFree = false;//是否免费
        name = wd.getTitle();
        tagNameInner = wd.getcTagName();

        // Lecturer entries put a course count in the location slot; every other type puts study
        // time there.
        if ("lecturer".equalsIgnoreCase(wd.getType())
                || "lecturer_new".equalsIgnoreCase(wd.getType())) {
            // A null extra gives an empty string, so the blank check below leaves location empty;
            // subZeroAndDot runs before that check.
            String unitCount = StringUtil.subZeroAndDot(wd.getExtra() != null ? wd.getExtra().getUnitCount() : "");
            if (!StringUtil.isBlank(unitCount)) {
                String formatText = mActivity.getString(R.string.el_channel_course_format);
                unitCount = String.format(formatText, unitCount);
            } else {
                unitCount = "";
            }
            location = unitCount;
        } else {
            String time = wd.getExtra() != null ? wd.getExtra().getPeriod() : "";
            // Total period is used only when period is blank and extra exists.
            time = StringUtil.isBlank(time) && wd.getExtra() != null ? wd.getExtra().getTotalPeriod() : time;
            time = StringUtil.subZeroAndDot(time);
            if (!StringUtil.isBlank(time)) {
                String formatText = mActivity.getString(R.string.el_channel_time_format);
                time = String.format(formatText, time);
            } else {
                time = "";
            }
            location = time;
        }
        // A null user count gives an empty count text; any non-null value, zero included, is
        // formatted through the people format string.
        if (wd.getUserCount() != null) {
            String formatText = mActivity.getString(R.string.el_channel_people_format);
            numText = String.format(formatText, "" + wd.getUserCount());
        } else {
            numText = "";
        }

        // Any exception while reading the commodity resets all three price values, so the item
        // renders as having no price and the bind does not fail.
        try {
            WindowData.Commodity commodity = wd.getCommodity();
            if (commodity != null) {
                if (commodity.isFree()) {//如果未登录FreeTime 为true，如果登录，SalesPrice 为0 ，DisplayAmount“免费”
                    priceText = mActivity.getString(R.string.el_channel_free);
                    isShowPriceText = true;
                    isFree = true;
                } else if (StringUtil.isBlank(commodity.getDisplayAmount())) {
                    //如果是空
                    priceText = "";
                } else {
                    priceText = commodity.getDisplayAmount();
                    isShowPriceText = true;
                }


            }
        } catch (Exception pE) {
            Ln.d(pE.getMessage());
            priceText = "";
            isShowPriceText = false;
            isFree = false;
        }

        //精选页等地方，一行只有1列的情况需要显示下面的显示样式
        if (colums == 1 && !isHorizontal) {
            // Holders are recycled between modes, so each branch sets the visibility of both roots
            // explicitly.
            holder.mRlRoot1.setVisibility(View.VISIBLE);
            holder.mLlRoot.setVisibility(View.GONE);
            EduPictureLoader.with(mActivity).load(CsUtils.getCsScaleUrl(wd.getCoverUrl())).placeHolder(R.drawable.el_channel_bg_book)
                    .into(holder.mImage01);
            holder.mLabel01.setText(name);
            showLabelText(holder.mLabel10,tagNameInner,View.GONE);
            holder.mLabel02.setText(wd.getDescription());
            // The price label shows only when priceText isn't blank, which covers both the free
            // text and a display amount.
            showLabelText(holder.mLabel05,priceText,View.GONE);
            //当人数、时间都有值，优先显示人数、时间
            if (!isShowPriceText && !isFree){
                if (StringUtil.isBlank(numText) || StringUtil.isBlank(location)){
                    //只显示人数、时间的一个条件 - 人数优先
                    numText = StringUtil.isBlank(numText) ? location : numText;
                    showLabelText(holder.mLabel04,numText,View.GONE);

                    holder.mLabel03.setVisibility(View.GONE);
                }else {
                    //1.both not null 确定显示位置
                    showLabelText(holder.mLabel03,numText,View.GONE);
                    showLabelText(holder.mLabel04,location,View.GONE);

                }
                holder.mLabel02.setVisibility(View.VISIBLE);
                //显示同位置的一个，另外一个隐藏
                holder.mLabel032.setVisibility(View.GONE);
                holder.mLabel042.setVisibility(View.GONE);
            }else{
                //2.由于价格已经显示，人数、时间只需要显示到上面，不显示下面位置
                showLabelText(holder.mLabel032,numText,View.GONE);
                showLabelText(holder.mLabel042,location,View.GONE);
                //隐藏同位置
                holder.mLabel03.setVisibility(View.GONE);
                holder.mLabel04.setVisibility(View.GONE);
                //课程描述隐藏
                holder.mLabel02.setVisibility(View.GONE);

            }

        } else {
            holder.mRlRoot1.setVisibility(View.GONE);
            holder.mLlRoot.setVisibility(View.VISIBLE);
            // Strip width is two fifths of the screen less 15dp, using integer division. Example:
            // 1080 px at density 3 gives 1080 - 45 = 1035, so the width is 414 and the height is
            // 276.
            if (isHorizontal) {
                int width = DensityUtil.getWith(mActivity) - DensityUtil.dip2px(mActivity, 15);
                width = 2 * width / 5;
                ViewGroup.LayoutParams layoutParams = holder.mIvIcon.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width * 2 / 3;
                holder.mIvIcon.setLayoutParams(layoutParams);

                // The cast requires mLlRoot's parent in the item layout to be a LinearLayout; any
                // other parent would throw ClassCastException.
                LinearLayout.LayoutParams layoutParamsItem = (LinearLayout.LayoutParams) holder.mLlRoot.getLayoutParams();
                // Only the first item gets a 15dp left inset; later items are spaced by each
                // item's 13dp right margin.
                if (position == 0) {
                    layoutParamsItem.leftMargin = DensityUtil.dip2px(mActivity, 15);
                } else {
                    layoutParamsItem.leftMargin = 0;
                }
                layoutParamsItem.rightMargin = DensityUtil.dip2px(mActivity, 13);

                holder.mLlRoot.setLayoutParams(layoutParamsItem);

            } else {
                LinearLayout.LayoutParams layoutParamsItem = (LinearLayout.LayoutParams) holder.mLlRoot.getLayoutParams();
                // Even positions form the left column (15dp outer, 6.5dp inner) and odd positions
                // the mirror. A row uses 43dp of margins in total, which is the amount subtracted
                // from the screen width below.
                if (position % 2 == 0) {
                    layoutParamsItem.leftMargin = DensityUtil.dip2px(mActivity, 15);
                    layoutParamsItem.rightMargin = DensityUtil.dip2px(mActivity, 6.5f);

                } else {
                    layoutParamsItem.leftMargin = DensityUtil.dip2px(mActivity, 6.5f);
                    layoutParamsItem.rightMargin = DensityUtil.dip2px(mActivity, 15);
                }
                holder.mLlRoot.setLayoutParams(layoutParamsItem);

                ViewGroup.LayoutParams layoutParams = holder.mIvIcon.getLayoutParams();

                // The value is written back into the field, so a non-positive colums becomes 2 for
                // all later binds.
                if(colums <=0){
                    colums = 2;
                }
                // Example: 1080 px at density 3 minus 129 px leaves 951; with 2 columns the width
                // is 475 and the height 316.
                layoutParams.width = (DensityUtil.getWith(mActivity) - DensityUtil.dip2px(mActivity, 43)) / colums;
                layoutParams.height = layoutParams.width * 2 / 3;
                holder.mIvIcon.setLayoutParams(layoutParams);
            }
            EduPictureLoader.with(mActivity).load(CsUtils.getCsScaleUrl(wd.getCoverUrl())).placeHolder(R.drawable.el_channel_bg_book).into(holder.mIvIcon);
            holder.mTvName.setText(name);

            if (StringUtil.isNotBlank(tagNameInner)) {
                holder.mTagName.setText(tagNameInner);
                holder.mTagName.setVisibility(View.VISIBLE);
            } else {
                holder.mTagName.setVisibility(View.GONE);
            }

            // When location is blank the text is also cleared, because setViewValue later tests
            // mTvTime's text. mTvTime stays INVISIBLE for alignment, while mTvTimeOp is removed.
            if (!StringUtil.isBlank(location)) {
                holder.mTvTime.setText(location);
                holder.mTvTimeOp.setText(location);
                holder.mTvTimeOp.setVisibility(View.VISIBLE);
                holder.mTvTime.setVisibility(View.VISIBLE);
            } else {
                //普通页面，两列时，必须保证左右对齐
                holder.mTvTime.setText("");
                holder.mTvTimeOp.setText("");
                holder.mTvTimeOp.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.INVISIBLE);
            }

            // The same count goes into three views; which of mTvNum and mTvNum1 shows is decided
            // below.
            holder.mTvNum.setText(numText);
            holder.mTvNum1.setText(numText);
            holder.mTvNumOp.setText(numText);

            // With a price, the price row shows only when both location and count exist; otherwise
            // setmLlNumPriceInvisible picks INVISIBLE or GONE.
            if (isFree || isShowPriceText) {
                if (!StringUtil.isBlank(location) && !StringUtil.isBlank(numText)) {
                    holder.mLlNumPrice.setVisibility(View.VISIBLE);
                } else {
                    setmLlNumPriceInvisible(holder.mLlNumPrice, position);
                }
                holder.mTvPrice.setText(priceText);
                holder.mTvPriceOp.setText(priceText);
            } else {
                // Clearing mTvPrice makes setViewValue see a blank price and choose the normal
                // row.
                holder.mTvPrice.setText("");
                holder.mTvPriceOp.setText(priceText);
                setmLlNumPriceInvisible(holder.mLlNumPrice, position);
            }
            // Priced items show the count inside the price row (mTvNum) and hide mTvNum1; unpriced
            // items do the reverse.
            if (isShowPriceText) {
                holder.mTvNum.setVisibility(View.VISIBLE);
                holder.mTvNum1.setVisibility(View.GONE);
            } else {
                holder.mTvNum.setVisibility(View.GONE);
                holder.mTvNum1.setVisibility(View.VISIBLE);
            }

            // Must stay after all text writes above, since it decides from those texts.
            setViewValue(holder.mTvTime, holder.mTvNum1, holder.mTvPrice, holder.mLlNormal, holder.mLlOnlyNumPrice);

        }

        // A new listener replaces the old one on every bind, capturing this bind's wd, so a
        // recycled holder opens the entry it currently shows.
        holder.mLlRootAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Precedence is cMobileUrl, then extra's cmpLink, then the goResourcePage result.
                // The goResourcePage result is computed even when cmpLink later replaces it.
                String goUrl = "";
                if (StringUtil.isNotBlank(wd.getcMobileUrl())) {
                    goUrl = wd.getcMobileUrl();
                } else {
                    goUrl = RefactorCommUtils.goResourcePage(wd.getUnitId(), wd.getResourceType(), wd.getTitle(), wd.getExtra());
                }
                //当cMobileUrl没值，并且link 有值时，跳转cmpLink
                if (StringUtil.isBlank(wd.getcMobileUrl()) && wd.getExtra() != null && StringUtil.isNotBlank(wd.getExtra().getCmpLink())) {
                    goUrl = wd.getExtra().getCmpLink();
                }
                // With a listener the URL is passed even when blank; without one, a blank URL
                // opens nothing.
                if (mOnGoPageClickListener != null) {
                    mOnGoPageClickListener.GoPage(mActivity, goUrl, null, null, null);
                } else {
                    if (StringUtil.isNotBlank(goUrl)) {
                        GoPageUtils.INSTANCE.goPage(mActivity, goUrl);
                    }
                }

                // The report runs after the navigation attempt, whether or not a page opened.
                CloudAtlasUtils.clickRecommend(wd.getUnitId(), mTitle, "", mChannelTitle, mChannelId);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mWindowDataList == null ? 0 : mWindowDataList.size();
    }

    /**
     * Holds the views of both layouts, so every field is looked up whichever root is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTagName;
        RoundImageViewRadius mIvIcon;
        TextView mTvNum;
        TextView mTvTime;
        TextView mTvNum1;
        TextView mTvPrice;

        LinearLayout mLlRoot;
        LinearLayout mLlRootAll;
        LinearLayout mLlNumPrice;
        LinearLayout mLlNormal;
        LinearLayout mLlOnlyNumPrice;

        TextView mTvTimeOp;
        TextView mTvNumOp;
        TextView mTvPriceOp;

         //下面为1列 适用的布局
        RelativeLayout mRlRoot1; //精选页
        RoundImageViewRadius mImage01;
        TextView mLabel10; //标签名
        TextView mLabel01; //课程名
        TextView mLabel02; //课程描述
        TextView mLabel042; //label04_2 时间
        TextView mLabel032; //label03_2 人数
        TextView mLabel04; //label04 时间，或人数、时间中有值的一个
        TextView mLabel03; //label03   人数
        TextView mLabel05; //left ,display amount if it is not blank

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTagName = (TextView) itemView.findViewById(R.id.tag_name);
            mIvIcon = (RoundImageViewRadius) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvNum1 = (TextView) itemView.findViewById(R.id.tv_num1);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);

            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            mLlRootAll = (LinearLayout) itemView.findViewById(R.id.ll_root_all);
            mLlNumPrice = (LinearLayout) itemView.findViewById(R.id.ll_num_price);
            mLlNormal = (LinearLayout) itemView.findViewById(R.id.ll_normal);
            mLlOnlyNumPrice = (LinearLayout) itemView.findViewById(R.id.ll_only_num_price);

            mTvTimeOp = (TextView) itemView.findViewById(R.id.tv_time_op);
            mTvNumOp = (TextView) itemView.findViewById(R.id.tv_num_op);
            mTvPriceOp = (TextView) itemView.findViewById(R.id.tv_price_op);

            mRlRoot1 = (RelativeLayout) itemView.findViewById(R.id.rl_root_1);
            mImage01 = (RoundImageViewRadius) itemView.findViewById(R.id.image01);
            mLabel10 = (TextView) itemView.findViewById(R.id.label10);
            mLabel01 = (TextView) itemView.findViewById(R.id.label01);
            mLabel02 = (TextView) itemView.findViewById(R.id.label02);
            mLabel042 = (TextView) itemView.findViewById(R.id.label04_2);
            mLabel032 = (TextView) itemView.findViewById(R.id.label03_2);
            mLabel04 = (TextView) itemView.findViewById(R.id.label04);
            mLabel03 = (TextView) itemView.findViewById(R.id.label03);
            mLabel05 = (TextView) itemView.findViewById(R.id.label05);

        }
    }


}
