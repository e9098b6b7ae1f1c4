/*
 * Contract for a paged group search by keyword and type, using offset and limit, with results,
 * errors and completion reported to ISearchGroupView; release ends the presenter's work.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface ISearchGroupPresenter {

    void searchGroupByKey(String key, int type, int offset, int limit,boolean hidePopup);

    void release();

    interface ISearchGroupView {

        void onSearchError(Throwable throwable);

        void onSearchResult(List<Group> groupList, boolean hasLocals);

        void onSearchComplete();
    }
}
