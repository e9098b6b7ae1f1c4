package com.nd.ele.collection.view.my;

import androidx.annotation.StringRes;

import com.nd.ele.collection.data.CollectionInfo;

import java.util.List;

/** The "my collections" page: what its presenter asks of the screen and what the screen asks of the presenter. */
public interface MyCollectionListContract {
    interface View {
        void addCollectionListAndClearOld(List<CollectionInfo> collectionInfos);

        void addCollectionList(List<CollectionInfo> collectionInfos);

        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int resId);

        void showErrorIndicator(String errorMsg);

        void showEmptyView(String tip);

        void showEmptyView(@StringRes int resId);
    }

    interface Presenter {
        void start();

        void unSubscribe();

        void onRefreshing();

        void onLoadingMore(int currentSize);
    }
}
