/*
 * Opens an activity production's exhibits according to the attachment type. Videos go to
 * VideoPlayerActivity, and pictures go to a full-screen gallery with subject, brief, page counter,
 * save and back controls. Files and VR items are looked up in the content service on an IO thread.
 * On the main thread, a missing local copy is downloaded; an existing one is opened, or for VR its
 * path is shown in a toast. A second gallery entry point accepts local paths or content ids and
 * opens on a chosen item. Exhibit ids become sized image URLs through ImageUtil.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.VideoPlayerActivity;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductionHelper {

    private static final String TAG = ProductionHelper.class.getSimpleName();

    public static void startView(Context context,String bizType, Production production, List<String> exhibits, String subject, String brief) {
        // Does nothing without a production, without exhibits, or when context is not an Activity,
        // because the gallery and file branches cast it to Activity.
        if (production == null || exhibits == null || exhibits.isEmpty()) {
            return;
        }
        if(!(context instanceof Activity)){
        	return;
        }

        String attachmentType = production.getAttachmentType();
        // Video, file and VR use only the first exhibit, while picture shows all of them. Any
        // other attachment type, including null, does nothing.
        if ("video".equals(attachmentType)) {
            startPlayVideoDentry(context, exhibits.get(0));
        } else if ("picture".equals(attachmentType)) {
            startImageGallery((Activity)context, bizType, exhibits, subject, brief);
        } else if ("file".equals(attachmentType)) {
            startViewFile((Activity)context, bizType, exhibits.get(0), false);
        } else if ("vr".equals(attachmentType)) {
            startViewFile((Activity)context, bizType, exhibits.get(0), true);
        }
    }

    public static void startPlayVideoPath(Context context, String path) {
        if(StringUtil.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if(!file.exists()){
            return;
        }
        VideoPlayerActivity.start(context, "file://"+file.getAbsolutePath());
    }

    public static void startPlayVideoDentry(Context context, String dentry) {
        if(StringUtil.isEmpty(dentry)) {
            return;
        }
        // The dentry id becomes the player URL through ImageUtil.getImageUrl, called without a
        // size.
        VideoPlayerActivity.start(context, ImageUtil.getImageUrl(dentry));
    }

    /**
     * startView passes its bizType in as token, and token is used only for the download's auth
     * provider. Returns at once when no cs_service_name is configured.
     */
    public static void startViewFile(Activity ctx,String token, String exhibit, boolean isVr) {
        String csServiceName = ComponentConfigUtils.getServiceHost("cs_service_name","");
        if(StringUtil.isEmpty(csServiceName)){
            return ;
        }
        Observable.create(emitter -> {
            // Runs on the IO scheduler set below. An empty path is emitted when no named dentry is
            // found.
            Dentry temp = CSClient.getById(csServiceName, exhibit, null, null);
            String path = "";
            if(temp != null && !StringUtil.isEmpty(temp.getName())){
                //找到有效文件
                String dir = DownloadWrapper.INSTANCE.getDownLoadDirPath();
                if(!StringUtil.isEmpty(dir)){
                    path = dir + File.separator + temp.getName();
                }
                // Appends the stored extension exactly as given when the path does not already end
                // with it, so a name that already carries the extension is left unchanged.
                if(!StringUtil.isEmpty(path) && temp.getINode() != null && !path.endsWith(temp.getINode().getExt())){
                    path = path+temp.getINode().getExt();
                }
                // The file name comes from the server, so a name with ../ segments could point
                // outside the download directory. Such paths are cleared, and nothing is then
                // downloaded or opened.
                if(!StringUtil.isEmpty(dir) && !isInsideDir(dir, path)){
                    path = "";
                }
            }
            // Emits a single path per call, possibly empty.
            emitter.onNext(path);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj-> {
                            String path = (String)obj;
                            // Empty means no valid dentry, no download directory or a path outside
                            // that directory, and nothing is shown.
                            if(StringUtil.isEmpty(path)){
                                return;
                            }
                            File dest = new File(path);
                            // A missing local copy starts a download to exactly this path and
                            // returns. The file is opened only by a later call, once it exists.
                            if(!dest.exists()){
                                ToastUtil.show(ctx, R.string.act_exhibits_downloading);
                                CSHelper.downloadFileById(exhibit, path, null, new IDownLoadProcessListener() {
                                    @Override
                                    public void onNotifyProgress(String id, long total, long current, float percent) {

                                    }

                                    @Override
                                    public void onNotifySuccess(String id, File obj) {
                                        if(ctx!=null) {
                                            ToastUtil.show(ctx, ctx.getString(R.string.act_exhibits_download_finish ,obj.getAbsolutePath()));
                                        }
                                        // After a download succeeds, the file is passed to
                                        // ImageUtil.insertPicToSys with the activity, whatever the
                                        // file's type.
                                        ImageUtil.insertPicToSys(obj,ctx);
                                    }

                                    @Override
                                    public void onNotifyFail(String id, Exception e) {
                                        if(ctx!= null) {
                                            ToastUtil.show(ctx, R.string.act_exhibits_download_fail);
                                        }
                                    }
                                }, CSHelperGetTokenAuth.getInstance(() -> token),CSHelperGetProperty.getInstance());
                                return;
                            }
                            showFile(ctx, dest, isVr);
                        },
                        throwable->{
                            // Errors from the lookup, including an exception thrown by getById,
                            // are only logged.
                            Log.e(TAG,throwable.getMessage(),throwable);
                        });
    }

    /**
     * Compares canonical forms, so ../ segments and symbolic links are resolved first. The
     * trailing separator keeps /data/dl2/x from counting as inside /data/dl. An IOException counts
     * as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * VR files are not opened; only their absolute path is shown in a toast.
     */
    private static void showFile(Context activity, File file, boolean isVr) {
        if (isVr) {
            ToastUtil.show(activity, file.getAbsolutePath());
        } else {
            FileUtil.startViewFile(activity, file);
        }
    }

    private static void startImageGallery(Activity activity,String bizType, List<String> exhibits, String subject, String brief) {

        // gallery data
        List<GalleryData> images = createGalleryImages(exhibits);
        // The overlay holds the subject, brief, index counter, save and back controls; a single
        // tap on an image toggles its visibility.
        View extView = LayoutInflater.from(activity).inflate(R.layout.act_layout_exhibits_page_ext_view, null);
        GalleryPager galleryPager = Gallery.with(activity).data(images).immersive(false).loader(
                Loader.with(activity)
                        .gesture(GestureListenerOptions.singleTap((galleryView, data, position) -> {
                            showDetail(extView);
                        }))).start();
        // The overlay must be attached before the findViewById calls below, because its controls
        // are looked up through the pager.
        galleryPager.addExtView(extView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        galleryPager.findViewById(R.id.tv_image_page_save).setOnClickListener((v) -> {
            saveImage(galleryPager,bizType, exhibits);
        });
        galleryPager.findViewById(R.id.iv_image_page_back).setOnClickListener((v) -> {
            exitImageGallery(galleryPager);

        });

        TextView tvSubject = (TextView) galleryPager.findViewById(R.id.tv_subject);
        TextView tvBrief = (TextView) galleryPager.findViewById(R.id.tv_brief);
        tvSubject.setText(subject);
        tvBrief.setText(brief);

        TextView tvIndex = (TextView) galleryPager.findViewById(R.id.tv_index_count);
        // The counter is one-based, e.g. the first of five pages shows 1 and 5 through
        // act_atlas_image_index_count.
        setIndex(tvIndex, galleryPager.getCurrentItem() + 1, images.size());

        galleryPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // exhibits.size() equals images.size(), because createGalleryImages builds one
                // entry for each exhibit.
                setIndex(tvIndex, galleryPager.getCurrentItem() + 1, exhibits.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A path that exists on disk is shown from the file for both thumbnail and full image. Any
     * other path is treated as a content id and gets the 160 and 960 sized URLs. The gallery opens
     * at the entry equal to current, or at the first entry when none matches; a tap exits.
     */
    public static void startImageGallery(Activity activity, List<String> imagePaths, String current) {
        int index = 0;
        List<GalleryData> images = new ArrayList<>(imagePaths.size());
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            // When current occurs more than once, the last match sets the start index.
            if (path.equals(current)) {
                index = i;
            }
            images.add(new File(path).exists() ? GalleryImage.newImage(getImageFromPath(path), getImageFromPath(path))
                    : GalleryImage.newImage(getImageThumbUrl(path), getImageUrl(path)));
        }

        Gallery.with(activity).data(images).immersive(false).loader(Loader.with(activity)).tapExit().position(index).start();

    }

    private static List<GalleryData> createGalleryImages(List<String> exhibits) {
        List<GalleryData> gallery = new ArrayList<>(exhibits.size());
        for (String exhibit : exhibits) {
            gallery.add(GalleryImage.newImage(getImageThumbUrl(exhibit), getImageUrl(exhibit)));
        }
        return gallery;
    }

    /**
     * The full view uses the 960 size and the thumbnail uses 160, so the gallery can show a small
     * image while the large one loads.
     */
    private static Uri getImageUrl(String exhibit) {
        return Uri.parse(ImageUtil.getImageUrl(exhibit, CSHelper.CS_IMAGE_SIZE.SIZE_960));
    }

    private static Uri getImageThumbUrl(String exhibit) {
        return Uri.parse(ImageUtil.getImageUrl(exhibit, CSHelper.CS_IMAGE_SIZE.SIZE_160));
    }

    private static Uri getImageFromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    private static void showDetail(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void saveImage(GalleryPager gallery,String bizType, List<String> exhibits) {
        if (gallery == null || exhibits == null) {
            return;
        }
        // The size check skips pager positions that have no matching exhibit; saving happens only
        // when the pager's context is an Activity.
        int index = gallery.getCurrentItem();
        if (index >= exhibits.size()) {
            return;
        }
        Context context = gallery.getContext();
        if(context instanceof Activity) {
            ImageUtil.saveImage((Activity) context, bizType, exhibits.get(index));
        }

    }

    private static void setIndex(TextView index, int current, int total) {

        // Skips the update when the counter view or its context is missing.
        if (index != null && index.getContext() != null) {
            index.setText(index.getContext().getResources().getString(R.string.act_atlas_image_index_count, current, total));
        }
    }

    private static void exitImageGallery(GalleryPager pager) {
        if (pager == null) {
            return;
        }
        pager.exit();
    }

}
