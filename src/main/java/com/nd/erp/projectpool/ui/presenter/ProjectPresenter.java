/*
 * Loads and searches projects for a view through TaskServiceManager. Both methods switch the
 * refreshing indicator on, subscribe through the base toSubscribe and switch it off on completion
 * or error. list delivers items to the view's bind, search to its search; on error each shows the
 * message through setError and then passes null to the same method. Callbacks return early once
 * the view is detached.
 */
package com.nd.erp.projectpool.ui.presenter;

import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.ui.view.inter.IProjectsView;

import rx.Subscriber;

public class ProjectPresenter extends BaseMvpPresenter<IProjectsView> {

    public void list(String projectId) {
        if (mMvpView != null) mMvpView.setRefreshing(true);
        Subscriber<NDProjectVOBean> subscriber = new Subscriber<NDProjectVOBean>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) mMvpView.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) return;
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                    // Null goes to bind, the same method that receives items on success.
                    mMvpView.bind(null);
                }
            }

            @Override
            public void onNext(NDProjectVOBean task) {
                if (mMvpView == null) return;
                // Passes the response's item list as returned.
                mMvpView.bind(task.getItems());
            }
        };
        toSubscribe(TaskServiceManager.getInstance().getProjects(projectId), subscriber);
    }

    public void search(String keyWord, String projectId) {
        if (mMvpView != null) mMvpView.setRefreshing(true);
        Subscriber<NDProjectVOBean> subscriber = new Subscriber<NDProjectVOBean>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) mMvpView.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) return;
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                    // Mirrors list's error path, but clears through search instead of bind.
                    mMvpView.search(null);
                }
            }

            @Override
            public void onNext(NDProjectVOBean task) {
                if (mMvpView == null) return;
                mMvpView.search(task.getItems());
            }
        };
        // Keyword and project id are passed to the service unchanged.
        toSubscribe(TaskServiceManager.getInstance().searchProjects(keyWord, projectId), subscriber);
    }
}
