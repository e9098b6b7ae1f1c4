/*
 * Uploads local images to the content service, then creates or edits an album from the collected
 * dentry ids through the atlas repository. It also loads a page of albums and deletes single
 * images or whole albums. Upload callbacks append ids to the shared mDentryIdList, and the album
 * request fires when that list reaches the expected count. Repository and org lookups run on an IO
 * thread. On the main thread, getExtInfo resolves the poster nickname of each returned album
 * before publishing it. mCofId, mAtlasId and mScopeId must be set before the calls that read them.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相册ViewModel
 */
public class AtlasViewModel extends BasicViewModel {

    /**
     * Page size sent with every queryAtlasList call.
     */
    public static final int LIMIT = 20;

    private static final String TAG = "AtlasViewModel";

    /**
     * Also serves as a stop flag for both upload loops: they reset it to null and stop starting
     * uploads once a failure Response is set.
     */
    public MutableLiveData<Response> mUploadResponseLiveData = new MutableLiveData<>();

    public MutableLiveData<CofAtlas> mUploadAtlasLiveData = new MutableLiveData<>();

    public MutableLiveData<List<CofAtlas>> mAtlasListLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mAtlasListResponseLiveData = new MutableLiveData<>();

    public MutableLiveData<List<CofAtlas>> mNameListLiveData = new MutableLiveData<>();

    /**
     * Shared by deleteImage and deleteAtlas, so this LiveData alone does not tell observers which
     * delete finished.
     */
    public MutableLiveData<Response> mDeleteImageResponseLiveData = new MutableLiveData<>();

    /**
     * Receives the dentry id of a deleted image; it is posted before the matching response is set.
     */
    public MutableLiveData<String> mDeleteImageLiveData = new MutableLiveData<>();

    public MutableLiveData<String> mDeleteAtlasLiveData = new MutableLiveData<>();

    public MutableLiveData<CofAtlas> mEditAtlasLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mEditAtlasResponse = new MutableLiveData<>();

    /**
     * Receives each album of a loaded list separately, after its poster nickname is resolved.
     */
    public MutableLiveData<CofAtlas> mGroupNameLiveData = new MutableLiveData<>();

    /**
     * Activity id sent with album creation, listing and editing.
     */
    public String mCofId;

    /**
     * Group scope that getExtInfo uses for nickname lookups in the group scene.
     */
    public String mScopeId;

    public String mScopeType;

    /**
     * Album targeted by editAtlas; must be set before uploadEditAtlas.
     */
    public String mAtlasId;

    /**
     * Its size is the number of successful uploads that uploadImages waits for before creating the
     * album.
     */
    public List<String> mPathList;

    /**
     * Dentry ids in the order their upload callbacks arrive, which may differ from path order.
     * uploadAtlas and editAtlas send this list as the album content.
     */
    public List<String> mDentryIdList;

    public AtlasViewModel(Application application) {
        super(application);
    }

    /**
     * 上传图片
     *
     * @param pathList 图片路径
     */
    public void uploadImages(final String scopeId, final List<String> pathList) {
        mPathList = pathList;
        mDentryIdList = new ArrayList<>();
        Iterator<String> iterator = pathList.iterator();

        // Reset so that a failure left over from an earlier upload does not stop this loop before
        // it starts.
        mUploadResponseLiveData.setValue(null);

        // The loop sees only failures reported before its next iteration; uploads already started
        // keep running.
        while (iterator.hasNext() && mUploadResponseLiveData.getValue() == null) {
            String path = iterator.next();

            ImageUtil.getUploadCSTaskId(scopeId, path, new IUploadProcessListener() {
                @Override
                public void onNotifyProgress(String s, long curr, long total, float percent) {

                }

                @Override
                public void onNotifySuccess(String s, Dentry dentry) {
                    mDentryIdList.add(dentry.getDentryId().toString());

                    // Example: with three paths, the third success makes the size 3 and
                    // uploadAtlas runs. After any failure, the size stays below the path count, so
                    // no album is created.
                    if (mDentryIdList.size() == mPathList.size()) {
                        uploadAtlas(scopeId);
                    }
                }

                @Override
                public void onNotifyFail(String s, Exception e) {
                    String msg = getResources().getString(R.string.act_atlas_upload_fail);
                    // The failure Response carries code -1, the localized upload-failed message
                    // and the exception.
                    mUploadResponseLiveData.setValue(new Response(-1, msg, e));
                }
            });
        }
    }

