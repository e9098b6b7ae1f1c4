/*
 * Contract for the favorites screen: the presenter loads and deletes collected emotion codes given
 * a Context, and its view receives the code list, a message text, or confirmation of a delete.
 */
package com.nd.module_emotionmall.contract;

import android.content.Context;

import java.util.List;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;

/**
 * 表情收藏Presenter
 */

public interface CollectionPresenter extends BasePresenter3 {
    /*
        获取用户表情收藏列表
     */
    void loadFavorites(Context context);

    /*
        删除用户表情收藏列表
     */
    void deleteFavorites(Context context, List<String> collectCodes);

    interface CollectionView extends BaseView2 {
        /*
            设置用户表情收藏列表
         */
        void showFavorites(List<String> collectCodes);

        /*
            展示获取数据失败
         */
        void showMessage(String errorMsg);

        /**
         * Receives the list of codes that were asked to be deleted once the delete has succeeded.
         */
        void onFavoritesDeleted(List<String> collectCodes);
    }

}
