package com.nd.sdp.ele.android.download.core;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

public class TaskCreator {

    private static final String TAG = "TaskCreator";
    private String mTitle;
    private String mDescription;
    private String mExtraData;
    /**
     * Defaults to true, so a download starts at once unless this is switched off.
     */
    private boolean mIsStartDirectly = true;//是否直接开启下载
    /**
     * 下载文件所在的资源库
     */
    private List<ResourceRepository> mRepositories = new ArrayList<>();
    /**
     * 下载的全部文件
     */
    private List<DownloadResource> mResources = new ArrayList<>();

    private DuplicateChecker mDuplicateChecker = null;

    private boolean mInNetworkWhiteList = false;

    private boolean mIsAutoAppendAccessToken = true;

    private TaskCreator() {
    }

    /**
     * Each call returns a new builder. Its lists are not shared with other creators.
     */
    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TaskCreator setDescription(String description) {
        mDescription = description;
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        mExtraData = extraData;
        return this;
    }

    public TaskCreator setStartDirectly(boolean mIsStartDirectly) {
        this.mIsStartDirectly = mIsStartDirectly;
        return this;
    }

    boolean isStartDirectly() {
        return mIsStartDirectly;
    }

    public TaskCreator setInNetworkWhiteList(boolean mInNetworkWhiteList) {
        this.mInNetworkWhiteList = mInNetworkWhiteList;
        return this;
    }

    public TaskCreator setAutoAppendAccessToken(boolean mIsAutoAppendAccessToken) {
        this.mIsAutoAppendAccessToken = mIsAutoAppendAccessToken;
        return this;
    }

    public boolean isInNetworkWhiteList() {
        return mInNetworkWhiteList;
    }

    public boolean isAutoAppendAccessToken() {
        return mIsAutoAppendAccessToken;
    }

    /**
     * add download duplicate checker, you can set some duplicated conditions like table column is equal etc.
     * and can also customize duplicated check here, ex compare md5 in extra data etc.
     *
     * @param checker checker
     * @return self impl
     */
    public TaskCreator setDuplicateChecker(DuplicateChecker checker) {
        mDuplicateChecker = checker;
        return this;
    }

    /**
     * add repository without protocol
     *
     * @param uri       the uri of the resource when download
     * @param localPath local file storage path
     * @return self impl
     */
    public TaskCreator addRepository(String uri, String localPath) {

        return addRepository(null, uri, localPath);
    }

    /**
     * add repository
     *
     * @param protocol  the protocol of the repository
     * @param uri       the uri of the resource when download
     * @param localPath local file storage path
     * @return self impl
     */
    public TaskCreator addRepository(String protocol, String uri, String localPath) {
        // A null uri only logs a warning; the repository is still added.
        if (uri == null) {
            Logger.getLogger().warn(TAG, "repository uri is null");
        }
        if (null == mRepositories) {
            mRepositories = new ArrayList<>();
        }
        ResourceRepository repository = new ResourceRepository(protocol, uri, localPath);
        mRepositories.add(repository);
        return this;
    }

    /**
     * add the downloading file, including file common feature and the resource which file belongs to.
     *
     * @param builder resource builder
     * @return self impl
     */
    public TaskCreator addResource(DownloadResource.Builder builder) {
        DownloadResource resource = builder.build();
        // An empty uri only logs a warning; the resource is still added.
        if (TextUtils.isEmpty(resource.getUri())) {
            Logger.getLogger().warn(TAG, "resource uri is null");
        }
        if (null == mResources) {
            mResources = new ArrayList<>();
        }
        // Any status set on the builder is replaced, so every resource starts as undefined.
        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
        mResources.add(resource);
        return this;
    }

    /**
     * create(insert into db and return the task instance)
     * note: if current task is duplicated by checker, this method will return the duplicated task.
     *
     * @return new created task instance
     */
    DownloadTask create() {
        final DownloadTask task = new DownloadTask();
        task.setTitle(mTitle);
        task.setDescription(mDescription);
        task.setExtraData(mExtraData);
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        task.setAutoAppendAccessToken(isAutoAppendAccessToken());
        // The task is inserted first so it has an id. Repositories and resources then refer to it,
        // and the duplicate query excludes it.
        task.insert();
        // Repositories and resources are written in one transaction on the "hy_download" database.
        // The task row itself is written outside it.
        DbflowBrite.transaction("hy_download", () -> {
            for (ResourceRepository resourceRepository : mRepositories) {
                resourceRepository.setDownloadTask(task);
                resourceRepository.insert();
            }
            for (DownloadResource resource : mResources) {
                resource.setDownloadTask(task);
                resource.insert();
            }
        });
        // Duplicate checking runs only after everything is stored, so the checker compares a fully
        // persisted task against the other stored tasks.
        if (mDuplicateChecker != null) {
            List<SQLCondition> conditions = new ArrayList<>();
            // The new task is already stored, so its own id is excluded; otherwise it would always
            // be found as its own duplicate.
            conditions.add(DownloadTask_Table._id.isNot(task.getTaskId()));
            if (mDuplicateChecker.getConditions() != null) {
                conditions.addAll(mDuplicateChecker.getConditions());
            }
            List<DownloadTask> tasks = DownloadTaskDao.getTasksByConditions(conditions.toArray(new SQLCondition[conditions.size()]));
            // The first candidate the checker accepts wins. The new task and its rows are then
            // deleted, and the existing task is returned instead.
            for (DownloadTask candidate : tasks) {
                if (mDuplicateChecker.isDuplicated(task, candidate)) {
                    DownloadTaskDao.deleteTask(task);
                    // The whitelist is applied to whichever task is returned, so a duplicate gets
                    // the same treatment as a fresh task.
                    if (isInNetworkWhiteList()) {
                        DownloadManager.getInstance().addWhiteList(candidate.getTaskId());
                    }
                    return candidate;
                }
            }
        }
        if (isInNetworkWhiteList()) {
            DownloadManager.getInstance().addWhiteList(task.getTaskId());
        }
        return task;
    }

    /**
     * getConditions may return null, which means only the id exclusion is applied. isDuplicated is
     * then called for each candidate.
     */
    public interface DuplicateChecker {
        List<SQLCondition> getConditions();

        boolean isDuplicated(DownloadTask taskInCreating, DownloadTask existTask);
    }
}
