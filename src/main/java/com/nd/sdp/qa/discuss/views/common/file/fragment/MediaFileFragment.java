/*
 * Wraps the MediaFileView found in its layout and forwards content, files, gallery container,
 * item-click listener and activity results to it. Callers may set values before the view exists,
 * so setContentAndFile, setGalleryContainer and setOnItemClickListener keep them in fields. On
 * first creation, initView and initData apply those fields to the view. Once the view is found,
 * calls reach it directly. Until then getContent and getFiles return null and isExpanded returns
 * false.
 */
package com.nd.sdp.qa.discuss.views.common.file.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizFragment;
import com.nd.sdp.qa.discuss.views.common.file.view.MediaFileView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;

import java.util.List;

/**
 * 图文对象处理器 View 封装
 */

public class MediaFileFragment extends BizFragment {

    /**
     * Bean handed to the view by initData; while it is null, initData returns early and buffered
     * content and files are not applied either.
     */
    @BindData("data")
    private MediaFileView.Bean mData;

    private MediaFileView mMediaFileView;
    private FrameLayout mGalleryContainer;
    // 缺省占位
    private String mContent;
    private List<MultiPicBean> mFiles;
    private EduMultimediaView.OnItemClickListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_frag_media_file;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Setup runs only on first creation, and initView must come before initData because
        // initData calls into mMediaFileView.
        if (isFirstCreated()) {
            initView();
            initData();
        }
    }

    private void initView() {
        mMediaFileView = (MediaFileView) findViewById(R.id.mfv_file);
        if (mGalleryContainer != null) {
            mMediaFileView.setGalleryContainer(mGalleryContainer);
        }
        if (mListener != null) {
            mMediaFileView.setOnItemClickListener(mListener);
        }
    }

    private void initData() {
        if (mData == null) {
            return;
        }

        mMediaFileView.setData(mData);

        // Buffered values are pushed only when there is something to show: content "" with an
        // empty or null file list skips the call.
        if (!TextUtils.isEmpty(mContent)
                || !CollectionUtils.isEmpty(mFiles)) {
            mMediaFileView.setContentAndFile(mContent, mFiles);
        }
    }

    public String getContent() {
        return mMediaFileView == null ? null :
                mMediaFileView.getContent();
    }

    public List<MultiPicBean> getFiles() {
        return mMediaFileView == null ? null :
                mMediaFileView.getFiles();
    }

    public void setContentAndFile(String content, List<MultiPicBean> pichets) {
        if (mMediaFileView != null) {
            mMediaFileView.setContentAndFile(content, pichets);
            return;
        }

        // No view yet, so the values wait for initData; a later call before creation replaces both
        // fields.
        mContent = content;
        mFiles = pichets;
    }

    public boolean isExpanded() {
        return mMediaFileView == null ? false :
                mMediaFileView.isExpanded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMediaFileView != null) {
            mMediaFileView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setGalleryContainer(FrameLayout galleryContainer) {
        mGalleryContainer = galleryContainer;
        // The container is kept in the field even once the view exists; a null container is never
        // handed to the view, here or in initView.
        if (mMediaFileView != null && galleryContainer != null) {
            mMediaFileView.setGalleryContainer(galleryContainer);
        }
    }

    public void setOnItemClickListener(EduMultimediaView.OnItemClickListener listener) {
        if (mMediaFileView != null) {
            mMediaFileView.setOnItemClickListener(listener);
        } else {
            mListener = listener;
        }
    }
}
