/*
 * Base class for a tenant-scoped directory in a file collection. It reads id, name, times and the
 * top flag from its entity bean. It resolves its parent from a cache, the tenant root or the
 * database, and builds a separator-joined full path. It sorts by fetching a page and saving it,
 * and uploads local files by registering each one in the tenant's upload list before starting its
 * transfer. Subclasses supply genUploadFile and genUploadTask(String).
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.dir;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.file.IMFileUtils;
import com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse;
import com.nd.android.im.filecollection.sdk.basicService.IDirDbOperator;
import com.nd.android.im.filecollection.sdk.basicService.IDirHttpOperator;
import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.basicService.IStorageFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSStorableDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.domainModel.base.IDir;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.ICommonEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadFile;
import com.nd.android.im.filecollection.sdk.imcommon.utils.TimeUtils;
import com.nd.android.im.filecollection.sdk.transferer.UploadProgress;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Dir公共实现类
 *
 */
public abstract class CommonDir extends CSStorableDir implements ICommonEntity, Serializable {
    /**
     * The constructor validates this field, so it is non-null in every constructed instance.
     */
    protected ITenant mTenant = null;
    /**
     * Holds the application context, not the one passed in, so the dir does not keep an Activity
     * alive.
     */
    protected Context mContext = null;

    public CommonDir(Context context, ICSDir pParentDir, IDirHttpOperator pHttpOperator, IDirDbOperator pDbOperator, IEntityBean pEntityBean, ITenant pTenant) {
        super(pParentDir, pHttpOperator, pDbOperator, pEntityBean);
        // Example: a tenant whose info reports ID 0 or a negative ID is rejected, as is one with
        // no upload list.
        if (pTenant == null || pTenant.getTenantInfo() == null || pTenant.getTenantInfo().getTenantID() <= 0 || pTenant.getUploadFileList()==null) {
            throw new IllegalArgumentException("Tenant illegal");
        }
        // A null context throws NullPointerException here, before the tenant is stored.
        mContext = context.getApplicationContext();
        mEntityBean = pEntityBean;
        mTenant = pTenant;
    }

    /**
     * 获取租户ID
     * */
    @Override
    public long getTenantID() {
        return mTenant.getTenantID();
    }

    /**
     * 获取租户
     * */
    @Override
    public ITenant getTenant() {
        return mTenant;
    }

    /**
     * 获取EntityBean
     * */
    @Override
    public IEntityBean getBean() {
        return mEntityBean;
    }

    /**
     * 获取实体ID
     * */
    @Override
    public long getID() {
        if (mEntityBean == null) {
            // With no bean, the ID is 0, the same value used for a top-level parent.
            return 0L;
        }

        return mEntityBean.getEntityID();
    }

    /**
     * 获取实体父目录ID
     * */
    @Override
    public long getParentID() {
        if (mEntityBean == null) {
            return 0L;
        }

        return mEntityBean.getParentID();
    }

    protected IDirHttpOperator getDirHttpOperator() {
        return (IDirHttpOperator) mHttpOperator;
    }

    @Override
    public String getName() {
        return mEntityBean.getName();
    }

    @Override
    public Long getCreateTime() {
        return TimeUtils.getTimeByString(mEntityBean.getCreateTime());
    }

    @Override
    public Long getUpdateTime() {
        return TimeUtils.getTimeByString(mEntityBean.getUpdateTime());
    }

    @Override
    public boolean isTop() {
        // Only a flag of exactly 1 counts as top; 0 or any other value gives false.
        return mEntityBean.getTopFlag() == 1;
    }

    @Override
    public Observable<EntitiesResponse> sortData(final String pSortType, final String pOrderType, final IFileGetter pGetter) {
        // The map runs only after getMore emits a page, so a failed fetch leaves the tenant's sort
        // type unchanged.
        return getMore(mContext, pGetter).map(new Func1<EntitiesResponse, EntitiesResponse>() {
            @Override
            public EntitiesResponse call(EntitiesResponse pFilesResponse) {

                mTenant.onSortTypeChanged(pSortType, pOrderType);
                // pGetter must be an IStorageFileGetter; otherwise the cast throws, and map passes
                // that to the subscriber's onError.
                saveResponse((IStorageFileGetter) pGetter, pFilesResponse);

                return pFilesResponse;
            }
        });
    }

    /**
     * 上传文件
     * @param pLocalPaths 文件全路径列表
     */
    public Observable<Boolean> uploadFile(List<String> pLocalPaths) {
        // Defaults to the "public" upload mode.
        return uploadFile(pLocalPaths, "public");
    }

