package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.StickHeadClickInfoVo;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.page.CptChannelUtil;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

import java.util.List;

/**
 * The library plate of the older channel page: its title and resource list, under a sticky filter bar (time, sort,
 * price, each with its status's label, and the tag filter) that stays at the top of the page while the list scrolls.
 * A tap on a control goes to the page (1 time, 2 sort, 3 price, 4 tags); the control whose menu is open, and the tag
 * filter while tags are chosen, show as selected.
 */
public class ListPlateView implements ChannelStickyViewBinder<ChannelStickyViewHolder> {

    public interface onStickyHeadViewCilck {
        void onViewCilck(View v, int position, StickHeadClickInfoVo mSctickInfo);
    }

    private final Context mContext;
    private final int mPlateType;
    private onStickyHeadViewCilck mOnStickyHeadViewCilck;
    private int TIME_STATUS = -1;
    private int SORT_STATUS = -1;
    private int PAY_STATUS = 0;
    /** The control whose menu is open (1 time, 2 sort, 3 price; 0 none). */
    private int mOpenControl;
    private boolean mFilterSelect;
    private int mBackBg = 0xFFFFFFFF;

    public ListPlateView(Context context, int plateType) {
        mContext = context;
        mPlateType = plateType;
    }

    public ListPlateView setOnStickyHeadViewCilck(onStickyHeadViewCilck listener) {
        mOnStickyHeadViewCilck = listener;
        return this;
    }

    public void setTIME_STATUS(int status) {
        TIME_STATUS = status;
    }

    public void setSORT_STATUS(int status) {
        SORT_STATUS = status;
    }

    public void setPAY_STATUS(int status) {
        PAY_STATUS = status;
    }

    public void setLlTimeOnclickSelect(boolean select) {
        mOpenControl = select ? 1 : 0;
    }

    public void setLlSortOnclickSelect(boolean select) {
        mOpenControl = select ? 2 : 0;
    }

    public void setLlPriceOnclickSelect(boolean select) {
        mOpenControl = select ? 3 : 0;
    }

    /** The menu closed: no control shows as selected. */
    public void resestSticklyHead() {
        mOpenControl = 0;
    }

    public void setFilterOnclickSelect(boolean select) {
        mFilterSelect = select;
    }

    public void setBackBg(int color) {
        mBackBg = color;
    }

    @Override
    public long getHeaderId() {
        return mPlateType;
    }

    @Override
    public ChannelStickyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_library_module, parent, false));
    }

    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.el_channel_list_plate_sticky_head, parent, false));
    }

    class ListHolder extends ChannelStickyViewHolder<ChanelPageData<ChannelSectionVo>> {
        private final TextView mTvTitle;
        private final RecyclerView mRvContent;
        private final LibraryListAdapter mAdapter = new LibraryListAdapter();

        ListHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            itemView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            itemView.findViewById(R.id.rv_level_tag).setVisibility(View.GONE);
            mRvContent = itemView.findViewById(R.id.rv_content);
            mRvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRvContent.setNestedScrollingEnabled(false);
            mRvContent.setAdapter(mAdapter);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindViewHolder(int position, ChanelPageData<ChannelSectionVo> row) {
            ChannelSectionVo section = row.getData();
            Display display = section.getSetting() == null ? null : section.getSetting().getDisplay();
            String title = display == null ? null : display.getTitle();
            mTvTitle.setText(title);
            mTvTitle.setVisibility(display != null && display.getIsTitleShow() && title != null ? View.VISIBLE : View.GONE);
            mAdapter.setSectionTitle(title);
            mAdapter.setSectionId(section.getId());
            mAdapter.setChannelId(row.getChannelId());
            mAdapter.setSiteCode(section.getSiteCode());
            List<ChannelResItem> items = row.getListData();
            mAdapter.setDataList(items == null ? new java.util.ArrayList<>() : items);
            mAdapter.notifyDataSetChanged();
        }
    }

    class HeadHolder extends ChannelStickyViewHolder<ChanelPageData<ChannelSectionVo>> {
        private final TextView[] mControls = new TextView[4];

        HeadHolder(View itemView) {
            super(itemView);
            int[] ids = {R.id.tv_time, R.id.tv_sort, R.id.tv_price, R.id.tv_filter};
            for (int i = 0; i < ids.length; i++) {
                final int control = i + 1;
                mControls[i] = itemView.findViewById(ids[i]);
                mControls[i].setOnClickListener(v -> {
                    if (mOnStickyHeadViewCilck != null) {
                        mOnStickyHeadViewCilck.onViewCilck(v, control, new StickHeadClickInfoVo());
                    }
                });
            }
        }

        @Override
        public void bindViewHolder(int position, ChanelPageData<ChannelSectionVo> row) {
            ChannelSectionVo section = row.getData();
            Display display = section.getSetting() == null ? null : section.getSetting().getDisplay();
            itemView.setBackgroundColor(mBackBg);
            mControls[0].setText(CptChannelUtil.getStatusLable(mContext, 1, TIME_STATUS));
            mControls[1].setText(CptChannelUtil.getStatusLable(mContext, 2, SORT_STATUS));
            mControls[2].setText(CptChannelUtil.getStatusLable(mContext, 3, PAY_STATUS));
            boolean[] shown = {display == null || display.getIs_filter_enabled(), display == null || display.getIs_sort_enabled(),
                    display != null && display.getIs_show_price_filter(), row.getTagVo() != null};
            for (int i = 0; i < mControls.length; i++) {
                mControls[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
                boolean selected = i == 3 ? mFilterSelect : mOpenControl == i + 1;
                mControls[i].setTextColor(mContext.getResources().getColor(selected ? R.color.color14 : R.color.el_channel_color_1));
            }
        }
    }
}
