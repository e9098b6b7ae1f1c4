/*
 * Loads version history page by page on a background executor and reports results to an attached
 * IVersionResumeView. mPageNo is both the offset sent to VHCacheDao and the reload marker: zero
 * means reloading, and it rises by one after each full page. A short or empty page sets mIsNoMore,
 * which blocks getHistoryVersionList until reload resets state and clears the dao list cache.
 * mIsTaskRunning is set when a task starts and cleared in onPostExecute so the view can avoid
 * overlapping requests. detach cancels both tasks and shuts the executor down.
 */
package com.nd.setting.module.versionhistory;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.setting.base.BasePresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.SocialErrorMsgHelper;

public class VersionResumePresenter extends BasePresenter<IVersionResumeView> {

    /**
     * Sent as the request limit and also used as the full-page size: fewer rows than this marks
     * the last page.
     */
    private final static int PAGE_SIZE = 20;
    private final static String TAG = "VersionResumePresenter";
    /**
     * Belongs to this instance and is shut down in detach, after which no task can be started on
     * it.
     */
    private final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private GetVersionHistoryTask mGetVersionHistoryTask;
    private GetVersionHistoryTask mGetMoreVersionHistoryTask;

    private VHCacheDao dao;
    private int mPageNo;
    private boolean mIsNoMore;
    private boolean mIsTaskRunning;

    public VersionResumePresenter() {
        dao = new VHCacheDao();
    }

    /**
     * Also true for the first page after construction, since mPageNo starts at zero.
     */
    public boolean isReloading() {
        return mPageNo == 0;
    }

    private void resetPageNo() {
        mIsNoMore = false;
        mPageNo = 0;
    }

    public void getHistoryVersionList() {
        // Returns silently once the last page has been seen. It does not check for a task already
        // running; the caller does that.
        if (mIsNoMore) {
            return;
        }
        mIsTaskRunning = true;
        mGetMoreVersionHistoryTask = new GetVersionHistoryTask();
        mGetMoreVersionHistoryTask.executeOnExecutor(sExecutor);
    }

    /**
     * State is reset before the task starts, so the task reads offset zero and the cache gives no
     * stale list.
     */
    public void reload() {
        resetPageNo();
        dao.clearListCache();
        mIsTaskRunning = true;
        mGetVersionHistoryTask = new GetVersionHistoryTask();
        mGetVersionHistoryTask.executeOnExecutor(sExecutor);
    }

    public boolean isTaskRunning() {
        return mIsTaskRunning;
    }

    @Override
    public void detach() {
        cancelVersionHistoryTask();
        super.detach();
    }

    private class GetVersionHistoryTask extends AsyncTask<Void, Void, List<VersionBean>> {
        private DaoException daoException;

        @Override
        protected void onPreExecute() {
            if (getView() != null) {
                getView().onLoadingBegan();
            }
        }

        @Override
        protected List<VersionBean> doInBackground(Void... params) {
            List<VersionBean> versions = null;
            Map<String, Object> conf = new ConcurrentHashMap<>();
            // A missing value parses as false, which selects the plain history host key instead of
            // the CDN one.
            final boolean isSupportCdn = Boolean.parseBoolean(AppFactory.instance().getEnvironment("support_cdn", null));
            final String host = isSupportCdn ? AppFactory.instance().getEnvironment("history_url_cdn") : AppFactory.instance().getEnvironment("history_url");
            // An empty host or env value is left out of conf entirely.
            if (!TextUtils.isEmpty(host)) {
                conf.put("host", host);
            }
            final String envClient = AppFactory.instance().getEnvironment("env_client");
            if (!TextUtils.isEmpty(envClient)) {
                conf.put("env", envClient);
            }
            conf.put("limit", PAGE_SIZE);
            // The offset carries mPageNo, the number of full pages loaded so far, not a row count;
            // after two full pages it is 2.
            conf.put("offset", mPageNo);
            try {
                versions = dao.getVersionHistory(AppFactory.instance().getApplicationContext(), conf);
            } catch (DaoException e) {
                Logger.e(TAG, e.getMessage());
                // The DaoException is kept so onPostExecute can show it on the UI thread. A
                // missing package name is only logged. Both cases produce an empty list.
                daoException = e;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, e.getMessage());
            }
            return versions != null ? versions : Collections.<VersionBean>emptyList();
        }

        @Override
        protected void onPostExecute(List<VersionBean> versionBeanList) {
            // If the view has detached, nothing is reported.
            if (getView() == null) {
                return;
            }
            mIsTaskRunning = false;
            if (versionBeanList != null && !versionBeanList.isEmpty()) {
                // For example, 20 rows keep paging on and mPageNo goes from 0 to 1, while 7 rows
                // set mIsNoMore and the page stays put.
                if (versionBeanList.size() < PAGE_SIZE) {
                    mIsNoMore = true;
                }
                // Reloads report onDataNotEmpty; later pages that turn out to be the last report
                // onNoMoreData before their rows are added.
                if (isReloading()) {
                    if (getView() != null) {
                        getView().onDataNotEmpty();
                    }
                } else if (mIsNoMore) {
                    getView().onNoMoreData();
                }
                getView().onVersionListGot(versionBeanList);
                // The page advances only after a full page, so after a short first page
                // isReloading stays true.
                if (!mIsNoMore) {
                    mPageNo++;
                }
            } else {
                // An empty result, including one caused by an error, ends paging. It reports
                // onDataEmpty on a reload and onNoMoreData otherwise.
                mIsNoMore = true;
                if (isReloading()) {
                    if (getView() != null) {
                        getView().onDataEmpty();
                    }
                } else {
                    getView().onNoMoreData();
                }

            }
            // The error toast is shown in addition to the empty-data callback above.
            if (daoException != null && getView() != null) {
                SocialErrorMsgHelper.toastDaoErrorMsg(getView().onGetContext(), daoException);
            }
            // Runs last on every path with a view, so the refresh indicator is always stopped.
            getView().onLoadingCompleted();
        }
    }

    /**
     * cancel(true) allows running workers to be interrupted. Both references are dropped and the
     * executor is shut down, so this presenter cannot load again.
     */
    private void cancelVersionHistoryTask() {
        if (mGetVersionHistoryTask != null && !mGetVersionHistoryTask.isCancelled()) {
            mGetVersionHistoryTask.cancel(true);
        }

        if (mGetMoreVersionHistoryTask != null && !mGetMoreVersionHistoryTask.isCancelled()) {
            mGetMoreVersionHistoryTask.cancel(true);
        }

        mGetVersionHistoryTask = null;
        mGetMoreVersionHistoryTask = null;

        sExecutor.shutdown();
    }
}
