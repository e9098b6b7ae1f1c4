/*
 * Shows a full-screen image gallery for a list of images passed in the launching intent, opening
 * at a given index. The list comes either as plain path strings or as AttachImageUrl parcelables.
 * The static starters pack the extras, and afterCreate reads them and builds a GalleryPager. It
 * then wires the pager's toolbar back button and adds a layout listener that closes the activity
 * once the pager leaves the view tree. Toolbar back, hardware back and the pager being detached
 * all end in finish(), and an empty or missing list finishes at once without building a pager.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.toolbar.GalleryToolbarExt;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 图片预览
 */
public class PhotoPreviewActivity extends BaseActivity {

    /**
     * Set only when a non-empty list was given; it stays null on the finish() paths, so every
     * later use checks it for null first.
     */
    private GalleryPager mGalleryPager;
    private ViewGroup mRootLayout;

    /**
     * Extra keys shared by the starters and afterCreate; the string list and the parcelable list
     * are alternatives, and the string list wins if both are present.
     */
    public final static String IMAGE_URL_LIST = "image_url_list";
    public final static String IMAGE_URI_LIST = "image_uri_list";
    public final static String IMAGE_POSITION = "image_position";

    public static void start(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(IMAGE_URL_LIST, list);
        intent.putExtra(IMAGE_POSITION, position);
        // A context with no activity behind it needs FLAG_ACTIVITY_NEW_TASK, since Android refuses
        // to start an activity from such a context without it.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start, but for AttachImageUrl items, which PhotoPreviewUtil turns into gallery data
     * instead of the paths being parsed here.
     */
    public static void startWithUri(Context context, ArrayList<AttachImageUrl> list, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putParcelableArrayListExtra(IMAGE_URI_LIST, list);
        intent.putExtra(IMAGE_POSITION, position);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_photo_preview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mRootLayout = (ViewGroup) findViewById(R.id.root_layout);

        final Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> list = intent.getStringArrayListExtra(IMAGE_URL_LIST);
            ArrayList<AttachImageUrl> uriList = intent.getParcelableArrayListExtra(IMAGE_URI_LIST);
            // A missing position defaults to 0, the first image.
            int position = intent.getIntExtra(IMAGE_POSITION, 0);
            // The string list is checked first; only when it is absent is the parcelable list
            // used, and a null parcelable list ends in finish() inside startPhotoPreviewWithUri.
            if (list != null) {
                startPhotoPreview(list, position);
            } else {
                startPhotoPreviewWithUri(uriList, position);
            }
            // Both helpers do nothing when no pager was built, so they have no effect after
            // finish() was already requested.
            initExtView();
            finishGalleryWhenDetach();
        } else {
            finish();
        }
    }

    private void initExtView() {
        if (mGalleryPager != null) {
            View headView = mGalleryPager.getExtViewContainer();
            if (headView != null) {
                Toolbar toolbar = (Toolbar) headView.findViewById(R.id.ext_toolbar);

                // Toolbar back closes the gallery first and then the activity, so the pager's own
                // exit runs before the screen goes away.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGalleryPager.exit();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Becomes true on the first global layout that sees the pager with a parent; only after that
     * can a null parent mean the pager was removed.
     */
    private boolean mViewAdded = false;

    /**
     * GalleryPager 被添加到界面后又被移除时，用 finish() 关闭 PhotoPreviewActivity。
     */
    private void finishGalleryWhenDetach() {
        if (mGalleryPager != null) {
            mGalleryPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Observer captured while the pager is attached; once the view is detached it
                // hands out a different observer, so removal has to go through this captured one.
                private ViewTreeObserver mAttachedObserver;

                @Override
                public void onGlobalLayout() {
                    // The first layout with a parent marks the pager as shown; a later layout with
                    // no parent means it was taken out of the view tree, and the activity is
                    // closed.
                    if (!mViewAdded && mGalleryPager.getParent() != null) {
                        mViewAdded = true;
                        mAttachedObserver = mGalleryPager.getViewTreeObserver();
                    } else if (mViewAdded && mGalleryPager.getParent() == null) {
                        // Removing a listener from a dead observer throws, hence the isAlive check
                        // before dropping this listener.
                        if (mAttachedObserver != null && mAttachedObserver.isAlive()) {
                            mAttachedObserver.removeOnGlobalLayoutListener(this);
                        }
                        finish();
                    }
                }
            });
        }
    }

    private void startPhotoPreviewWithUri(ArrayList<AttachImageUrl> list, int position) {
        if (list != null && !list.isEmpty()) {
            List<GalleryData> galleryData = PhotoPreviewUtil.getGalleryData(list);
            mGalleryPager = Gallery.with(this).data(galleryData).position(position).tapExit().plugin(new GalleryToolbarExt()).start();
        } else {
            finish();
        }
    }

    private void startPhotoPreview(ArrayList<String> list, int position) {
        if (list != null && !list.isEmpty()) {
            List<GalleryData> galleryData = new ArrayList<>();
            for (String image : list) {
                // Each entry goes through PhotoPreviewUtil.addFileSchemaToPath before Uri.parse,
                // and the first argument of newImage is left null.
                galleryData.add(GalleryImage.newImage(null, Uri.parse(PhotoPreviewUtil.addFileSchemaToPath(image))));
            }

            // The returned pager is kept for initExtView, finishGalleryWhenDetach and onKeyDown;
            // its ext view container is where initExtView looks for ext_toolbar.
            mGalleryPager = Gallery.with(this)
                    .data(galleryData)
                    .position(position)
                    .tapExit()
                    .plugin(new GalleryToolbarExt())
                    .start();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here rather than by super: the gallery is exited if it exists and the
        // activity finishes, while other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mGalleryPager != null) {
                mGalleryPager.exit();
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
