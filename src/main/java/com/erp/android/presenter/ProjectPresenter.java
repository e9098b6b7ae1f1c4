/*
 * Loads project lists for a paged list view. list fetches 20 items per page, using currentPage as
 * a zero-based counter. A refresh resets the counter to 0 and replaces the list; otherwise the
 * items are appended, and each success moves the counter on by one. listSecond fetches the
 * children of one parent in a single request and passes the parent's position and id back, so the
 * view can place them. listRecent fetches a one-shot list and always reports that there are no
 * more pages. Only list reads or changes currentPage.
 */
package com.erp.android.presenter;

import com.erp.android.sdk.HttpMethods;
import com.erp.android.sdk.ProjectList;
import com.erp.android.view.IProjectsView;
import com.nd.brametra.library.mvp.BaseMvpPresenter;

import rx.Subscriber;

public class ProjectPresenter extends BaseMvpPresenter<IProjectsView> {

    //当前页码
    private int currentPage = 0;

    public void list(final boolean isRefresh, String fav, String sortblid) {
        if (isRefresh) {
            // The reset happens before the request is built, so the call below asks for page 0.
            currentPage = 0;
            if (mMvpView != null) {
                mMvpView.setRefreshing(true);
            }
        }
        Subscriber subscriber = new Subscriber<ProjectList>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) {
                    // The refresh spinner is cleared on completion rather than on each item, and
                    // on error as well.
                    mMvpView.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) {
                    return;
                }
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                    if (isRefresh) {
                        // A failed refresh binds null so the view clears its list. A failed
                        // load-more leaves the rows already shown.
                        mMvpView.bind(null);
                    }
                }
            }

            @Override
            public void onNext(ProjectList projectList) {
                if (mMvpView == null) {
                    return;
                }
                if (isRefresh) {
                    mMvpView.bind(projectList.getItems());
                } else {
                    mMvpView.append(projectList.getItems());
                }
                // Example: refresh asks for page 0, and on success currentPage becomes 1. The next
                // load-more asks for page 1 and appends. If that page comes back empty,
                // haveMore(false) stops further paging.
                mMvpView.haveMore(projectList.getItems() != null && !projectList.getItems().isEmpty());
                // The counter advances even when the page is empty.
                currentPage += 1;
            }
        };
        // currentPage is read when list is called, not when the reply arrives.
        toSubscribe(HttpMethods.getInstance().list(20, currentPage, fav, sortblid), subscriber);
    }

    /**
     * 二级项目
     *
     * @param sortblid
     * @param fatherPostion
     * @param fatherId
     */
    public void listSecond(String sortblid, final int fatherPostion, final String fatherId) {
        Subscriber subscriber = new Subscriber<ProjectList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) {
                    return;
                }
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                    // On failure the parent's position and id are still passed back with null
                    // children, so the view can reset that parent row.
                    mMvpView.bindSecondData(null, fatherPostion, fatherId);
                }
            }

            @Override
            public void onNext(ProjectList projectList) {
                if (mMvpView == null) {
                    return;
                }
                mMvpView.bindSecondData(projectList.getItems(), fatherPostion, fatherId);
            }
        };
        // Page size 99999 with page 0 fetches the children in one request. sortblid goes in the
        // slot that list fills with fav, and the fourth argument is empty.
        toSubscribe(HttpMethods.getInstance().list(99999, 0, sortblid, ""), subscriber);
    }

    public void listRecent(String fav, final boolean isRefresh, String sortblid) {
        // Unlike list, this method never resets or advances currentPage.
        if (isRefresh && mMvpView != null) {
            mMvpView.setRefreshing(true);
        }
        Subscriber subscriber = new Subscriber<ProjectList>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) {
                    mMvpView.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) {
                    return;
                }
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                    if (isRefresh) {
                        // A failed refresh clears the list, matching the behaviour of list.
                        mMvpView.bind(null);
                    }
                }
            }

            @Override
            public void onNext(ProjectList projectList) {
                if (mMvpView == null) {
                    return;
                }
                if (isRefresh) {
                    mMvpView.bind(projectList.getItems());
                } else {
                    mMvpView.append(projectList.getItems());
                }
                // The recent list arrives whole, so paging is always switched off.
                mMvpView.haveMore(false);
            }
        };
        toSubscribe(HttpMethods.getInstance().listRecent(fav, sortblid), subscriber);
    }
}