    /**
     * 上传文件
     * @param pLocalPaths 文件全路径列表
     * @param uploadMode   上传模式
     */
    public Observable<Boolean> uploadFile(final List<String> pLocalPaths, final String uploadMode) {
        if (pLocalPaths == null || pLocalPaths.size() == 0) {
            // A null or empty list emits false without doing any work.
            return Observable.just(false);
        }

        // Nothing uploads until subscription, and the loop runs on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    for(String path:pLocalPaths) {
                        // The boolean from each file is not checked. True is emitted once the loop
                        // ends, and onError fires only if an exception escapes.
                        uploadSingleFile(path,uploadMode);
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<String> getFullPath(final String pSeperator) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Names are collected from this dir up to the top ancestor, then reversed so
                    // the root comes first.
                    List<String> nameList = new ArrayList<>();
                    nameList.add(getName());
                    IDir pParentDir = getParent();
                    while(pParentDir != null) {
                        // Each ancestor is cast to ICSEntity to read its name.
                        nameList.add(((ICSEntity)pParentDir).getName());
                        pParentDir = pParentDir.getParent();
                    }
                    Collections.reverse(nameList);

                    String fullPath = "";
                    for(String name : nameList) {
                        // Example: names "docs" then "a" with separator "/" give "/docs/a". Every
                        // name gets a leading separator and there is no trailing one.
                        fullPath += pSeperator + name;
                    }

                    subscriber.onNext(fullPath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public IDir getParent() {
        IDir result = super.getParent();
        if (result != null) {
            return result;
        }

        // Parent ID 0 means the dir sits directly under the tenant root. That root is returned
        // without being cached in mParent.
        if (getParentID() == 0) {   //顶层目录
            return mTenant.getRootDir();
        }

        ICSEntity pEntity = mDbOperator.getEntity(getParentID());
        if (pEntity != null) {
            // The parent is cached only when found, so a later call queries the database again. A
            // missing parent returns null.
            mParent = pEntity;
        }

        return (IDir)pEntity;
    }

    protected boolean uploadSingleFile(String pLocalPath) {
       return uploadSingleFile(pLocalPath, "public");
    }

    /**
     *
     * @param uploadMode   上传模式
     * */
    protected boolean uploadSingleFile(String pLocalPath,String uploadMode) {
        if (TextUtils.isEmpty(pLocalPath)) {
            return false;
        } else {
            // The existence check uses the AppFactory application context, not mContext.
            if (!IMFileUtils.uriExists(AppFactory.instance().getIApfApplication().getApplicationContext(), pLocalPath)) {
                return false;
            }
        }

        //  (1)查看文件是否正在上传中，正在上传的话则返回true
        if (mTenant.getUploadFileList().isFileUploading(pLocalPath)) {
            // A file already uploading returns true without creating a second task.
            return true;
        }

        try {
            // Errors from either factory method are caught below and give false.
            IUploadTask task = genUploadTask(pLocalPath, uploadMode);
            IUploadFile pUploadFile = genUploadFile(task,pLocalPath);

            //  (2) 正式开始向服务器上传
            mTenant.getUploadFileList().addUploadFile(pUploadFile);
            // The file is added to the tenant's upload list before its transfer is started.
            doUpload(pUploadFile);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Subclasses wrap the task and local path in an upload file entry.
     */
    protected abstract IUploadFile genUploadFile(IUploadTask pTask, String pLocalPath);

    protected void doUpload(IUploadFile pUploadFile) {
        Log.e("gshare","doUpload:"+pUploadFile.getData().getFileName());
        // The transfer runs on the io scheduler and reports to the main thread, where progress and
        // errors are only logged. The subscription is not kept, and uploadSingleFile returns
        // before the upload ends.
        pUploadFile.upload().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadProgress>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("gshare","upload error:"+e.getMessage());
                    }

                    @Override
                    public void onNext(UploadProgress pProgress) {
                        Log.e("gshare","upload progress:"+pProgress.getProgress());
                    }
                });
    }

    /**
     * 生成上传描述类
     * @param pLocalPath 本地路径
     */
    protected abstract IUploadTask genUploadTask(String pLocalPath);

    /**
     * 生成上传描述类
     * @param pLocalPath 本地路径
     * @param uploadMode  上传模式
     */
    protected  IUploadTask genUploadTask(String pLocalPath,String uploadMode) {
        // By default the mode is ignored and the single-argument variant decides the task.
        return genUploadTask(pLocalPath);
    }

    @Override
    public boolean isRoot() {
        // A root has ID 0 and parent ID -1. A dir without a bean reports parent 0, so it is not a
        // root.
        return getID() == 0 && getParentID() == -1;
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void dispose() {

    }
}