    /**
     * 上传相册
     *
     * @param scopeId 活动scopeId
     */
    private void uploadAtlas(final String scopeId) {
        // Creates the album from all collected ids, then adds the poster's department name. Org
        // lookup errors are only printed, so the album is still emitted without a department.
        Observable.create(
                (ObservableOnSubscribe<CofAtlas>) emitter -> {
                    CofAtlas atlas = RepositoryManager.getRepository().getAtlasBizRepository()
                            .uploadAtlas(scopeId, mDentryIdList, mCofId);
                    try {
                        UserInfo userInfo = Org.getIOrgManager().getUserInfo(atlas.getUid());
                        if (userInfo != null) {
                            atlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                        }
                    } catch (OrgException e) {
                        e.printStackTrace();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                    emitter.onNext(atlas);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        atlas -> {
                            // The nickname lookup may finish after the success Response below is
                            // set, so observers can see the two LiveData update in either order.
                            getExtInfo(atlas, mUploadAtlasLiveData);
                            mUploadResponseLiveData.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "uploadAtlas fail.", throwable);
                            mUploadResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * 获取发表人信息
     *
     * @param atlas    相册
     * @param liveData LiveData
     */
    private void getExtInfo(CofAtlas atlas, MutableLiveData<CofAtlas> liveData) {
        // In the group scene the group nickname within mScopeId is looked up; otherwise the UC
        // name for the uid. Either way the album is published to the given LiveData, with the uid
        // as text when the lookup errors.
        boolean isGroupScene = ActInstance.instance().isGroupActCmp();
        Observable<String> ucNameObs = isGroupScene ?
                ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(atlas.getUid())) :
                ActUserUtil.getUcNameObs(atlas.getUid());
        ucNameObs
                .subscribe(
                        name -> {
                            atlas.setShowNickName(name);
                            liveData.setValue(atlas);
                        },
                        throwable -> {
                            atlas.setShowNickName(String.valueOf(atlas.getUid()));
                            liveData.setValue(atlas);
                        });
    }

    /**
     * 获取相册列表
     *
     * @param scopeId 活动scopeId
     * @param sort    排序
     */
    public void getAtlasList(final String scopeId, final int sort) {
        // Loads up to LIMIT albums in the given sort order. Each album's user name is set to its
        // uid text and its department name is added; org errors are only printed.
        Observable.create((ObservableOnSubscribe<List<CofAtlas>>) emitter -> {
            List<CofAtlas> atlasList = RepositoryManager.getRepository().getAtlasBizRepository()
                    .queryAtlasList(scopeId, sort, LIMIT, mCofId);
            for (CofAtlas atlas : atlasList) {
                atlas.setUserName(String.valueOf(atlas.getUid()));
                try {
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(atlas.getUid());
                    if (userInfo != null) {
                        atlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                    }
                } catch (OrgException e) {
                    e.printStackTrace();
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
            // The list is posted from the IO thread before it is emitted, so mAtlasListLiveData
            // can update before any nickname is resolved.
            mAtlasListLiveData.postValue(atlasList);
            emitter.onNext(atlasList);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                atlasList -> {
                    // An empty page skips nickname lookups but still reports success.
                    if (!atlasList.isEmpty()) {
                        loadUserInfo(atlasList);
                    }
                    mAtlasListResponseLiveData.setValue(new Response());
                },
                throwable -> {
                    Log.e(TAG, "uploadAtlas fail.", throwable);
                    mAtlasListResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * Each album's nickname is resolved independently and pushed to mGroupNameLiveData as its own
     * update.
     */
    private void loadUserInfo(List<CofAtlas> atlasList) throws Exception {
        for (CofAtlas atlas : atlasList) {
            getExtInfo(atlas, mGroupNameLiveData);
        }
    }

    /**
     * 删除照片
     *
     * @param scopeId   活动scopeid
     * @param cofId     活动id
     * @param id        相册id
     * @param dentryId  图片id
     * @param remainIds 剩下的图片id
     */
    public void deleteImage(final String scopeId, final String cofId, final String id,
                            final String dentryId, final List<String> remainIds) {
        // Deletes an image by saving the album with only remainIds. dentryId itself is not sent to
        // the repository; it is posted only so observers can drop that image.
        Observable.create(
                (ObservableOnSubscribe<Boolean>) emitter -> {
                    RepositoryManager.getRepository().getAtlasBizRepository()
                            .editAtlas(scopeId, cofId, id, remainIds);
                    mDeleteImageLiveData.postValue(dentryId);
                    emitter.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        delete -> {
                            mDeleteImageResponseLiveData.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "deleteImage fail.", throwable);
                            mDeleteImageResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * 删除相册
     *
     * @param scopeId    活动scopeid
     * @param activityId 活动id
     * @param atlasId    相册id
     */
    public void deleteAtlas(final String scopeId, final String activityId, final String atlasId) {
        // Deletes the album remotely, then posts atlasId from the IO thread before the shared
        // delete response is set on the main thread.
        Observable.create(
                (ObservableOnSubscribe<Boolean>) emitter -> {
                    RepositoryManager.getRepository().getAtlasBizRepository()
                            .deleteAtlas(scopeId, activityId, atlasId);
                    mDeleteAtlasLiveData.postValue(atlasId);
                    emitter.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        delete -> {
                            mDeleteImageResponseLiveData.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "deleteAtlas fail.", throwable);
                            mDeleteImageResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * 编辑相册
     *
     * @param scopeId          活动scopeId
     * @param olds             Oss上的图片id
     * @param addPathNameArray 本地数据
     */
    public void uploadEditAtlas(final String scopeId, final List<String> olds,
                                final List<String> addPathNameArray) {
        // The new id list starts with the kept ids, so the edit sends old and new images together.
        mDentryIdList = new ArrayList<>();

        if (olds != null) {
            mDentryIdList.addAll(olds);
        }
        // With nothing to upload, the album is edited at once with only the kept ids, or with an
        // empty list when olds is null.
        if (addPathNameArray == null || addPathNameArray.isEmpty()) {
            editAtlas(scopeId);
        } else {
            // Example: 2 kept ids and 3 new paths give a count of 5. The list starts at size 2,
            // and the third upload success brings it to 5, which triggers editAtlas.
            final int count =
                    (olds == null ? 0 : olds.size()) + addPathNameArray.size();
            Iterator<String> iterator = addPathNameArray.iterator();

            // Reset for the same stop-on-failure loop used in uploadImages.
            mUploadResponseLiveData.setValue(null);

            while (iterator.hasNext() && mUploadResponseLiveData.getValue() == null) {
                String path = iterator.next();

                ImageUtil.getUploadCSTaskId(scopeId, path, new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String s, long curr, long total, float percent) {

                    }

                    @Override
                    public void onNotifySuccess(String s, Dentry dentry) {
                        mDentryIdList.add(dentry.getDentryId().toString());

                        if (mDentryIdList.size() == count) {
                            editAtlas(scopeId);
                        }
                    }

                    @Override
                    public void onNotifyFail(String s, Exception e) {
                        String msg = getResources().getString(R.string.act_atlas_upload_fail);
                        // On failure the count is never reached, so editAtlas is not called for
                        // this edit.
                        mUploadResponseLiveData.setValue(new Response(-1, msg, e));
                    }
                });
            }
        }
    }

    /**
     * 编辑相册
     *
     * @param scopeId 活动scopeId
     */
    private void editAtlas(final String scopeId) {
        // Replaces the album's images with the full mDentryIdList and adds the department name as
        // in uploadAtlas. The result is published through getExtInfo to mEditAtlasLiveData, and
        // the outcome through mEditAtlasResponse.
        Observable.create(
                (ObservableOnSubscribe<CofAtlas>) emitter -> {
                    CofAtlas atlas =
                            RepositoryManager.getRepository().getAtlasBizRepository()
                            .editAtlas(scopeId, mCofId, mAtlasId, mDentryIdList);
                    try {
                        UserInfo userInfo = Org.getIOrgManager().getUserInfo(atlas.getUid());
                        if (userInfo != null) {
                            atlas.setDeptName(ActUserUtil.getUserDeptName(userInfo));
                        }
                    } catch (OrgException e) {
                        e.printStackTrace();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                    emitter.onNext(atlas);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        upload -> {
                            getExtInfo(upload, mEditAtlasLiveData);
                            mEditAtlasResponse.setValue(new Response());
                        },
                        throwable -> {
                            Log.e(TAG, "editAtlas fail.", throwable);
                            mEditAtlasResponse.setValue(instance(throwable));
                        });
    }

}
