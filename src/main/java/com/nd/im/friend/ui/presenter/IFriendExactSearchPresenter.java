/*
 * Contract between an exact friend search screen and its presenter: searchResult takes a keyword,
 * and the View receives either a list of ExactSearchResult or the failure.
 */
package com.nd.im.friend.ui.presenter;

import android.content.Context;

import java.util.List;

public interface IFriendExactSearchPresenter {
    void release();
    void searchResult(String keyword);

    public interface View {
        public Context getContext();
        void notifySearchListFail(Throwable e);
        void notifyFriendGroupListSuccess(List<ExactSearchResult> userOrganizations);
    }

}
