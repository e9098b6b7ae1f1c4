/*
 * Shows a conference's atlases in a two-column grid with paged loading, upload, edit and delete.
 * The view is built once and cached, and observers registered with the fragment as owner turn
 * AtlasViewModel results into adapter updates. ActivityDetailViewModel supplies the activity
 * entity, which resets the list and loads from offset 0, and the apply record, which decides
 * whether the upload button shows. Uploads go through the photo picker, a background size check
 * and optional compression, then the view model; edits come back from EditAtlasActivity through
 * onActivityResult. One shared dialog tag links each loading dialog to the callbacks that dismiss
 * it.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PhotoPickerHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.EditAtlasActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.AtlasAdapter;
import com.nd.sdp.social3.activitypro.ui.adapter.GridSpacingItemDecoration;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.AtlasViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.CofAtlas;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActAtlasFragment extends BasicFragment implements AtlasAdapter.ImageExtOptionsListener {
    private static final int REQUEST_CODE_IMAGE_PICKER = 1;//选择图片
    private static final int REQUEST_CODE_EDIT_ATLAS = 2;//编辑图集
    /**
     * 50 * 1024 * 1024 = 52,428,800; any picked file whose size exceeds this aborts the whole
     * upload batch.
     */
    private static final int MAX_IMAGE_SIZE = 50 * 1024 * 1024;//单张图片大小最大为50M
    /**
     * The same tag is used to show and dismiss the loading dialog in both the upload and the edit
     * flows.
     */
    private static final String UPLOADING_DIA_TAG = "UPLOADING_DIA_TAG";//上传提示框tag

    private LinearLayout mEmptyView;
    private RecyclerView mRecyclerView;
    private TextView mTvUpload;
    private View mRootView;
    private AtlasAdapter mAdapter;
    private AtlasViewModel mAtlasVm;
    private ActivityDetailViewModel mActivityDetailVm;

    public static ActAtlasFragment newInstance(String cofId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", cofId);

        ActAtlasFragment fragment = new ActAtlasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup, including observer registration, runs only when no view is cached, so a
        // recreated view does not register the observers a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_cof_atlas, container, false);
            mTvUpload = (TextView) mRootView.findViewById(R.id.tv_atlas_upload);
            mEmptyView = (LinearLayout) mRootView.findViewById(R.id.empty_view);
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_atlas_list);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            // Turning off change animations stops the cross-fade that DefaultItemAnimator plays on
            // notifyItemChanged, which the user-info refreshes below trigger.
            if (itemAnimator instanceof DefaultItemAnimator) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            mAdapter = new AtlasAdapter();
            mAdapter.setOptionsListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // The empty view shows until the first non-empty page or a new upload switches to the
            // list.
            showEmpty();
            NestedScrollView scrollView = (NestedScrollView) mRootView.findViewById(R.id.nsv_atlas_list);
            scrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreAtlas();
                }
            });
            mAtlasVm = getFragmentViewModel(AtlasViewModel.class);
            // This fragment is the lifecycle owner, so these observers live as long as this
            // fragment, not only its view. This matches the view being cached above.
            mAtlasVm.mUploadResponseLiveData.observe(this, this::errorInfoToast);
            mAtlasVm.mUploadAtlasLiveData.observe(this, this::addAtlas);
            mAtlasVm.mAtlasListLiveData.observe(this, this::bindAtlasList);
            mAtlasVm.mAtlasListResponseLiveData.observe(this, this::atlasListResponse);
            // Two refreshUserInfo overloads exist; Java picks the list version here and the
            // single-atlas version on the next line from each LiveData's value type.
            mAtlasVm.mNameListLiveData.observe(this, this::refreshUserInfo);
            mAtlasVm.mGroupNameLiveData.observe(this, this::refreshUserInfo);
            mAtlasVm.mDeleteImageResponseLiveData.observe(this, this::deleteImageResult);
            mAtlasVm.mDeleteAtlasLiveData.observe(this,this::removeAtlas);
            mAtlasVm.mDeleteImageLiveData.observe(this, this::updateAtlas);
            mAtlasVm.mEditAtlasLiveData.observe(this, this::updateAtlas);
            mAtlasVm.mEditAtlasResponse.observe(this, this::editResponse);

            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
            mActivityDetailVm.mActivityEntity.observe(this, this::bindActivityEntity);
            mActivityDetailVm.mApplyRecordLiveData.observe(this, this::bindApplyStatus);
        }
        return mRootView;
    }


    /**
     * 绑定会议信息
     * @param entity 会议实体
     */
    private void bindActivityEntity(ActivityEntity entity) {
        // A null entity hides the upload button and shows the empty view without loading anything.
        if (entity == null) {
           mTvUpload.setVisibility(View.GONE);
           showEmpty();
        } else {
            // Scope and id are copied into the view model before the request, and the adapter is
            // cleared so the new list starts from offset 0.
            mAtlasVm.mScopeId = entity.getScopeId();
            mAtlasVm.mScopeType = entity.getScopeType();
            mAtlasVm.mCofId = entity.getId();
            mAdapter.clearAtlasList();
            mAtlasVm.getAtlasList(mBizContextId, 0);
        }
    }

    /**
     * 绑定申请状态
     * 申请通过，且会议进行中，才能上传图集
     * @param record 申请记录实体
     */
    private void bindApplyStatus(ApplyRecord record) {
        ActivityEntity entity = mActivityDetailVm.mActivityEntity.getValue();
        // Hidden first, so every call recomputes visibility from scratch. It becomes visible only
        // when audit status is 1, act status is not 0 and the record status is 2.
        mTvUpload.setVisibility(View.GONE);
        if (entity == null || entity.getAuditStatus() != 1 || entity.getActStatus() == 0) {
            return;
        }
        if (record != null && record.getStatus() == 2) {
            mTvUpload.setVisibility(View.VISIBLE);
            mTvUpload.setOnClickListener(view -> uploadAtlas());
        }
    }

    /**
     * 上传图集
     */
    private void uploadAtlas() {
        // Permission is checked at click time, not when the button is shown, so a visible button
        // can still end in the no-auth toast.
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addAtlas")) {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
            return;
        }
        PhotoPickerHelper.startPhotoPickerForImages(this, REQUEST_CODE_IMAGE_PICKER);
    }

    /**
     * 加载更多图集
     */
    private void loadMoreAtlas() {
        // Only state 2 allows a request. Setting state 1 keeps repeated scroll callbacks from
        // sending duplicate requests, and the offset is the current item count, e.g. 20 loaded
        // items request from offset 20.
        if (mAdapter.getLoadState() != 2) {
            return;
        }
        mAdapter.setLoadState(1);
        mAtlasVm.getAtlasList(mBizContextId, mAdapter.getItemCount());
    }

    /**
     * 新增图集
     * @param atlas 图集
     */
    private void addAtlas(CofAtlas atlas) {
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        // The first atlas added to an empty list switches from the empty view to the list.
        if (mAdapter.getItemCount() == 0) {
            showContent();
        }
        mAdapter.addAtlas(atlas);
    }

    /**
     * 绑定图集列表
     * @param list 图集列表
     */
    private void bindAtlasList(List<CofAtlas> list) {
        // Emptiness is checked before appending, so only the first page decides between empty and
        // content views; a later empty page appends nothing and ends paging.
        if (mAdapter.getAtlasList().isEmpty()) {
            if (list.isEmpty()) {
                showEmpty();
                return;
            } else {
                showContent();
            }
        }
        mAdapter.addAtlasList(list);
        //加载完毕后,这个页面容量的数目如果等于list.size();说明有可能还有更多可以加载。但如果页面容量大于list.size(),说明这一页没有填满，已经没有更多可以加载。
        if (list.size() < 20) {
            mAdapter.setLoadState(3);
        } else {
            mAdapter.setLoadState(2);
        }
    }

    /**
     * 加载会议图集数据回调
     * @param response
     */
    private void atlasListResponse(BasicViewModel.Response response) {
        // On success nothing happens here; the items arrive through mAtlasListLiveData instead.
        if (response.isSuccess()) {
            return;
        }
        if (!StringUtil.isEmpty(response.getMessage())) {
            ToastUtil.show(getActivity(), response.getMessage());
        }
        // A failed load-more page goes back to state 2, so a later scroll can request it again.
        if (mAdapter.getLoadState() == 1) {
            mAdapter.setLoadState(2);
        }
        // The empty view is shown only when nothing has been loaded, so a failed later page leaves
        // earlier items visible.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }

    /**
     * 展示空view
     */
    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 显示内容view
     */
    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新列表用户信息
     * @param list 用户名称列表
     */
    private void refreshUserInfo(List<CofAtlas> list) {
        // Assumes the list is the most recently appended page, the last list.size() items.
        // Example: 40 items and a page of 20 refresh positions 20 to 39.
        mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - list.size(), list.size());
    }

    /**
     * 刷新用户信息
     * @param atlas 图集
     */
    private void refreshUserInfo(CofAtlas atlas) {
        List<CofAtlas> atlasList = mAdapter.getAtlasList();
        for (int i = 0; i < atlasList.size(); i++) {
            CofAtlas temp = atlasList.get(i);
            // Only the first atlas with a matching id is refreshed.
            if (atlas.getAtlasId().equals(temp.getAtlasId())) {
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 错误信息提示
     * @param response 服务器返回信息
     */
    private void errorInfoToast(BasicViewModel.Response response) {
        // Success is ignored because on a successful upload addAtlas dismisses the dialog.
        if (response == null || response.isSuccess()) {
            return;
        }
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        if (!StringUtil.isEmpty(response.getMessage())) {
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or edit screen returns here without any change.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICKER:
                final PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
                // An empty selection returns before any loading dialog is shown.
                if (result == null || result.getPickerDataList() == null|| result.getPickerDataList().size() == 0) {
                    return;
                }
                DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG, getString(R.string.act_atlas_uploading), false);
                // Size checks and compression run on an io thread; the resulting path list is
                // delivered on the main thread to start the upload.
                Observable.create(e -> {
                    List<IPickerData> list = result.getPickerDataList();
                    List<String> selectList = new ArrayList<>();
                    for (IPickerData data1 : list) {
                        if (IMFileUtils.getFileSize(getContext(), data1.getUri()) > MAX_IMAGE_SIZE) {
                            e.onError(new Exception());
                            return;
                        } else  if (!result.isOriginal()) {
                            // When the original was not requested, each image is compressed; if
                            // compress returns null, the URI string is used instead, so the list
                            // can mix file paths and URI strings.
                            File file = FileUtil.compress(getContext(), data1.getUri());
                            if (file != null) {
                                selectList.add(file.getAbsolutePath());
                            } else {
                                selectList.add(data1.getUri().toString());
                            }
                        } else {
                            selectList.add(data1.getUri().toString());
                        }
                    }
                    e.onNext(selectList);
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The cast holds because the only value emitted above is the List<String>
                    // built in the loop.
                    mAtlasVm.uploadImages(mBizContextId, (List<String>) o);
                }, t1 -> {
                    DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
                    ToastUtil.show(getActivity(), R.string.act_atlas_image_max_size);
                });
                break;
            case REQUEST_CODE_EDIT_ATLAS:
                // Both extras are passed to the view model unchanged; the target album comes from
                // mAtlasId, set before the edit screen opened.
                List<String> dentryIdList = data.getStringArrayListExtra("dentryIdList");
                List<String> pathList = data.getStringArrayListExtra("pathList");
                startEditAtlas(dentryIdList, pathList);
                break;
            default:
                break;
        }
    }

    private void startEditAtlas(List<String> dentryIdList, List<String> pathList) {
        DialogHelper.showLoadingDialog(getActivity(), UPLOADING_DIA_TAG, "", false);
        mAtlasVm.uploadEditAtlas(mBizContextId, dentryIdList, pathList);
    }

    @Override
    public void saveImage(String uri) {
        ImageUtil.saveImage(getActivity(), mBizContextId, uri);
    }

    @Override
    public void deleteImage(CofAtlas atlas, String dentryId) {
        DialogHelper.showDeleteImageDialog(getActivity(), () -> {
            // The dentry is removed from the local list before the server call; if it was the
            // album's last image, the whole album is deleted instead of a single image.
            atlas.getDentryIdList().remove(dentryId);
            if (atlas.getDentryIdList().isEmpty()) {
                mAtlasVm.deleteAtlas(mBizContextId, atlas.getActivityId(), atlas.getAtlasId());
            } else {
                mAtlasVm.deleteImage(mBizContextId, atlas.getActivityId(), atlas.getAtlasId(), dentryId, atlas.getDentryIdList());
            }
        });
    }

    @Override
    public void editAtlas(CofAtlas atlas) {
        // Only the album's uploader gets the edit menu; for anyone else the tap does nothing.
        if (atlas.getUid() != ActUserUtil.getUid()) {
            return;
        }
        DialogHelper.createEditAtlasDialog(getActivity(), which -> {
            // Option 0 edits and option 1 deletes. uploadEditAtlas takes no album id, so the id is
            // stored in the view model here before the edit screen opens.
            if (which == 0) {
                mAtlasVm.mAtlasId = atlas.getAtlasId();
                EditAtlasActivity.start(this, mBizContextId, atlas.getDentryIdList(), REQUEST_CODE_EDIT_ATLAS);
            } else if (which == 1) {
                DialogHelper.showAtlasDeleteDialog(getActivity(), () ->
                        mAtlasVm.deleteAtlas(mBizContextId, atlas.getActivityId(), atlas.getAtlasId()));
            }
        }).show();
    }

    private void removeAtlas(String atlasId) {
        List<CofAtlas> atlasList = mAdapter.getAtlasList();
        for (int i = 0; i < atlasList.size(); i++) {
            CofAtlas atlas = atlasList.get(i);
            if (atlasId.equals(atlas.getAtlasId())) {
                // The item is removed from the adapter's own list and notifyItemRemoved is called
                // at the same index, so the list and the notification stay in step.
                atlasList.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
        // Removing the last atlas brings back the empty view.
        if (mAdapter.getAtlasList().isEmpty()) {
            showEmpty();
        }
        mAdapter.exitImage();
    }

    private void updateAtlas(String dentryId) {
        mAdapter.update(dentryId);
    }

    private void updateAtlas(CofAtlas atlas) {
        mAdapter.update(atlas);
    }

    private void editResponse(BasicViewModel.Response response) {
        // The loading dialog started by startEditAtlas is dismissed for both success and failure.
        DialogHelper.dismissLoadingDialog(getActivity(), UPLOADING_DIA_TAG);
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_edit_success);
        }
    }

    private void deleteImageResult(BasicViewModel.Response response) {
        // No dialog is dismissed here, because the delete flows start none.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            ToastUtil.show(getActivity(), R.string.act_atlas_delete_success);
        }
    }
}
