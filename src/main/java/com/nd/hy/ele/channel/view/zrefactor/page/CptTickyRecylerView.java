/*
 * Wraps a RecyclerView that shows ChanelPageData rows with sticky headers and an optional
 * load-more footer. Call initRecyclerView first: it builds the adapter, decoration and footer
 * helper that the other methods use, and they do nothing while those are null. setListData stores
 * the rows. A load-more event then works out the next page from the last row and asks the
 * LoadGetDataLinster to fetch it. The caller reports the outcome back through the footer status
 * methods.
 */
package com.nd.hy.ele.channel.view.zrefactor.page;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.stickly.recyclerview.StickyRecyclerHeadersDecoration;
import com.nd.hy.ele.stickly.recyclerview.StickyRecyclerHeadersTouchListenerV2;
import com.nd.hy.ele.stickly.recyclerview.StickyRecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * Desc: 置顶布局
 */
public class CptTickyRecylerView {
    protected StickyRecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * This is the same list given to the intermediary in setListData, and paging reads its last
     * element.
     */
    public List<ChanelPageData> data;
     protected StickyRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mInterMediary;
     protected StickyRecyclerHeadersDecoration mHeadersDecor;

    protected void setView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    RecyclerView mRecyclerView;


    LinearLayoutManager mLayoutManager;
    /**
     * 没有更多时显示的内容
     */
    public String mNoMoreValue;
    /**
     * 每一页的数量默认10
     */
    public int mPageSize = 10;
    public boolean isLoadMore = true;
    public int mBackgroundColor = 0;
    /**
     * The page index used for a first load or refresh, when getListData is called with isLoading
     * true.
     */
    public int mPageFirst = 0;
    LoadGetDataLinster mLoadGetDataLinster;

    public void setLoadGetDataLinster(LoadGetDataLinster loadGetDataLinster) {
        mLoadGetDataLinster = loadGetDataLinster;
    }

