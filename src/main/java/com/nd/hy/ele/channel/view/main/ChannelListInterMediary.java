/*
 * Turns a list of DataSessionBase entries into the rows of a RecyclerView, acting as the
 * intermediary that RecyclerViewHeaderFooterAdapter calls for counts, view types, holder creation
 * and binding. getItemViewType reads each entry's data type code, getViewHolder inflates a layout
 * for the built-in codes or asks registered ChannelViewBinder pools for any other code, and
 * populateViewHolder dispatches on the holder's class to an overloaded bindLiveData. Each
 * bindLiveData casts the entry's data to ChannelSectionVo, resolves a title from its Setting, and
 * lays the items out as a banner, picture tiles, a grid, a horizontal strip or a fragment
 * ViewPager, according to the Display settings. The three nested pager adapters cut item lists
 * into pages. The hosting Fragment supplies Context, strings and the child FragmentManager, and
 * the shared OnGoPageClickListener is handed down to the nested adapters, fragments and click
 * handlers.
 */
package com.nd.hy.ele.channel.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.loader.ChannelTypeUiPoll;
import com.nd.hy.ele.channel.loader.ChannelTypeUiPollLoader;
import com.nd.hy.ele.channel.module.Category;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.DataSessionBase;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.banner.Banner;
import com.nd.hy.ele.channel.view.banner.ImageLoader;
import com.nd.hy.ele.channel.view.banner.OnBannerListener;
import com.nd.hy.ele.channel.view.main.newIcon.AppHomeNewViewAddapterNewIcon;
import com.nd.hy.ele.channel.view.main.newIcon.EntranceFragmentNewIcon;
import com.nd.hy.ele.channel.view.main.newIcon.forPagination.EntranceFragmentIconForPagination;
import com.nd.hy.ele.channel.view.main.viewpage.EntranceFragment;
import com.nd.hy.ele.channel.view.wighet.DotView;
import com.nd.hy.ele.channel.view.wighet.LlPoints;
import com.nd.hy.ele.channel.view.wighet.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.ele.channel.view.wighet.mvviewpager.ObjectAtPositionFragmentPagerAdapter;
import com.nd.hy.ele.channel.view.wighet.mvviewpager.WrapContentViewPager;
import com.nd.hy.ele.stickly.recyclerview.loader.ChannelViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.ChannelViewHolder;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no adapter of its own: the header/footer adapter owns the RecyclerView binding and
 * delegates every per-row question here, with the raw List type parameter matching the list passed
 * to setDatas.
 */
public class ChannelListInterMediary implements  RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder, List> {
    /**
     * The hosting Fragment; every bind reads its Context for inflating, sizing and image loading,
     * and the pager binds use its child FragmentManager so page fragments live under it.
     */
    private Fragment mActivity;

    private View.OnClickListener mOnItemClickListener;

    /**
     * Optional per-instance pool of view binders, searched before the global
     * ChannelTypeUiPollLoader pool when a view type has no built-in case; may stay null.
     */
    ChannelTypeUiPoll mChannelTypeUiPoll;

    /**
     * Set this before rows are created, because getViewHolder only consults the pool at creation
     * time; holders made earlier keep whatever binder created them.
     */
    public void setChannelTypeUiPoll(ChannelTypeUiPoll channelTypeUiPoll) {
        this.mChannelTypeUiPoll=channelTypeUiPoll;
    }

    /**
     * Navigation callback passed into every nested pager adapter, icon or app adapter and
     * CommUtils click call that accepts one; setting it after a row is bound does not reach that
     * row's existing adapters, which received the old reference.
     */
    OnGoPageClickListener mOnGoPageClickListener;

