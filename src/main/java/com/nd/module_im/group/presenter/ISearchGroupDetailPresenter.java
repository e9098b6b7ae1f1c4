package com.nd.module_im.group.presenter;

import android.util.Pair;

import java.util.Map;

/**
 * The presenter of a group's detail page: the group's detail from the group server.
 */
public interface ISearchGroupDetailPresenter {

    void getGroupDetail(long gid);

    void release();

    interface ISearchGroupDetailView {
        void onGetGroupDetailError(Throwable e);

        /** Whether the user is a member of the group, and the group's detail (its gid a long). */
        void setDetailToView(Pair<Boolean, Map<String, Object>> detailMap);

        void showPending();

        void dismissPending();
    }
}