    /**
     * 是否有更多
     */
    protected boolean isHasMore = false;
    protected boolean isHasData = true;
    protected boolean isShowMore = false;
    /**
     * Settings are copied from the configuration before any view is built, because the footer
     * helper below reads isLoadMore, mNoMoreValue and mBackgroundColor.
     */
    public void initRecyclerView(LoaderConfiguration loaderConfiguration, NestedScrollView nestedScrollView, RecyclerView recyclerView, LinearLayoutManager layoutManager, StickyRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary recyclerViewIntermediary) {
        if (loaderConfiguration != null) {
            mPageSize = loaderConfiguration.mPageSize;
            isLoadMore = loaderConfiguration.isLoadMore;
            mNoMoreValue = loaderConfiguration.noMoreValue;
            mBackgroundColor = loaderConfiguration.backgroundColor;
        }
        mRecyclerView = recyclerView;
        /**
         * 设置sticky情况下面RecycleView不滚动  设置自定义的layoutManager
         *
         */
        if (layoutManager != null) {
            mLayoutManager = layoutManager;
        } else {
            // The default manager refuses child focus requests, so a child that takes focus does
            // not make the list scroll to it.
            this.mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext()) {
                @Override
                public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                    return false;
                }
            };
        }
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mInterMediary = recyclerViewIntermediary;
        // The adapter takes the same intermediary that setListData later fills with rows.
        mAdapter = new StickyRecyclerViewHeaderFooterAdapter(mLayoutManager, recyclerViewIntermediary);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //应用头和尾的decoration
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(mHeadersDecor);

        //注册Observer来重绘headers
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });
        // This hook is empty here, and a subclass can override it to add headers before the footer
        // is set up.
        loadMoreHeader(mAdapter);
        if (isLoadMore) {
            // The footer helper exists only when load-more is on, so each footer method below
            // checks it for null first.
            recyclerViewMore = new CptTickyRecyclerViewMore(mRecyclerView, mAdapter, nestedScrollView, mNoMoreValue, mBackgroundColor);
            recyclerViewMore.setLoadMoreLinster(new CptTickyRecyclerViewMore.LoadDataMoreeLinster() {
                @Override
                public void loadMore() {
                    loadMoreData();
                }
            });
        }
        addOnItemTouchListener();

    }

    CptTickyRecyclerViewMore recyclerViewMore;


    /**
     * 添加sticky头部的点击监听
     */
    public void addOnItemTouchListener() {
        // The touch listener needs the decoration, so it can only be added after initRecyclerView
        // has created mHeadersDecor.
        StickyRecyclerHeadersTouchListenerV2 touchListener = new StickyRecyclerHeadersTouchListenerV2(mRecyclerView, mHeadersDecor);
        mRecyclerView.addOnItemTouchListener(touchListener);
    }


    public void loadMoreData()
    {
        // The last row's payload goes to the listener as context for the next page. With no rows,
        // nothing is requested.
        if(data!=null&&data.size()>0) {
            if (data.get(data.size() - 1) != null) {
                getListData(false, data.get(data.size() - 1).getData());
            }else{
                getListData(false, null);
            }
        }

    }
    /**
     * Works out the next page index from the last row. For example, 20 items in its list with page
     * size 10 gives 20/10 = 2. Integer division means a short last page, such as 25 items, also
     * gives 2, so that page is asked for again. The result is -1 when there are no rows, the last
     * row is null or not paginated, or its list data is null.
     */
    public int getRequestPage(){
      if(data!=null&&data.size()>0) {
          ChanelPageData chanelPageData = data.get(data.size() - 1);
          if(chanelPageData != null && chanelPageData.getIsPaginated()){
              if(chanelPageData.getListData() instanceof List){
                  List listData = chanelPageData.getListData();
                  if(listData == null){
                      return 0;
                  }else{
                      return  listData.size()/mPageSize;
                  }
              }
          }else{
              return -1;
          }
      }
       return -1;
    }
    /**
     * Loads more data.
     */
    public void getListData(boolean isLoading, Object listData) {
        // A first load starts at mPageFirst. Loading more uses the computed next page, and -1 ends
        // the call without notifying the listener.
        int page = 0;
        if(isLoading){
            page =mPageFirst;
        }else{
            page = getRequestPage();
        }
        if(page == -1){
            return;
        }

        //正在加载
        if (mLoadGetDataLinster != null) {
            mLoadGetDataLinster.getListMoreData(page, mPageSize, listData);
        }

    }

    /**
     * Loads list data.
     */
    public void getListData(boolean isRefresh) {
      // Uses a null payload, so a refresh or first load carries no row context.
      getListData(isRefresh,null);
    }

    /**
     * Load more header.
     *
     * @param adapter the adapter
     */
    public void loadMoreHeader(StickyRecyclerViewHeaderFooterAdapter adapter) {
    }

    public void invisibleFooter() {
        if (recyclerViewMore != null) {
            recyclerViewMore.invisibleFooter();
        }
    }

    /**
     * Sets list data.
     *
     * @param datas the datas
     * @param flag  the flag
     */
    public void setListData(List<ChanelPageData> datas, boolean flag) {
        // Before initRecyclerView the adapter is null and the rows are dropped. The flag argument
        // is not read.
        if (mAdapter != null) {
            data = datas;
            mInterMediary.setDatas(datas);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows the more view.
     */
    public void showMoreView() {
        if (recyclerViewMore != null) {
            recyclerViewMore.showMoreView();
        }
    }



    public void setMoreLoadStatus(boolean isRefresh, boolean isLoadMore, boolean temp) {
        if (recyclerViewMore != null) {
            // The current rows are passed along so the footer helper can judge the load state from
            // them.
            recyclerViewMore.setMoreLoadStatus(data,isRefresh,isLoadMore, temp);
        }
    }



    /**
     * 显示加载失败的底部
     */
    public void setMoreLoadStatusFail() {
        if (recyclerViewMore != null) {
            recyclerViewMore.showErrFooterLoading();
        }
    }

    protected void hideFooter() {
        if (recyclerViewMore != null) {
            recyclerViewMore.hideFooter();
        }
    }

    /**
     * Notify data set changed.
     */
    final public void notifyDataSetChanged() {
        // Final so subclasses cannot change it. It is a no-op before initRecyclerView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The interface Load more get list data listener.
     */
    public interface LoadGetDataLinster {
        /**
         * Gets list more data.
         *
         * @param page     the page
         * @param pagesize the pagesize
         */
        void getListMoreData(int page, int pagesize,Object listData);

    }


    /**
     * Holds the list settings. It can only be made through its Builder, since the constructor is
     * private.
     */
    public static class LoaderConfiguration {
        public int mPageSize = 20;
        /**
         * Private, but the outer class still reads it directly in initRecyclerView, because Java
         * lets an outer class use its nested class's private members.
         */
        private boolean isLoadMore = true;
        public int backgroundColor = 0;
        public String noMoreValue;

        private LoaderConfiguration(Builder builder) {
            this.mPageSize = builder.mPageSize;
            this.isLoadMore = builder.isLoadMore;
            this.noMoreValue = builder.noMoreValue;
            this.backgroundColor = builder.backgroundColor;

        }

        /**
         * The type Builder.
         */
        public static class Builder {

            /**
             * The builder's defaults are page size 20 and load-more on. The color defaults to 0
             * and the no-more text to null.
             */
            public int mPageSize = 20;
            public boolean isLoadMore = true;
            private String noMoreValue;
            private int backgroundColor;

            /**
             * Sets page size.
             *
             * @param pageSize the page size
             * @return the page size
             */
            public Builder setPageSize(int pageSize) {
                this.mPageSize = pageSize;
                return this;
            }

            /**
             * Sets is load more.
             *
             * @param isLoadMore the is load more
             * @return the is load more
             */
            public Builder setIsLoadMore(boolean isLoadMore) {
                this.isLoadMore = isLoadMore;
                return this;
            }

            /**
             * Sets no more value.
             *
             * @param noMoreValue the no more value
             * @return the no more value
             */
            public Builder setNoMoreValue(String noMoreValue) {
                this.noMoreValue = noMoreValue;
                return this;
            }

            /**
             * Sets background color.
             *
             * @param bc the backgroundColor
             * @return the backgroundColor
             */
            public Builder setBackgroundColor(int bc) {
                this.backgroundColor = bc;
                return this;
            }

            /**
             * Sets is load more.
             *
             * @param isLoadMore the is load more
             * @return the is load more
             */
            public Builder setisLoadMore(boolean isLoadMore) {
                this.isLoadMore = isLoadMore;
                return this;
            }

            /**
             * Build loader configuration.
             *
             * @return the loader configuration
             */
            public LoaderConfiguration build() {
                return new LoaderConfiguration(this);
            }
        }
    }
}