    public OnGoPageClickListener getOnGoPageClickListener() {
        return mOnGoPageClickListener;
    }

    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        this.mOnGoPageClickListener = onGoPageClickListener;
    }

    /**
     * Starts with an empty list so getItemCount reports 0 and getItemViewType is never asked for a
     * position before data arrives.
     */
    public ChannelListInterMediary(Fragment activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
        mDataSessionBases = new ArrayList<>();
        mOnItemClickListener=onItemClickListener;
    }

    /**
     * Backing list indexed directly by adapter position; both setters replace the reference rather
     * than copying, so later changes made by the caller to the same list are seen on the next
     * bind, and the adapter must still be notified to redraw.
     */
    List<DataSessionBase> mDataSessionBases;

    /**
     * Typed setter; stores the caller's list as is, including null, which getItemCount and getItem
     * then treat as empty.
     */
    public void setData(List<DataSessionBase> dataSessionBases) {
        try {
            mDataSessionBases=dataSessionBases;
        }catch (Exception e){
            Ln.d(e.getMessage());
        }

    }

    /**
     * Interface setter with a raw List, so the element type is not checked when stored; an element
     * that is not a DataSessionBase surfaces as a ClassCastException when getItemViewType or a
     * bind reads it.
     */
    @Override
    public void setDatas(List dataSessionBases) {
        try {
            mDataSessionBases = dataSessionBases;
        }catch (Exception e){
            Ln.d(e.getMessage());
        }
    }

    /**
     * Maps a view type code to a layout and holder class. Codes 2 and 3 inflate the same layout
     * but produce different holder classes, so populateViewHolder binds them differently (window
     * data versus section icons). Codes with no case go to the binder pools; if none matches the
     * result is null.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch(viewType){
            case 1: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_banner_view, parent, false);
                BannerTypeViewHolder mBannerTypeViewHolder = new BannerTypeViewHolder(inflate);
                return mBannerTypeViewHolder;
            }
            case 3: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_icon_view, parent, false);
                IconTypeViewHolder mIconTypeViewHolder = new IconTypeViewHolder(inflate);
                return mIconTypeViewHolder;
            }
            case 2: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_icon_view, parent, false);
                WindowTypeViewHolder mWindowTypeViewHolder = new WindowTypeViewHolder(inflate);
                return mWindowTypeViewHolder;
            }
            case 12301: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_banner_homepaeg_view, parent, false);
                BannerHomePageTypeViewHolder mBannerTypeViewHolder = new BannerHomePageTypeViewHolder(inflate);
                return mBannerTypeViewHolder;
            }
            case 10: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_app_icon_view, parent, false);
                AppTypeViewHolder viewHolder = new AppTypeViewHolder(inflate);
                return viewHolder;
            }
            case 12310: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_homepgae_app_icon_view, parent, false);
                HomePageAppTypeViewHolder viewHolder = new HomePageAppTypeViewHolder(inflate);
                return viewHolder;
            }
            case 123510: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_homepgae_app_icon_view_new, parent, false);
                HomePageAppTypeViewHolderNew viewHolder = new HomePageAppTypeViewHolderNew(inflate);
                return viewHolder;
            }

            case 123503: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_homepgae_app_icon_view_new_for_icon, parent, false);
                IconTypeHomepageViewHolderNew viewHolder = new IconTypeHomepageViewHolderNew(inflate);
                return viewHolder;
            }
            case 12303:
            {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_homepage_icon_view, parent, false);
                IconTypeHomepageViewHolder viewHolder = new IconTypeHomepageViewHolder(inflate);
                return viewHolder;
            }
            case 123505: {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_channel_homepgae_app_icon_view_pagination, parent, false);
                HomePageAppTypeViewHolderPagination viewHolder = new HomePageAppTypeViewHolderPagination(inflate);
                return viewHolder;
            }

            default:{
                // Types not built in here come from the registered view binders
                if (mChannelTypeUiPoll != null && mChannelTypeUiPoll.getTypePool() != null) {
                    ChannelViewBinder binder = mChannelTypeUiPoll.getTypePool().get(viewType);
                    if (binder != null) {
                        return binder.onCreateViewHolder(parent, viewType);
                    }
                }

                // Global fallback, reached only when the per-instance pool is absent or has no
                // binder for this code, so a code registered in both uses the per-instance binder.
                if (ChannelTypeUiPollLoader.INSTANCE.getTypePool()!=null){
                    ChannelViewBinder binder = ChannelTypeUiPollLoader.INSTANCE.getTypePool().get(viewType);
                    if (binder != null) {
                        return binder.onCreateViewHolder(parent, viewType);
                    }
                }
                // No built-in case and no binder in either pool.
                return null;
            }
        }

    }

    /**
     * Reads the code from the entry itself, so every code stored in the data must either appear in
     * getViewHolder's switch or be registered in one of the binder pools.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSessionBases.get(position).getDataType();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps the adapter from asking for any position.
        return mDataSessionBases==null?0:mDataSessionBases.size();
    }

    /**
     * Returns the raw entry for the header/footer adapter; null when no list is set, and an
     * out-of-range position throws IndexOutOfBoundsException from the list.
     */
    @Override
    public Object getItem(int position) {
        return mDataSessionBases==null?null:mDataSessionBases.get(position);
    }

    /**
     * Each built-in holder class extends RecyclerView.ViewHolder directly and none extends
     * another, so at most one instanceof test matches and the order of the tests does not change
     * which bind runs. Binder-created ChannelViewHolder rows are checked last and receive only the
     * position with a fresh placeholder Object, not the entry; a holder of any other class is left
     * unbound.
     */
    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IconTypeViewHolder){
            bindLiveData((IconTypeViewHolder)holder, position);
        }else if (holder instanceof WindowTypeViewHolder){
            bindLiveData((WindowTypeViewHolder)holder, position);
        }else if (holder instanceof BannerTypeViewHolder){
            bindLiveData((BannerTypeViewHolder)holder, position);
        }else if (holder instanceof BannerHomePageTypeViewHolder){
            bindLiveData((BannerHomePageTypeViewHolder)holder, position);
        }else if (holder instanceof AppTypeViewHolder){
            bindLiveData((AppTypeViewHolder)holder, position);
        }else if (holder instanceof HomePageAppTypeViewHolder){
            bindLiveData((HomePageAppTypeViewHolder)holder, position);
        }else if (holder instanceof HomePageAppTypeViewHolderNew){
            bindLiveData((HomePageAppTypeViewHolderNew)holder, position);
        }else if (holder instanceof IconTypeHomepageViewHolder){
            bindLiveData((IconTypeHomepageViewHolder)holder, position);
        }else if (holder instanceof IconTypeHomepageViewHolderNew){
            bindLiveData((IconTypeHomepageViewHolderNew)holder, position);
        }else if (holder instanceof  HomePageAppTypeViewHolderPagination){
            bindLiveData((HomePageAppTypeViewHolderPagination)holder, position);
        }else if (holder instanceof ChannelViewHolder){
            ((ChannelViewHolder) holder).bindViewHolder(position,new Object());
        }
    }
    /**
     * Binds the two-page pagination row: page 0 holds the section icons and page 1 the merged
     * category items. The page size is the display's column count and the row count is passed
     * separately, so page 0 shows columnNum times rowNum sections. Example: 5 columns, 2 rows, 12
     * sections and 3 category items give page 0 with the first 10 sections and page 1 with the 3
     * items.
     */
    private void bindLiveData(final HomePageAppTypeViewHolderPagination holder,final int position) {
        DataSessionBase databean = mDataSessionBases.get(position);

        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        // Paints the row with color7 unless the channel config asks for a transparent header
        // background; a transparent config leaves any colour set by an earlier bind of this
        // recycled view in place.
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();

        // Without display settings there is nothing to lay out, so the bind stops before any title
        // or pager work.
        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }


        // Title rule shared by the binds: shown only when the display flags it; the display's own
        // title wins, the Setting.Data title is the fallback, and the title row is hidden when
        // both are blank.
        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }

        // The pager, indicator row and divider are made visible together on every bind, so a
        // recycled holder never keeps them hidden from an earlier state.
        holder.mVpager.setVisibility(View.VISIBLE);
        holder.mLlPoints.setVisibility(View.VISIBLE);
        holder.mVWd.setVisibility(View.VISIBLE);


        List<SectionDataList> datalist = channelSectionVo.getSectionDataList();


        // A new adapter is built on every bind; because the adapter returns POSITION_NONE from
        // getItemPosition, its pages are recreated rather than reused from the previous data.
        ChildPagerAdapterForIconPagination childPagerAdapterForIconPagination = new ChildPagerAdapterForIconPagination(mActivity.getChildFragmentManager());
        childPagerAdapterForIconPagination.setOnGoPageClickListener(mOnGoPageClickListener);

        List<Category.Item> categoryItems = new ArrayList<>();
        // Items from every category in the config are merged into one list, which feeds the
        // category page.
        if (channelConfig != null && channelConfig.mCategoryList!=null && channelConfig.mCategoryList.size()>0){
            for (Category category : channelConfig.mCategoryList){
                if (category!=null && category.getItems()!=null && category.getItems().size()>0){
                    categoryItems.addAll(category.getItems());
                }
            }
        }
        // The indicator row appears only when a category page can exist; with no category items
        // the pager has at most the single section page.
        if (categoryItems.size()>0){
            holder.mLlPoints.setVisibility(View.VISIBLE);
        }else{
            holder.mLlPoints.setVisibility(View.GONE);
        }
        // A fresh ShowPage is used instead of the display's own, carrying only the column count as
        // page size; the display's row count goes in separately so copyData can multiply the two.
        Display.ShowPage showPage = new Display.ShowPage();
        showPage.setPageSize((int) display.getColumnNum());
        childPagerAdapterForIconPagination.setDate(datalist,categoryItems,showPage,display.getRowNum());
        // Gives each row's pager its own positive view id; fragment pager adapters attach their
        // pages to the container by id, so two pagers sharing one id on screen could place
        // fragments in the wrong container. Position plus one keeps the id above zero even for the
        // first row.
        holder.mVpager.setId(position+1);
        holder.mVpager.setAdapter(childPagerAdapterForIconPagination);


    }

    /**
     * Binds the new-style icon row: show type 4 uses a paged ViewPager of section icons, and any
     * other show type uses an inner RecyclerView laid out as a grid or a horizontal strip by the
     * column count, display type and item count.
     */
    private void bindLiveData(final IconTypeHomepageViewHolderNew holder, final int position) {
        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();

        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }


        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }


        // May be null; the paged branch checks for that, while the RecyclerView branch reads its
        // size directly.
        List<SectionDataList> datalist = channelSectionVo.getSectionDataList();

        // Each branch sets the visibility of both the RecyclerView and the pager views, so
        // switching a recycled holder between show types leaves only one of them on screen.
        if (display.getShowType()==4){
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.mVpager.setVisibility(View.VISIBLE);
            holder.mLlPoints.setVisibility(View.VISIBLE);
            holder.mVWd.setVisibility(View.VISIBLE);
            Display.ShowPage showPage = display.getShowPage();
            // Show type 4 without page settings cannot be paged; the pager stays visible but keeps
            // whatever adapter it had before.
            if (showPage == null) {
                return;
            }

            ChildPagerAdapterForIconNew childPagerAdapter = new ChildPagerAdapterForIconNew(mActivity.getChildFragmentManager(),display.getDisplayType());
            childPagerAdapter.setOnGoPageClickListener(mOnGoPageClickListener);
            // Keep at most pageSize * pageTotal items
            int limit =showPage.getPageSize()*showPage.getPageTotal();

            // Example: page size 4 and page total 3 give a limit of 12, so 15 sections are cut to
            // the first 12. A page size or page total of 0 gives a limit of 0 and empties any
            // non-empty list. subList returns a view of the original list, not a copy.
            if (datalist != null && datalist.size() > limit) {
                datalist = datalist.subList(0, limit);
            }

            // Dots appear only when more than one page is allowed and the items overflow a single
            // page; otherwise one page needs no indicator.
            if (datalist!=null && showPage.getPageTotal()>1){
                if (datalist.size()>showPage.getPageSize()){
                    // Guards the division in the dot count; this writes 5 into the display's own
                    // ShowPage, which the pager adapter then also uses.
                    if (showPage.getPageSize()==0){
                        showPage.setPageSize(5);
                    }
                    // Ceiling division for the page count. Example: 12 items with page size 5 give
                    // 12 % 5 = 2, so 12 / 5 + 1 = 3 dots, and the first dot is selected to match
                    // the pager's first page.
                    holder.mLlPoints.setSize(datalist.size()%showPage.getPageSize()==0?(datalist.size()/showPage.getPageSize()):(datalist.size()/showPage.getPageSize()+1));
                    holder.mLlPoints.setVisibility(View.VISIBLE);
                    holder.mLlPoints.setSelect(0);
                }else {
                    holder.mLlPoints.setVisibility(View.GONE);
                }
            }else {
                holder.mLlPoints.setVisibility(View.GONE);
            }

            // The adapter gets the trimmed list and the same ShowPage, so its page count matches
            // the dot count set above.
            childPagerAdapter.setDate(datalist,showPage);
            holder.mVpager.setId(position+1);
            holder.mVpager.setAdapter(childPagerAdapter);

        }else {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mVpager.setVisibility(View.GONE);
            holder.mLlPoints.setVisibility(View.GONE);

            // Display type 1 hides the divider view in the list layout; other display types show
            // it.
            if (display.getDisplayType() == 1) {
                holder.mVWd.setVisibility(View.GONE);
            } else {
                holder.mVWd.setVisibility(View.VISIBLE);
            }

            AppHomeNewViewAddapterNewIcon adapter = new AppHomeNewViewAddapterNewIcon(mActivity.getContext());
            adapter.setOnGoPageClickListener(mOnGoPageClickListener);
            adapter.setDisplayType((int) display.getDisplayType());
            LinearLayoutManager layoutManager = null;
            // Show types 1 and 3 use a single line of items. With at most 4 columns (and display
            // type not 1) it is a vertical grid with one row: fewer items than columns shrink the
            // span to the item count, more items are cut to the column count. Example: 4 columns
            // and 6 items give the first 4 items in a 4-span grid; 2 items give a 2-span grid.
            if (display.getShowType() == 1 || display.getShowType() == 3) {
                if (display.getColumnNum() <= 4 && display.getDisplayType() != 1) {
                    if (datalist.size() <= display.getColumnNum()) {
                        // GridLayoutManager rejects a span count below 1, so an empty list still
                        // gets a span of 1.
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                    } else {
                        // A column count of 0 skips the cut, and the span falls back to 1.
                        if (display.getColumnNum() > 0) {
                            datalist = datalist.subList(0, (int) display.getColumnNum());
                        }
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, (int) display.getColumnNum()));
                    }

                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    adapter.setIsHorizontal(false);

                } else {
                    // Wider layouts, or display type 1: up to 4 items still fit a one-row grid,
                    // while longer lists become a horizontal scrolling strip cut to the column
                    // count. Example: 6 columns and 9 items give a strip of the first 6 items, and
                    // the adapter is told the count of 6.
                    if (datalist.size() <= 4 && display.getDisplayType() != 1) {
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        adapter.setIsHorizontal(false);

                    } else {
                        if (datalist.size() > display.getColumnNum()) {
                            datalist = datalist.subList(0, (int) display.getColumnNum());
                        }
                        adapter.setSize(datalist.size());
                        layoutManager = new LinearLayoutManager(mActivity.getContext());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        adapter.setIsHorizontal(true);
                    }
                }
            } else {

                // All other show types use a fixed grid holding at most columns times rows items.
                // Example: 4 columns and 2 rows give a limit of 8, so 10 items are cut to 8 in a
                // 4-span grid.
                int limit = (int) (display.getColumnNum() * display.getRowNum());
                if (datalist.size() > limit) {
                    datalist = datalist.subList(0, limit);
                }
                layoutManager = new GridLayoutManager(mActivity.getContext(), (int) display.getColumnNum());
            }
            holder.mRecyclerView.setLayoutManager(layoutManager);
            // The inner list sits inside the outer RecyclerView, so its own nested scrolling is
            // turned off and the outer list handles scrolling.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            adapter.setData(datalist);
            holder.mRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Binds the two-tile picture row: the first two sections become large image tiles with names,
     * and any further sections are not shown.
     */
    private void bindLiveData(final IconTypeHomepageViewHolder holder, final int position) {
        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();

        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }


        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }

        List<SectionDataList> datalist = channelSectionVo.getSectionDataList();
        // No sections hides the whole tile area and ends the bind, so the tile code below can
        // assume at least one entry.
        if (datalist==null || datalist.size()==0){
            holder.mLlIcon.setVisibility(View.GONE);
            return;
        }

        holder.mLlIcon.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.mLlIcon.getLayoutParams();
        // Tile height tracks screen width at a fixed 136:740 ratio after subtracting 5dp. Example:
        // if getWith gives 1080 and dip2px gives 15, then (1080 - 15) * 136 / 740 = 144840 / 740,
        // which integer division makes 195 pixels.
        layoutParams.height=(DensityUtil.getWith(mActivity.getContext())-DensityUtil.dip2px(mActivity.getContext(),5))*136/740;
        holder.mLlIcon.setLayoutParams(layoutParams);

        int i = 0;
        // Index 0 is present because an empty list returned above.
        final SectionDataList sectionData = datalist.get(i);
        if (sectionData!=null){
            EduPictureLoader.with(mActivity.getContext()).load(sectionData.getMobilePictureUrl()).placeHolder(R.drawable.el_channel_iocn_defaut).into(holder.mIvIcon1);
            holder.mTvName.setText(sectionData.getTitle());
            holder.mIvIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped so one tap opens one page.
                    if (FastClickUtils.isFastDoubleClick()) {
                        return ;
                    }
                    CommUtils.onSectionDataClick(mActivity.getContext(),sectionData,mOnGoPageClickListener);
                }
            });
        }
        i++;
        // The second tile is filled only when a second section exists; a third or later section is
        // ignored.
        if (datalist.size()>=2) {
            holder.mIvIcon2.setVisibility(View.VISIBLE);
            holder.mTvName2.setVisibility(View.VISIBLE);
            final SectionDataList sectionData2 = datalist.get(i);
            if (sectionData2 != null) {
                EduPictureLoader.with(mActivity.getContext()).load(sectionData2.getMobilePictureUrl()).placeHolder(R.drawable.el_channel_iocn_defaut).into(holder.mIvIcon2);
                holder.mTvName2.setText(sectionData2.getTitle());
                holder.mIvIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        CommUtils.onSectionDataClick(mActivity.getContext(), sectionData2, mOnGoPageClickListener);
                    }
                });
            }
        }else {
            // INVISIBLE, not GONE, keeps the second tile's space so the first tile keeps its
            // place, and the listener is cleared so a recycled view cannot open the previous row's
            // item.
            holder.mIvIcon2.setVisibility(View.INVISIBLE);
            holder.mTvName2.setVisibility(View.INVISIBLE);
            holder.mIvIcon2.setOnClickListener(null);
        }


    }

    /**
     * Binds the new-style app row. The layout rules match the new icon row, with app items from
     * getAllAppItems in place of sections, ChildPagerAdapter for show type 4 and
     * AppHomeNewViewAddapter for the list layouts.
     */
    private void bindLiveData(final HomePageAppTypeViewHolderNew holder, final int position) {
        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();

        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }


        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }


        // May be null; the paged branch checks for that, while the list branch reads its size
        // directly.
        List<Category.Item> datalist = channelSectionVo.getAllAppItems();

        if (display.getShowType() == 4) {
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.mVpager.setVisibility(View.VISIBLE);
            holder.mLlPoints.setVisibility(View.VISIBLE);
            holder.mVWd.setVisibility(View.VISIBLE);
            Display.ShowPage showPage = display.getShowPage();
            if (showPage == null) {
                return;
            }

            ChildPagerAdapter childPagerAdapter = new ChildPagerAdapter(mActivity.getChildFragmentManager(),display.getDisplayType());
            childPagerAdapter.setOnGoPageClickListener(mOnGoPageClickListener);

            // Example: page size 5 and page total 2 give a limit of 10, so 14 apps are cut to 10
            // and the pager shows 2 pages.
            int limit =showPage.getPageSize()*showPage.getPageTotal();
            if (datalist != null && datalist.size() > limit) {
                datalist = datalist.subList(0, limit);

            }
            if (datalist!=null && showPage.getPageTotal()>1){
                if (datalist.size()>showPage.getPageSize()){
                    if (showPage.getPageSize()==0){
                        showPage.setPageSize(5);
                    }
                    // Same ceiling division as the icon row: 7 apps with page size 5 give 7 / 5 +
                    // 1 = 2 dots.
                    holder.mLlPoints.setSize(datalist.size()%showPage.getPageSize()==0?(datalist.size()/showPage.getPageSize()):(datalist.size()/showPage.getPageSize()+1));
                    holder.mLlPoints.setVisibility(View.VISIBLE);
                    holder.mLlPoints.setSelect(0);
                }else {
                    holder.mLlPoints.setVisibility(View.GONE);
                }
            }else {
                holder.mLlPoints.setVisibility(View.GONE);
            }
            childPagerAdapter.setDate(datalist,showPage);
            holder.mVpager.setId(position+1);
            holder.mVpager.setAdapter(childPagerAdapter);

        } else {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mVpager.setVisibility(View.GONE);
            holder.mLlPoints.setVisibility(View.GONE);

            if (display.getDisplayType() == 1) {
                holder.mVWd.setVisibility(View.GONE);
            } else {
                holder.mVWd.setVisibility(View.VISIBLE);
            }

            AppHomeNewViewAddapter addapter = new AppHomeNewViewAddapter(mActivity.getContext());
            addapter.setOnGoPageClickListener(mOnGoPageClickListener);
            addapter.setDisplayType((int) display.getDisplayType());
            LinearLayoutManager layoutManager = null;
            // Show types 1 and 3: a one-row grid of at most the column count, or a horizontal
            // strip when columns exceed 4 or the display type is 1 and more than 4 apps remain.
            // Example: 3 columns and 5 apps give the first 3 apps in a 3-span grid.
            if (display.getShowType() == 1 || display.getShowType() == 3) {
                if (display.getColumnNum() <= 4 && display.getDisplayType() != 1) {
                    if (datalist.size() <= display.getColumnNum()) {
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                    } else {
                        if (display.getColumnNum() > 0) {
                            datalist = datalist.subList(0, (int) display.getColumnNum());
                        }
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, (int) display.getColumnNum()));
                    }

                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    addapter.setIsHorizontal(false);

                } else {
                    if (datalist.size() <= 4 && display.getDisplayType() != 1) {
                        layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        addapter.setIsHorizontal(false);

                    } else {
                        if (datalist.size() > display.getColumnNum()) {
                            datalist = datalist.subList(0, (int) display.getColumnNum());
                        }
                        addapter.setSize(datalist.size());
                        layoutManager = new LinearLayoutManager(mActivity.getContext());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        addapter.setIsHorizontal(true);
                    }
                }
            } else {

                // Other show types cap the grid at columns times rows. Example: 5 columns and 2
                // rows keep at most 10 apps.
                int limit = (int) (display.getColumnNum() * display.getRowNum());
                if (datalist.size() > limit) {
                    datalist = datalist.subList(0, limit);
                }
                layoutManager = new GridLayoutManager(mActivity.getContext(), (int) display.getColumnNum());
            }
            holder.mRecyclerView.setLayoutManager(layoutManager);
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            addapter.setData(datalist);
            holder.mRecyclerView.setAdapter(addapter);
        }
    }

    /**
     * Binds the older app pager, which ignores the display's page settings and uses a fixed five
     * apps per page, appending a "more" entry when there are many apps.
     */
    @Deprecated
    private void bindLiveData(final HomePageAppTypeViewHolder holder, final int position) {
        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();

        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }


        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }


        // May be null; both the trimming and the dot count check for null before using the list.
        List<Category.Item> datalist = channelSectionVo.getAllAppItems();

        ChildPagerAdapter childPagerAdapter = new ChildPagerAdapter(mActivity.getChildFragmentManager(),display.getDisplayType());
        childPagerAdapter.setOnGoPageClickListener(mOnGoPageClickListener);
        display.getColumnNum();
        display.getRowNum();

        // More than ten apps: show the first nine followed by a "more" entry
        if (datalist != null && datalist.size() > 10) {
            // Keeps the first nine apps so the appended "more" entry makes ten. subList is a view,
            // so the add below goes through it and also inserts into the list getAllAppItems
            // returned, when that list allows insertion.
            datalist = datalist.subList(0, 9);
            Category.Item item = new Category.Item();
            // The synthetic entry carries a local drawable, the more flag, the section's app box
            // data and the fixed more address, so item handling downstream can treat it as the
            // "more" link rather than a real app.
            item.setName(mActivity.getString(R.string.el_channel_app_more));
            item.setSrcMorePicture(R.drawable.el_channel_more_home_page);
            item.setMore(true);
            item.setAppBoxDataTemp(channelSectionVo.getAppBoxData());
            item.setAddress(Constant.MORE_MOBILE_URL);
            datalist.add(item);
        }
        // Dots are shown only when the apps fill more than one five-item page. Example: 9 apps
        // plus "more" make 10, so 10 % 5 = 0 and 10 / 5 = 2 dots; exactly 5 apps hide the dots.
        if (datalist != null && datalist.size() > 5) {
            holder.mLlPoints.setSize(datalist.size()%5==0?(datalist.size()/5):(datalist.size()/5+1));
            holder.mLlPoints.setVisibility(View.VISIBLE);
            holder.mLlPoints.setSelect(0);
        }else {
            holder.mLlPoints.setVisibility(View.GONE);
        }
        // Passing null for the ShowPage makes ChildPagerAdapter fall back to five items per page,
        // matching the dot count above.
        childPagerAdapter.setDate(datalist,null);
        holder.mVpager.setId(position+1);
        holder.mVpager.setAdapter(childPagerAdapter);
    }

    /**
     * Pager with at most two pages. Page 0 shows the first pageSize times rowNum sections, or the
     * category items when there are no sections, and any other page shows the category items.
     */
    public static class ChildPagerAdapterForIconPagination extends ObjectAtPositionFragmentPagerAdapter {
        /**
         * Merged category items shown on the category page; null or empty means there is no
         * category page.
         */
        List<Category.Item> categoryItems;
        /**
         * Section items; page 0 shows them when this list is non-empty.
         */
        List<SectionDataList> entranceVos;
        long mDisplayType;
        int rowNum;
        Display.ShowPage showPage;
        OnGoPageClickListener mOnGoPageClickListener;

        public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
            mOnGoPageClickListener = onGoPageClickListener;
        }

        public ChildPagerAdapterForIconPagination(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must be called before the adapter is attached, since getCount and getItem read these
         * fields; rowNum is narrowed from long to int here.
         */
        public void setDate(List<SectionDataList> entranceVos, List<Category.Item> categoryItems, Display.ShowPage showPage,long rowNum) {
            this.entranceVos = entranceVos;
            this.showPage = showPage;
            this.rowNum = (int) rowNum;
            this.categoryItems = categoryItems;
        }

        @Override
        public Fragment getItem(int pos) {
            // Page 0 shows the sections when any exist; every other case, including page 0 with no
            // sections, shows the category items through cnewInstance.
            if (pos == 0 && entranceVos != null && entranceVos.size() > 0) {
                EntranceFragmentIconForPagination entranceFragment = EntranceFragmentIconForPagination.newInstance(copyData(entranceVos, pos), mDisplayType, showPage);
                entranceFragment.setOnGoPageClickListener(mOnGoPageClickListener);
                return entranceFragment;
            } else {
                EntranceFragmentIconForPagination entranceFragment = EntranceFragmentIconForPagination.cnewInstance(categoryItems, mDisplayType, showPage);
                entranceFragment.setOnGoPageClickListener(mOnGoPageClickListener);
                return entranceFragment;
            }
        }

        @Override
        public int getCount() {
            // Example: no sections and 3 category items give 1 page (categories only); 10 sections
            // and no categories give 1 page; both present give 2.
            if (entranceVos == null || entranceVos.size() == 0) {//加载分类
                if (categoryItems == null || categoryItems.size() == 0) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                if (categoryItems == null || categoryItems.size() == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }

        /**
         * Splits sections by one page's capacity of pageSize times rowNum. Example: page size 5, 2
         * rows and 13 sections: position 0 copies indices 0 to 9, and any other position copies
         * indices 10 to 12. A null or empty list yields an empty copy.
         */
        ArrayList<SectionDataList> copyData(List<SectionDataList> list, int pos) {
            ArrayList<SectionDataList> temp = new ArrayList<>();
            if (list == null || list.size() <= 0) {
                return temp;
            }
            if (pos == 0) {
                // Takes the smaller of the list size and the page capacity, so a short list is
                // copied whole.
                int n = list.size() > showPage.getPageSize() * rowNum ? showPage.getPageSize() * rowNum : list.size();
                for (int i = 0; i < n; i++) {
                    temp.add(list.get(i));
                }
            } else {
                // With no overflow beyond one page's capacity, positions after 0 get an empty
                // list.
                if (list.size() > showPage.getPageSize() * rowNum) {
                    int n = showPage.getPageSize() * rowNum;
                    for (int i = n; i < list.size(); i++) {
                        temp.add(list.get(i));
                    }
                }
            }
            return temp;
        }

        /**
         * POSITION_NONE tells ViewPager that no existing page is still valid, so after a data
         * change every page fragment is rebuilt from the new lists.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Pages Category.Item lists into EntranceFragment pages, using the ShowPage page size when one
     * is given and five items per page when it is null.
     */
    public static class ChildPagerAdapter extends FragmentStatePagerAdapter {
        List<Category.Item> entranceVos;
        long mDisplayType;
        Display.ShowPage showPage;
        OnGoPageClickListener mOnGoPageClickListener;

        public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
            mOnGoPageClickListener = onGoPageClickListener;
        }

        public ChildPagerAdapter(FragmentManager fm, long displayType) {
            super(fm);
            mDisplayType = displayType;
        }

        /**
         * Call before attaching; getCount reads both fields, and a null ShowPage switches the
         * adapter to pages of five.
         */
        public void setDate(List<Category.Item> entranceVos, Display.ShowPage showPage) {
            this.entranceVos = entranceVos;
            this.showPage = showPage;
        }

        /**
         * Each page gets its own copied slice, so a fragment never holds the full list.
         */
        @Override
        public Fragment getItem(int pos) {
            EntranceFragment entranceFragment = EntranceFragment.newInstance(copyData(entranceVos, pos, showPage), mDisplayType, showPage);
            entranceFragment.setOnGoPageClickListener(mOnGoPageClickListener);
            return entranceFragment;
        }

        /**
         * Ceiling division of the item count by the page size. Example: 12 items with page size 5
         * give 12 / 5 + 1 = 3 pages. When a ShowPage is given its page size must be non-zero,
         * because it divides here.
         */
        @Override
        public int getCount() {
            if (entranceVos == null || entranceVos.size() == 0) {
                return 0;
            }
            if (showPage == null) {
                if (entranceVos.size() % 5 == 0) {
                    return entranceVos.size() / 5;
                } else {
                    return entranceVos.size() / 5 + 1;
                }
            } else {
                if (entranceVos.size() % showPage.getPageSize() == 0) {
                    return entranceVos.size() / showPage.getPageSize();
                } else {
                    return entranceVos.size() / showPage.getPageSize() + 1;
                }
            }
        }

        /**
         * Copies the slice from pos times size up to, but not including, (pos + 1) times size,
         * skipping indices past the end. Example: page size 5, position 2 and 12 items copy
         * indices 10 and 11 only.
         */
        ArrayList<Category.Item> copyData(List<Category.Item> list, int pos, Display.ShowPage showPage) {
            ArrayList<Category.Item> temp = new ArrayList<>();
            if (showPage == null) {
                if (list != null && list.size() > 0) {
                    for (int i = pos * 5; i < (pos + 1) * 5; i++) {
                        if (list.size() > i) {
                            temp.add(list.get(i));
                        }
                    }
                }
            } else {
                if (list != null && list.size() > 0) {
                    for (int i = pos * showPage.getPageSize(); i < (pos + 1) * showPage.getPageSize(); i++) {
                        if (list.size() > i) {
                            temp.add(list.get(i));
                        }
                    }
                }
            }

            return temp;
        }

        /**
         * Forces every page to be recreated on notifyDataSetChanged, so new slices replace old
         * fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Same paging rules as ChildPagerAdapter, applied to SectionDataList items and building
     * EntranceFragmentNewIcon pages.
     */
    public static class ChildPagerAdapterForIconNew extends FragmentStatePagerAdapter {
        List<SectionDataList> entranceVos;
        long mDisplayType;
        Display.ShowPage showPage;
        OnGoPageClickListener mOnGoPageClickListener;

        public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
            mOnGoPageClickListener = onGoPageClickListener;
        }

        public ChildPagerAdapterForIconNew(FragmentManager fm, long displayType) {
            super(fm);
            mDisplayType = displayType;
        }

        public void setDate(List<SectionDataList> entranceVos, Display.ShowPage showPage) {
            this.entranceVos = entranceVos;
            this.showPage = showPage;
        }

        @Override
        public Fragment getItem(int pos) {
            EntranceFragmentNewIcon entranceFragment = EntranceFragmentNewIcon.newInstance(copyData(entranceVos, pos, showPage), mDisplayType, showPage);
            entranceFragment.setOnGoPageClickListener(mOnGoPageClickListener);
            return entranceFragment;
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages; otherwise pages are the ceiling of size over
            // page size (5 when no ShowPage is set), and a given ShowPage must have a non-zero
            // page size.
            if (entranceVos == null || entranceVos.size() == 0) {
                return 0;
            }
            if (showPage == null) {
                if (entranceVos.size() % 5 == 0) {
                    return entranceVos.size() / 5;
                } else {
                    return entranceVos.size() / 5 + 1;
                }
            } else {
                if (entranceVos.size() % showPage.getPageSize() == 0) {
                    return entranceVos.size() / showPage.getPageSize();
                } else {
                    return entranceVos.size() / showPage.getPageSize() + 1;
                }
            }
        }

        /**
         * Example: page size 4, position 1 and 6 items copy indices 4 and 5; indices 6 and 7 are
         * past the end and skipped.
         */
        ArrayList<SectionDataList> copyData(List<SectionDataList> list, int pos, Display.ShowPage showPage) {
            ArrayList<SectionDataList> temp = new ArrayList<>();
            if (showPage == null) {
                if (list != null && list.size() > 0) {
                    for (int i = pos * 5; i < (pos + 1) * 5; i++) {
                        if (list.size() > i) {
                            temp.add(list.get(i));
                        }
                    }
                }
            } else {
                if (list != null && list.size() > 0) {
                    for (int i = pos * showPage.getPageSize(); i < (pos + 1) * showPage.getPageSize(); i++) {
                        if (list.size() > i) {
                            temp.add(list.get(i));
                        }
                    }
                }
            }

            return temp;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Views for the plain banner row: the banner, its root, the spacer shown when the config asks
     * for one, and a dot container that this row keeps hidden.
     */
    public static class BannerTypeViewHolder extends RecyclerView.ViewHolder {
        Banner mBanner;
        LinearLayout mllRoot;
        View mVspace;
        LinearLayout mLlDot;
        public BannerTypeViewHolder(View itemView) {
            super(itemView);
            mBanner = (Banner)itemView.findViewById(R.id.banner);
            mllRoot = (LinearLayout)itemView.findViewById(R.id.ll_root);
            mVspace=itemView.findViewById(R.id.v_space);
            mLlDot=(LinearLayout)itemView.findViewById(R.id.ll_dot);
        }
    }

    /**
     * Views for the home page banner row; mRlBanner is the container whose size and margins the
     * bind sets, and mLlDot holds the dot indicator.
     */
    public static class BannerHomePageTypeViewHolder extends RecyclerView.ViewHolder {
        Banner mBanner;
        LinearLayout mllRoot;
        View mVspace;
        LinearLayout mLlDot;
        RelativeLayout mRlBanner;
        public BannerHomePageTypeViewHolder(View itemView) {
            super(itemView);
            mBanner = (Banner)itemView.findViewById(R.id.banner);
            mllRoot = (LinearLayout)itemView.findViewById(R.id.ll_root);
            mVspace=itemView.findViewById(R.id.v_space);
            mLlDot=(LinearLayout)itemView.findViewById(R.id.ll_dot);
            mRlBanner=(RelativeLayout)itemView.findViewById(R.id.rl_banner);
        }
    }

    /**
     * Views for the window list row, including the "more" link that is shown only when the section
     * names a channel.
     */
    public static class WindowTypeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        TextView mTvMore;
        public WindowTypeViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_channel_icon);
            mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvMore=(TextView) itemView.findViewById(R.id.tv_more);
            // Keeps the inner list from taking focus in touch mode.
            mRecyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Views for the plain app row; the spacer is looked up here but the app bind does not change
     * its visibility.
     */
    public static class AppTypeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        View mVspace;
        public AppTypeViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_channel_icon);
            mLlTitle =  (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mVspace =   itemView.findViewById(R.id.v_space);
            mRecyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Holds both a pager and a list; the bind shows one of them depending on the show type.
     */
    public static class IconTypeHomepageViewHolderNew extends RecyclerView.ViewHolder {
        ViewPager mVpager;
        LlPoints mLlPoints;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        RecyclerView mRecyclerView;
        View mVWd;
        public IconTypeHomepageViewHolderNew(View itemView) {
            super(itemView);
            mVpager = (ViewPager) itemView.findViewById(R.id.ivpager);
            mLlPoints = (LlPoints) itemView.findViewById(R.id.ill_points);
            mLlTitle=(LinearLayout)itemView.findViewById(R.id.ill_title);
            mTvTitle=(TextView)itemView.findViewById(R.id.itv_title);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.irv_channel_icon);
            mVWd=itemView.findViewById(R.id.iv_wd);
            mRecyclerView.setFocusableInTouchMode(false);
            // Keeps the dot indicator in step with the page the user lands on.
            mVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mLlPoints.setSelect(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * View ids differ from the icon variant's, so each holder must be used with its own layout.
     */
    public static class HomePageAppTypeViewHolderNew extends RecyclerView.ViewHolder {
        ViewPager mVpager;
        LlPoints mLlPoints;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        RecyclerView mRecyclerView;
        View mVWd;
        public HomePageAppTypeViewHolderNew(View itemView) {
            super(itemView);
            mVpager = (ViewPager) itemView.findViewById(R.id.vpager);
            mLlPoints = (LlPoints) itemView.findViewById(R.id.ll_points);
            mLlTitle=(LinearLayout)itemView.findViewById(R.id.ll_title);
            mTvTitle=(TextView)itemView.findViewById(R.id.tv_title);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_channel_icon);
            mVWd=itemView.findViewById(R.id.v_wd);
            mRecyclerView.setFocusableInTouchMode(false);
            mVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mLlPoints.setSelect(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Uses a WrapContentViewPager and two progress bars, which act as the page indicator for the
     * two-page pagination row.
     */
    public static class HomePageAppTypeViewHolderPagination extends RecyclerView.ViewHolder {
        WrapContentViewPager mVpager;
        LinearLayout mLlPoints;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        ProgressBar mProgressBar1;
        ProgressBar mProgressBar2;
        View mVWd;
        public HomePageAppTypeViewHolderPagination(View itemView) {
            super(itemView);
            mVpager = (WrapContentViewPager) itemView.findViewById(R.id.wcvpager);
            mLlPoints = (LinearLayout) itemView.findViewById(R.id.ll_points);
            mLlTitle=(LinearLayout)itemView.findViewById(R.id.ll_title);
            mTvTitle=(TextView)itemView.findViewById(R.id.tv_title);
            mProgressBar1=(ProgressBar)itemView.findViewById(R.id.progressBar1);
            mProgressBar2=(ProgressBar)itemView.findViewById(R.id.progressBar2);
            mVWd=itemView.findViewById(R.id.v_wd);
            mVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The pagination pager has at most two pages, so every drag between them
                    // reports position 0 with an offset from 0 to 1. Example: offset 0.25 sets the
                    // second bar to 25 and the first to 75, so the bars move in opposite
                    // directions.
                    if (position==0) {
                        mProgressBar2.setProgress((int)(positionOffset*100));
                        mProgressBar1.setProgress((int)((1-positionOffset)*100));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * Holder for the older app pager, whose dots follow the selected page.
     */
    public static class HomePageAppTypeViewHolder extends RecyclerView.ViewHolder {
        ViewPager mVpager;
        LlPoints mLlPoints;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        public HomePageAppTypeViewHolder(View itemView) {
            super(itemView);
            mVpager = (ViewPager) itemView.findViewById(R.id.vpager);
            mLlPoints = (LlPoints) itemView.findViewById(R.id.ll_points);
            mLlTitle=(LinearLayout)itemView.findViewById(R.id.ll_title);
            mTvTitle=(TextView)itemView.findViewById(R.id.tv_title);
            mVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mLlPoints.setSelect(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * The two image tiles and their names; the second pair is hidden with INVISIBLE when only one
     * section exists.
     */
    public static class IconTypeHomepageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlTitle;
        TextView mTvTitle;
        LinearLayout mLlIcon;
        ImageView mIvIcon1;
        ImageView mIvIcon2;
        TextView mTvName;
        TextView mTvName2;
        public IconTypeHomepageViewHolder(View itemView) {
            super(itemView);

            mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mLlIcon = (LinearLayout) itemView.findViewById(R.id.ll_icon);
            mIvIcon1=(ImageView)itemView.findViewById(R.id.iv_icon_1);
            mIvIcon2=(ImageView)itemView.findViewById(R.id.iv_icon_2);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name1);
            mTvName2 = (TextView) itemView.findViewById(R.id.tv_name2);
        }
    }

    /**
     * Views for the plain icon row; the spacer follows the config's isVisibleSpace flag during
     * binding.
     */
    public static class IconTypeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        LinearLayout mLlTitle;
        TextView mTvTitle;
        View mVspace;
        View mSpView;
        public IconTypeViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_channel_icon);
            mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mVspace = itemView.findViewById(R.id.v_space);
            mSpView=itemView.findViewById(R.id.sp_view);
            mRecyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Binds the plain banner row: one image URL per section, a height of two fifths of the width,
     * an optional 15dp inset, and a placeholder chosen by each section's resource type.
     */
    private void bindLiveData(final BannerTypeViewHolder holder, final int position) {

        DataSessionBase databean = mDataSessionBases.get(position);

        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }

        // Final so the image loader and click listener below can index the same list by banner
        // position.
        final List<SectionDataList> datalist=channelSectionVo.getSectionDataList();

        List<String> list_path = new ArrayList<>();
        // The URL list is built in the section order, so banner position n always refers to
        // datalist entry n.
        if (datalist!=null && datalist.size()>0) {
            for (SectionDataList sectionData : datalist) {
                list_path.add(sectionData.getMobilePictureUrl());
            }
        }

        // The spacer above the banner follows the config flag, and is hidden when there is no
        // config.
        if (databean.getChannelConfig()!=null && databean.getChannelConfig().isVisibleSpace){
            holder.mVspace.setVisibility(View.VISIBLE);
        }else {
            holder.mVspace.setVisibility(View.GONE);
        }


        holder.mLlDot.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mBanner.getLayoutParams();
        // Example: if getWith gives 1080, the banner is 1080 * 2 / 5 = 432 pixels tall with no
        // margins.
        layoutParams.height=DensityUtil.getWith(mActivity.getContext())*2/5;
        if (databean.getChannelConfig()!=null && databean.getChannelConfig().imageType!=null) {
            switch(databean.getChannelConfig().imageType){
                // The inset style removes 15dp from the height and adds 15dp on every side.
                // Example: width 1080 with 15dp at 45 pixels gives 432 - 45 = 387 pixels tall.
                case INDENT_SCREEN:
                    Ln.d("INDENT_SCREEN:15");
                    layoutParams.height=DensityUtil.getWith(mActivity.getContext())*2/5-DensityUtil.dip2px(mActivity.getContext(),15);
                    layoutParams.topMargin=DensityUtil.dip2px(mActivity.getContext(),15);
                    layoutParams.bottomMargin=DensityUtil.dip2px(mActivity.getContext(),15);
                    layoutParams.leftMargin=DensityUtil.dip2px(mActivity.getContext(),15);
                    layoutParams.rightMargin=DensityUtil.dip2px(mActivity.getContext(),15);
                    break;
                default:
                    layoutParams.height=DensityUtil.getWith(mActivity.getContext())*2/5;
                    layoutParams.topMargin=0;
                    layoutParams.bottomMargin=0;
                    layoutParams.leftMargin=0;
                    layoutParams.rightMargin=0;
                    break;
            }
        }else{
            // With no config or no image type the banner keeps the full-width height set above,
            // with margins reset so a recycled view drops any earlier inset; the two log lines
            // only note which value was missing.
            layoutParams.topMargin=0;
            layoutParams.bottomMargin=0;
            layoutParams.leftMargin=0;
            layoutParams.rightMargin=0;
            if (databean.getChannelConfig()==null){
                Ln.d("dataSessionBase.getChannelConfig():kong");
            }else if (databean.getChannelConfig().imageType==null){
                Ln.d("dataSessionBase.getChannelConfig().imageType:kong");
            }

        }


        holder.mBanner.setLayoutParams(layoutParams);


        // The three-argument displayImage overload is left empty; the four-argument overload that
        // receives the position does the loading here.
        holder.mBanner.setImages(list_path).setImageLoader(new  ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {

            }
            @Override
            public ImageView createImageView(Context context) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return iv;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView, int position) {
                // Placeholder by resource type: the four exam and exercise types use the file
                // background, lecturer uses the people background, and any other or missing type
                // keeps the book background.
                int resId =  R.drawable.el_channel_bg_book;
                SectionDataList typeSectionDataList = datalist.get(position);
                if (typeSectionDataList.getResourceType()!=null) {
                    switch (typeSectionDataList.getResourceType()) {
                        case "standard_exam":
                            resId = R.drawable.el_channel_bg_file;
                            break;
                        case "custom_exam":
                            resId = R.drawable.el_channel_bg_file;
                            break;
                        case "design_methodlogy_exam":
                            resId = R.drawable.el_channel_bg_file;
                            break;
                        case "design_methodlogy_exercise":
                            resId = R.drawable.el_channel_bg_file;
                            break;
                        case "lecturer":
                            resId = R.drawable.el_channel_bg_people;
                            break;
                    }
                }

                EduPictureLoader.with(context).load((String)path).placeHolder(resId).into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Hands the tapped section to CommUtils, which takes the navigation listener along
                // with it; a null entry at that position is ignored.
                if (datalist.get(position)!=null) {
                    CommUtils.onSectionDataClick(mActivity.getContext(),datalist.get(position),mOnGoPageClickListener);
                }
            }
        }).start();
    }

    /**
     * Binds the home page banner: a rounded, inset banner with a dot indicator, whose tapped
     * sections are marked as banner items before the click is handled.
     */
    private void bindLiveData(final BannerHomePageTypeViewHolder holder, final int position) {

        DataSessionBase databean = mDataSessionBases.get(position);

        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo)databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }

        final List<SectionDataList> datalist=channelSectionVo.getSectionDataList();

        List<String> list_path = new ArrayList<>();
        if (datalist!=null && datalist.size()>0) {
            for (SectionDataList sectionData : datalist) {
                list_path.add(sectionData.getMobilePictureUrl());
            }
        }

        // The spacer is always hidden in this variant.
        holder.mVspace.setVisibility(View.GONE);


        holder.mLlDot.setVisibility(View.VISIBLE);
        // A single image, or none, needs no dots.
        if (list_path.size()<=1){
            holder.mLlDot.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mRlBanner.getLayoutParams();
        // Height follows the width at a 16:69 ratio after subtracting 10dp. Example: if getWith
        // gives 1080 and 10dp is 30 pixels, then 1050 * 16 / 69 = 16800 / 69, which integer
        // division makes 243 pixels, with 15dp side margins and 10dp above and below.
        layoutParams.height=(DensityUtil.getWith(mActivity.getContext())-DensityUtil.dip2px(mActivity.getContext(),10))*16/69;
        layoutParams.leftMargin=DensityUtil.dip2px(mActivity.getContext(),15);
        layoutParams.rightMargin=DensityUtil.dip2px(mActivity.getContext(),15);
        layoutParams.topMargin=DensityUtil.dip2px(mActivity.getContext(),10);
        layoutParams.bottomMargin=DensityUtil.dip2px(mActivity.getContext(),10);
        holder.mRlBanner.setLayoutParams(layoutParams);

        // One dot per image; the page listener moves the selected dot as the banner changes page.
        final  DotView dotView= DotView.addToLinearLayout(holder.mLlDot, mActivity.getContext(),list_path.size());
        holder.mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // addToLinearLayout may return null, so the selection update is skipped in that
                // case.
                if (dotView!=null){
                    dotView.setImageViewSelected(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Images are scaled with FIT_XY to fill the container exactly, and loaded with a 5-pixel
        // corner crop over a fixed banner placeholder.
        holder.mBanner.setImages(list_path).setBannerStyle(0).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {

            }
            @Override
            public ImageView createImageView(Context context) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                return iv;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView, int position) {
                int resId = R.drawable.el_channel_bg_banner_bg_new;
                EduPictureLoader.with(context).load((String)path).placeHolder(resId).cornerCorp(5).into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (datalist.get(position)!=null) {
                    SectionDataList section = datalist.get(position);
                    // Sets the banner flag on the shared section object itself, so the flag stays
                    // on that entry after this click and is seen by later code that reads the same
                    // object.
                    section.setBanner(true);
                    CommUtils.onSectionDataClick(mActivity.getContext(),section,mOnGoPageClickListener);

                }
            }
        }).start();
    }

    /**
     * Binds the window row from the display's Mobile settings: a horizontal strip cut to
     * displayNum, or a grid cut to columns times rows, plus an optional "more" link.
     */
    private void bindLiveData(final WindowTypeViewHolder holder, final int position) {

        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) databean.getData();

        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }

        Setting setting = channelSectionVo.getSetting();
        Display display = setting.getDisplay();
        if (display==null){
            return;
        }
        Display.Mobile mobile = display.getMobile();
        // The window layout is defined only by the Mobile settings, so without them the row keeps
        // its previous contents.
        if (mobile == null) {
            return;
        }


        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }
        // May be null; the cuts below check for null, and the adapter receives whatever list
        // remains.
        List<WindowData> list = channelSectionVo.getWindowDataList();

        WindowTypeViewAddapter adapter = new WindowTypeViewAddapter(mActivity.getContext());
        LinearLayoutManager layoutManager = null;
        // Mobile display type 1 is a horizontal strip. Example: displayNum 5 and 8 windows give
        // the first 5 in one scrolling row.
        if (mobile.getDisplayType() == 1) {
            if (list != null && list.size() > mobile.getDisplayNum()) {
                list = list.subList(0, mobile.getDisplayNum());
            }
            layoutManager = new LinearLayoutManager(mActivity.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter.setIsHorizontal(true);
        } else {
            // Grid case. Example: 3 columns and 2 rows give a limit of 6, so 9 windows are cut to
            // 6 in a 3-span grid.
            int limit = mobile.getColumnNum() * mobile.getRowNum();
            if (list != null && list.size() > limit) {
                list = list.subList(0, limit);
            }
            layoutManager = new GridLayoutManager(mActivity.getContext(), mobile.getColumnNum());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter.setIsHorizontal(false);
        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is told the column count in both layouts, including the horizontal strip.
        adapter.setColums(mobile.getColumnNum());
        adapter.setData(list);
        holder.mRecyclerView.setAdapter(adapter);
        final Setting.Data sdata = setting.getData();
        // The "more" link appears only when the section data names a channel id; the tap passes
        // the channel, order type, tag id and name, and title to CommUtils.onMoreClick.
        if (setting != null && sdata != null && StringUtil.isNotBlank(sdata.getChannelId())) {
            holder.mTvMore.setVisibility(View.VISIBLE);
            holder.mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtils.onMoreClick(mActivity.getContext(),sdata.getChannelId(),sdata.getOrderType(),sdata.getTagId(),sdata.getTagName(),sdata.getTitle());
                }
            });
        }else {
            holder.mTvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the plain icon row. It differs from the home page variants in two ways: the channel's
     * page type is passed to the adapter, and a grid of at most 4 columns is not cut to the column
     * count, so extra icons wrap onto more rows.
     */
    private void bindLiveData(final IconTypeViewHolder holder, final int position) {

        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();
        Display display = setting.getDisplay();
        if (display==null){
            return;
        }

        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }
        // The spacer follows the config flag and is hidden when there is no config.
        if (databean.getChannelConfig()!=null && databean.getChannelConfig().isVisibleSpace){
            holder.mVspace.setVisibility(View.VISIBLE);
        }else {
            holder.mVspace.setVisibility(View.GONE);
        }
        List<SectionDataList> datalist = channelSectionVo.getSectionDataList();

        IconViewAddapter addapter = new IconViewAddapter(mActivity.getContext(), mOnGoPageClickListener);
        // Without a config the adapter keeps its default icon view type.
        if (channelConfig!=null) {
            addapter.seIconViewType(channelConfig.pageType);
        }
        addapter.setDisplayType((int) display.getDisplayType());
        LinearLayoutManager layoutManager = null;
        if (display.getShowType() == 1) {
            if (display.getColumnNum() <= 4) {
                // Example: 4 columns and 7 icons give a 4-span grid showing all 7 icons across two
                // rows; 3 icons give a 3-span grid on one row.
                if (datalist.size() <= display.getColumnNum()) {
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                } else {
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, (int) display.getColumnNum()));
                }
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                addapter.setIsHorizontal(false);
            } else {
                // Wider layouts: up to 4 icons form a one-row grid; more become a horizontal strip
                // cut to the column count. Example: 6 columns and 10 icons give a strip of the
                // first 6.
                if (datalist.size() <= 4) {
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    addapter.setIsHorizontal(false);

                } else {
                    if (datalist.size() > display.getColumnNum()) {
                        datalist = datalist.subList(0, (int) display.getColumnNum());
                    }
                    layoutManager = new LinearLayoutManager(mActivity.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    addapter.setIsHorizontal(true);
                }
            }
        } else {

            // Other show types cap the grid at columns times rows. Example: 4 columns and 3 rows
            // keep at most 12 icons.
            int limit = (int) (display.getColumnNum() * display.getRowNum());
            if (datalist.size() > limit) {
                datalist = datalist.subList(0, limit);
            }
            layoutManager = new GridLayoutManager(mActivity.getContext(), (int) display.getColumnNum());
        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        addapter.setData(datalist);
        holder.mRecyclerView.setAdapter(addapter);
    }

    /**
     * Binds the plain app row with AppViewAddapter. Unlike the plain icon row, the grid of at most
     * 4 columns is cut to the column count, and only show type 1 takes the single-line path.
     */
    private void bindLiveData(final AppTypeViewHolder holder, final int position) {

        DataSessionBase databean = mDataSessionBases.get(position);
        if (databean==null){
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) databean.getData();
        ChannelConfig channelConfig = databean.getChannelConfig();
        if (channelConfig != null && !channelConfig.isHeadBgTransparentBg) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color7));
        }
        Setting setting = channelSectionVo.getSetting();
        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }

        if (setting!=null && setting.getDisplay()!=null && setting.getDisplay().getIsTitleShow()){
            String title = "";
            if (setting!=null && setting.getDisplay()!=null && StringUtil.isNotBlank(setting.getDisplay().getTitle())){
                title = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(title)){
                Setting.Data data = setting.getData();
                if (data!=null && StringUtil.isNotBlank(data.getTitle())){
                    title=data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(title)){
                holder.mLlTitle.setVisibility(View.VISIBLE);
                holder.mTvTitle.setText(title);
            }else {
                holder.mLlTitle.setVisibility(View.GONE);
            }
        }else {
            holder.mLlTitle.setVisibility(View.GONE);
        }


        List<Category.Item> datalist = channelSectionVo.getAllAppItems();


        AppViewAddapter addapter = new AppViewAddapter(mActivity.getContext());
        addapter.setOnGoPageClickListener(mOnGoPageClickListener);
        addapter.setDisplayType((int) display.getDisplayType());
        LinearLayoutManager layoutManager = null;
        if (display.getShowType() == 1) {
            if (display.getColumnNum() <= 4) {
                // Example: 4 columns and 6 apps are cut to the first 4 in a 4-span grid; 2 apps
                // give a 2-span grid.
                if (datalist.size() <= display.getColumnNum()) {
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                } else {
                    if (display.getColumnNum() > 0) {
                        datalist = datalist.subList(0, (int) display.getColumnNum());
                    }
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, (int) display.getColumnNum()));
                }

                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                addapter.setIsHorizontal(false);

            } else {
                // Wider layouts: up to 4 apps form a one-row grid; more become a horizontal strip
                // cut to the column count. Example: 5 columns and 8 apps give a strip of the first
                // 5.
                if (datalist.size() <= 4) {
                    layoutManager = new GridLayoutManager(mActivity.getContext(), Math.max(1, datalist.size()));
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    addapter.setIsHorizontal(false);

                } else {
                    if (datalist.size() > display.getColumnNum()) {
                        datalist = datalist.subList(0, (int) display.getColumnNum());
                    }
                    layoutManager = new LinearLayoutManager(mActivity.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    addapter.setIsHorizontal(true);
                }
            }
        } else {

            // Example: 5 columns and 2 rows keep at most 10 apps in a 5-span grid.
            int limit = (int) (display.getColumnNum() * display.getRowNum());
            if (datalist.size() > limit) {
                datalist = datalist.subList(0, limit);
            }
            layoutManager = new GridLayoutManager(mActivity.getContext(), (int) display.getColumnNum());
        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        addapter.setData(datalist);
        holder.mRecyclerView.setAdapter(addapter);
    }
}
