/*
 * Opens a full-screen gallery of images and videos when an item in a list is tapped.
 * onClickGalleryItem gets the hosting Activity from the RecyclerView's context. It converts the
 * MultiPicBean list into gallery entries with toImageList and works out which entry matches the
 * tapped position. It then starts the gallery with a tracker that finds the on-screen thumbnail
 * for the open and close transition. toImageList keeps only video ("3") and image ("1") beans, so
 * gallery indexes can differ from list positions. getUriFromDrawableRes builds an android.resource
 * Uri for a resource id.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.hy.android.edu.multimedia.adapter.MultimediaAdapter;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.CommonUtil;
import com.nd.hy.android.edu.multimedia.util.FileUtils;
import com.nd.hy.android.edu.multimedia.util.StringUtil;
import com.nd.hy.android.edu.multimedia.widget.gallery.EduMediaGalleryVideoViewBinder;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryLayoutOnClickHelper {
    private static final String TAG = GalleryLayoutOnClickHelper.class.getSimpleName();

    /**
     * 点击text图片查看大图
     *
     * @param recyclerView 沟通互动列表
     * @param position     点击的位置
     */
    public static void onClickGalleryItem(RecyclerView recyclerView,
                                          int position,
                                          List<MultiPicBean> datas,
                                          final HashMap<Integer, Integer> indexMap) {
        // Delegates with a null item layout, so the gallery is started without a container.
        onClickGalleryItem(recyclerView, position, datas, indexMap, null);
    }


    /**
     * 点击text图片查看大图
     *
     * @param recyclerView 沟通互动列表
     * @param position     点击的位置
     */
    public static void onClickGalleryItem(final RecyclerView recyclerView,
                                          final int position,
                                          List<MultiPicBean> datas,
                                          final HashMap<Integer, Integer> indexMap,
                                          FrameLayout itemLayout) {
        if (recyclerView != null) {

            // The gallery needs an Activity; a null result or any exception while resolving it
            // ends the call without showing anything.
            Activity activity = null;
            try {
                activity = CommonUtil.contextWrapperToActivity(recyclerView.getContext());
                if (activity == null) return;
            } catch (Exception e) {
                return;
            }
            List<GalleryData> list = toImageList(activity, datas);
            // The gallery index is the number of displayable entries before the tapped position.
            // For example, with beans [image, other, video, image] and position 3, subList(0, 3)
            // converts to image and video, giving 2, so the fourth bean opens. Math.min caps the
            // sublist at the list size.
            final int galleryPosition = toImageList(activity,
                    datas.subList(0, Math.min(position, datas.size()))).size();
            Gallery gallery = Gallery.with(activity).data(
                    list
            ).loader(
                    Loader.with(activity).register(
                            SocialGalleryVideo.class, new EduMediaGalleryVideoViewBinder(activity)
                    )
            );
            if (itemLayout != null) {
                gallery.container(itemLayout);
            }
            // The gallery only opens while the list is visible; otherwise the tap does nothing.
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                gallery.tracker(recyclerView, new SimpleTracker() {

                    @Override
                    public View getViewAt(final int position) {
                        // Here position is a gallery index; when indexMap is given it translates
                        // that index back to the adapter position, because gallery entries skip
                        // beans that are neither image nor video.
                        int realIndex = position;
                        if (indexMap != null) {
                            realIndex = indexMap.get(position);
                        }
                        RecyclerView.ViewHolder rootView = recyclerView.findViewHolderForAdapterPosition(realIndex);
                        // A holder is null when the item is scrolled off screen; that, or a holder
                        // without an image view, gives the tracker no view to animate from.
                        if (rootView == null) {
                            return null;
                        }
                        if (rootView instanceof MultimediaAdapter.imageViewListener) {
                            return ((MultimediaAdapter.imageViewListener) rootView).getImageView();
                        }
                        return null;

                    }
                }).position(galleryPosition).start();
            }
        }
    }


    /**
     * Builds gallery entries in list order, preferring each bean's local path and falling back to
     * its remote path.
     */
    public static List<GalleryData> toImageList(Context context, List<MultiPicBean> multiPicBeans) {
        List<GalleryData> result = new ArrayList<>();
        GalleryImage image;
        for (MultiPicBean multiPicBean : multiPicBeans) {
            if ("3".equals(multiPicBean.getMineType())) {// 视频
                String path = multiPicBean.getLocalPath();
                if (StringUtil.isBlank(path)) {
                    path = multiPicBean.getRemotePath();
                }
                // A video entry is added even when both paths are blank.
                result.add(SocialGalleryVideo.newVideo("", "", path));
            } else if ("1".equals(multiPicBean.getMineType())) {// 图片
                String path = multiPicBean.getLocalPath();
                if (StringUtil.isBlank(path)) {
                    path = multiPicBean.getRemotePath();
                }
                Uri originalUri = null;
                if (!TextUtils.isEmpty(path)) {
                    // Strings starting with http (also https), file or content are parsed as Uris
                    // as they are. Anything else is treated as a file system path and turned into
                    // a content Uri through FileUtils.
                    if (path.toLowerCase().startsWith("http")
                            || path.toLowerCase().startsWith("file")
                            || path.toLowerCase().startsWith("content")) {
                        originalUri = Uri.parse(path);
                    } else {
                        File file = new File(path);
                        originalUri = FileUtils.getFileContentUri(context, file);
                    }
                }
                // Images with no usable Uri are dropped. The tapped index in onClickGalleryItem
                // comes from this same method, so it skips the same beans.
                if (originalUri == null) {
                    LogHandler.w(TAG, "toImageList, originalUri is null");
                    continue;
                }
                Uri thumbnailUri = null;
                // No thumbnail is supplied; the gallery gets only the original Uri.
                image = GalleryImage.newImage(thumbnailUri, originalUri);
                result.add(image);
            }
        }
        return result;
    }


    public static Uri getUriFromDrawableRes(Context context, int resId) {
        Resources resources = context.getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(resId) + "/"
                + resources.getResourceTypeName(resId) + "/"
                + resources.getResourceEntryName(resId);
        return Uri.parse(path);
    }
}
