/*
 * Shows content-service images in ImageViews through Monet, uploads local files, and saves a
 * remote image into the device gallery. The display methods resolve a dentry id to a URL through
 * CSHelper for the activity component and fall back to a local drawable when the id or URL is
 * empty. saveImage runs a chain: it looks up the file name on the IO scheduler, then on the main
 * thread downloads into the component's image directory, and on success hands the file to
 * insertPicToSys, which registers it with MediaStore once storage permission is granted. The
 * upload helpers wrap the given token for authorization and return the CS task id.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.wrapper.Monet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * An empty id returns "" without calling CSHelper; otherwise the URL is requested with a null
     * size argument.
     */
    public static String getImageUrl(String dentryId) {
        if (StringUtil.isEmpty(dentryId)) {
            return "";
        }
        String imageUrl = CSHelper.getUrlByDentryId("com.nd.social.activitypro", dentryId, null);
        return imageUrl;
    }

    public static String getImageUrl(String dentryId, CSHelper.CS_IMAGE_SIZE imagesize) {
        if (StringUtil.isEmpty(dentryId)) {
            return "";
        }
        return CSHelper.getUrlByDentryId("com.nd.social.activitypro", dentryId, imagesize);
    }

    /**
     * The default poster drawable is shown for an empty id or URL and while loading; the
     * poster-fail drawable is shown if loading fails.
     */
    public static void displayImageByDentryId(String dentryId, ImageView target, CSHelper.CS_IMAGE_SIZE imageSize) {
        int errorRes = R.drawable.act_icon_post_default;
        int placeHolderRes = R.drawable.act_icon_poster_fail;

        if (TextUtils.isEmpty(dentryId)) {
            target.setImageResource(errorRes);
            return;
        }
        String url = getImageUrl(dentryId, imageSize);
        if(TextUtils.isEmpty(url)) {
            target.setImageResource(errorRes);
        } else {
            Monet.with(target.getContext())
                    .load(url)
                    .placeHolder(errorRes)
                    .error(placeHolderRes)
                    .checkModify()
                    .into(target);
        }
    }

    /**
     * Uses the same drawables as displayImageByDentryId, but the url is loaded exactly as given.
     */
    public static void displayImageByUrl(String url, ImageView target, CSHelper.CS_IMAGE_SIZE imageSize) {
        int errorRes = R.drawable.act_icon_post_default;
        int placeHolderRes = R.drawable.act_icon_poster_fail;

        if (TextUtils.isEmpty(url)) {
            target.setImageResource(errorRes);
            return;
        }
        {
            Monet.with(target.getContext())
                    .load(url)
                    .placeHolder(errorRes)
                    .error(placeHolderRes)
                    .checkModify()
                    .into(target);
        }
    }

    @Deprecated
    public static void displayImageByDentryId(String dentryId, ImageView target, int placeHolderRes, int errorRes, int defaultRes) {
        if(TextUtils.isEmpty(dentryId)) {
            target.setImageResource(defaultRes);
            return;
        }
        String url = getImageUrl(dentryId);
        if(TextUtils.isEmpty(url)) {
            target.setImageResource(defaultRes);
        } else {
            Monet.with(target.getContext())
                    .load(url)
                    .placeHolder(placeHolderRes)
                    .error(errorRes)
                    .checkModify()
                    .into(target);
        }
    }

    public static void displayIconByDentryId(String dentryId, ImageView target) {
        // An empty id needs no separate check here, because getImageUrl returns "" for it and the
        // normal placeholder is then shown.
        String url = getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_80);
        if(TextUtils.isEmpty(url)) {
            target.setImageResource(R.drawable.general_picture_place_normal);
        } else {
            Monet.with(target.getContext())
                    .load(url)
                    .placeHolder(R.drawable.general_picture_place_normal)
                    .error(R.drawable.general_picture_place_error)
                    .checkModify()
                    .into(target);
        }
    }

    /**
     * Loads a local path as given, with no placeholder or error drawable; an empty path shows the
     * normal placeholder.
     */
    public static void displayImageByPath(String path, ImageView target) {
        if(StringUtil.isEmpty(path)){
            target.setImageResource(R.drawable.general_picture_place_normal);
        } else {
            Monet.with(target.getContext())
                    .load(path)
                    .into(target);
        }
    }

    /**
     * Loads the avatar by user id, cropped to a circle, with the skinned default drawable as
     * placeholder.
     */
    public static void displayAvatar(ImageView target, long uid) {
        NDAvatarLoader.with(target.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(target);
    }

    public static String getUploadCSTaskId(String token, String imgPath, IUploadProcessListener listener) {
        // Returns the task id from CSHelper; progress and the upload result arrive through
        // listener.
        return CSHelper.uploadFileByToken(imgPath, listener, CSHelperGetTokenAuth.getInstance(() -> token), CSHelperGetProperty.getInstance());
    }

    public static String getUploadCSTaskId(String token, String imgPath,String fileName, IUploadProcessListener listener) {
        // Same as the overload above, but with an explicit file name for the upload.
        return CSHelper.uploadFileByToken(imgPath, fileName,  listener, CSHelperGetTokenAuth.getInstance(() -> token), CSHelperGetProperty.getInstance());
    }

    /** 获取下载目录路径 */
    private static String getDownloadImageDir() {

        // Built like DownloadWrapper.getDownloadDir, but uses an "image" subdirectory and returns
        // the absolute path.
        String rootPath = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro");
        if(StringUtil.isEmpty(rootPath)){
            Log.e(TAG, "Get root path fail,component id is com.nd.social.activitypro");
        }else{
            Log.d(TAG, "Root path is " + rootPath);
        }
        File fileDir = new File(rootPath + "/image");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }

    /** 保存图片到本地相册 */
    public static void saveImage(Activity activity, String token, String dentryId) {
        // The start toast is shown before the host check, so an empty service host returns after
        // the toast with nothing downloaded.
        ToastUtil.show(activity, R.string.act_atlas_start_save_image);
        // 创建图片保存文件
        String downloadPath = getDownloadImageDir();

        // The CS host is read from component config; the dentry lookup below needs it.
        String csHost = ComponentConfigUtils.getServiceHost("cs_service_name", "");
        if(StringUtil.isEmpty(csHost)){
            return;
        }
        Observable.create(emitter -> {
            // 获取图片名称
            String imageName = "";
            // getById is a network call made on the IO scheduler; anything thrown here ends up in
            // the error consumer below.
            Dentry dentry = CSClient.getById(csHost, dentryId, null, null);
            if (dentry != null && !StringUtil.isEmpty(dentry.getName())) {
                // Only the last segment of the dentry name is used, e.g. "pics/cat" with extension
                // ".png" becomes <image dir>/cat.png.
                imageName = downloadPath + File.separator + new File(dentry.getName()).getName();
                // 图片名称可能不带后缀，补上文件扩展名
                if (dentry.getINode() != null && !imageName.endsWith(dentry.getINode().getExt())) {
                    imageName += dentry.getINode().getExt();
                }
            }
            // If FileUtil still does not treat the name as an image, ".jpg" is appended, e.g.
            // "<image dir>/notes" becomes "<image dir>/notes.jpg".
            if (!StringUtil.isEmpty(imageName) && !FileUtil.fileIsImage(imageName)) {
                imageName += ".jpg";
            }
            // An empty name, from a missing or nameless dentry, is still emitted, and the
            // subscriber then drops it with no message.
            emitter.onNext(imageName);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageName -> {
                    // The cast is needed because Observable.create is used here without a type
                    // argument, so items arrive as Object.
                    if(StringUtil.isEmpty((String) imageName)){
                        return;
                    }
                    // 下载图片文件
                    CSHelper.downloadFileById(dentryId // dentryId
                            , (String)imageName // 图片绝对路径
                            , null
                            , new IDownLoadProcessListener() {
                                @Override
                                public void onNotifyProgress(String id, long bytesWritten, long totalSize, float speed) {
                                }

                                @Override
                                public void onNotifySuccess(String id, File file) {
                                    // The activity is captured by the callback, so it is
                                    // null-checked before showing the toast, which includes the
                                    // saved file's path.
                                    if(activity != null ){
                                        // 提示用户图片保存完成
                                        ToastUtil.show(activity, activity.getString(R.string.act_exhibits_download_finish, file.getAbsolutePath()));

                                        // 更新相册
                                        insertPicToSys(file, activity);
                                    }

                                }

                                @Override
                                public void onNotifyFail(String id, Exception e) {
                                    if(activity != null ){
                                        // 提示用户图片保存失败
                                        ToastUtil.show(activity, R.string.act_exhibits_download_fail);
                                    }
                                }
                            } // notification
                            , CSHelperGetTokenAuth.getInstance(() -> token) // authParams
                            , CSHelperGetProperty.getInstance() // codeMap
                    );
                }, error -> {
                    // Reached when the name lookup fails, and reports the same failure toast as a
                    // failed download.
                    Log.e(TAG, error.getMessage(), error);
                    if(activity != null ){
                        // 提示用户图片保存失败
                        ToastUtil.show(activity, R.string.act_exhibits_download_fail);
                    }
                });
    }

    /** 添加图片到系统媒体库中 */
    public static void insertPicToSys(File imagefile, Activity activity) {
        // Does nothing for a null activity or file, a missing file, or a file FileUtil does not
        // treat as an image.
        if (activity == null || imagefile == null || !imagefile.exists() || !FileUtil.fileIsImage(imagefile.getAbsolutePath())) {
            return;
        }
        // When permission is granted, the file is inserted into the gallery; when it is refused, a
        // permission-rejected toast is shown.
        PermissionExternalUseUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
            try {
                //插入系统媒体库
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagefile.getAbsolutePath(), imagefile.getName(), null);
                //通知图库更新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast carries a provider URI for the file from NdFileProvider;
                // exceptions from the insert or the broadcast are only printed.
                Uri contentUri = NdFileProvider.getProviderUriForFile(activity, imagefile);
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, (list, permissionState) -> ToastUtil.show(activity, R.string.act_common_permission_rejected));
    }


    /**
     * Compares the byte count that available() reports for a newly opened local file, normally its
     * full size, against threshold, using a strict less-than: a 1048576-byte file with threshold
     * 1048576 returns false. A missing file or an IO error also returns false.
     */
    public static boolean isUploadImageSizeValid(String srcImgPath, int threshold) {
        File file = new File(srcImgPath);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                return fis.available() < threshold;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
