/*
 * Long-click menu item that copies the image already shown in the gallery into public storage and
 * reports where it landed. isAvailable tells the menu whether a local source exists, either the
 * cached file or an existing URI. onClick asks for write-storage permission, and doSave then does
 * the copy off the main thread. The source is the cached file when present, otherwise a
 * non-network URI. The target name comes from the optional IGenFileName, or else the current
 * milliseconds, with a suffix chosen from the file's type; subclasses override doSave and reuse
 * the type and suffix helpers.
 */
package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nd.android.file.AndroidMediaStoreHelper;
import com.nd.android.file.ExStoreHelper;
import com.nd.android.file.IMFileUtils;
import com.nd.android.file.MediaItem;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveClickItem implements IExLongClickItem {
    /**
     * Null when the no-argument constructor is used, in which case every save is named by
     * timestamp.
     */
    protected IGenFileName iGenFileName;

    public SaveClickItem(IGenFileName iGenFileName) {
        this.iGenFileName = iGenFileName;
    }

    public SaveClickItem() {

    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.common_ui_gallery_plugin_save);
    }

    @Override
    public Observable<Boolean> isAvailable(final Context context, final String url, final File file, Bitmap
            bitmap) {
        return rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The cached file wins; otherwise the single emitted value is whether IMFileUtils
                // finds the URL as an existing URI. file must be non-null, since exists is called
                // on it directly.
                if (file.exists()) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(IMFileUtils.uriExists(context, url));
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onClick(final Context context, final String imageUrl, final File inCache, final Bitmap bitmap, final
    GalleryData galleryImage) {
        // A network image with no cached copy fails at once; a missing cache with a local URI
        // still goes on to the permission request.
        if (!inCache.exists() && URLUtil.isNetworkUrl(imageUrl)) {
            Toast.makeText(context, R.string.common_ui_gallery_plugin_save_failed, Toast.LENGTH_SHORT).show();
        } else {
            final Context appCtx = context.getApplicationContext();

            PermissionExternalUseUtils.requestPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new OnPermissionSuccessCallBack() {
                @Override
                public void onSuccess() {
                    Logger.i("SaveClickItem", "权限申请成功，保存图片");
                    doSave(appCtx, imageUrl, inCache, galleryImage);
                }
            });

        }
    }

    @Override
    public void onClick(final Context context, final String imageUrl, final File inCache, final Bitmap bitmap) {
        // Forwards null gallery data, so a subclass's five-argument override runs, and a name
        // generator receives null.
        onClick(context, imageUrl, inCache, bitmap, null);
    }

    protected String getFileSuffix(Context context, Uri uri) {
        String path = uri.toString();
        // GIF is tested before the general picture test so animated images keep gif; every other
        // picture is saved as jpg, and a non-picture keeps the extension of its own file name.
        if (IMFileUtils.isGifFile(context, path)) {
            return "gif";
        }
        if (IMFileUtils.isPicture(context, path)) {
            return "jpg";
        }
        return IMFileUtils.getExtensionName(IMFileUtils.getFileName(context, uri));
    }

    protected String getMineType(Context context, Uri uri) {
        String mineType = "*/*";
        if (IMFileUtils.isPicture(context, uri.toString())) {
            mineType = "image/*";
        } else if (IMFileUtils.getMediaInfoByUri(context, uri.toString()).length > 0) {
            mineType = "video/*";
        }
        return mineType;
    }

    protected void doSave(final Context appCtx, final String imageUrl, final File inCache, final GalleryData galleryImage) {
        rx.Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    Uri uri = null;
                    // Sources are tried in order: the cached file, then a local URI that exists; a
                    // network URL without a cached copy leaves uri null and ends in the failure
                    // toast.
                    if (inCache.exists()) {
                        uri = Uri.fromFile(inCache);
                    } else if (!URLUtil.isNetworkUrl(imageUrl) && IMFileUtils.uriExists(appCtx, imageUrl)) {
                        uri = Uri.parse(imageUrl);
                    }
                    if (uri==null) {
                        throw new Throwable("file not exists");
                    }

                    String mineType = getMineType(appCtx, uri);
                    String fileSuffix = getFileSuffix(appCtx, uri);

                    String genFileName = null;
                    String fileName = null;
                    // A generator that returns null or empty falls through to the timestamp name;
                    // a generated name photo for a picture gives photo.jpg.
                    if (iGenFileName != null) {
                        genFileName = iGenFileName.genFileName(galleryImage);
                        if (!TextUtils.isEmpty(genFileName)) {
                            fileName = genFileName + "." + fileSuffix;
                        }
                    }

                    if (TextUtils.isEmpty(genFileName)) {
                        fileName = String.valueOf(System.currentTimeMillis()) + "." + fileSuffix;
                    }
                    // copy2Public receives the MIME type from getMineType and returns the URI of
                    // the public copy, which is then looked up in MediaStore to get a display
                    // path.
                    Uri newUri = ExStoreHelper.copy2Public(appCtx, uri, mineType, fileName);

                    MediaItem mediaItem = AndroidMediaStoreHelper.queryDetail(appCtx, newUri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null);
                    String path = "";
                    if (mediaItem != null) {
                        path = mediaItem.getData();
                    } else {
                        path = newUri.getPath();
                    }
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(appCtx, R.string.common_ui_gallery_plugin_save_failed, Toast.LENGTH_SHORT).show();
                // The log line reads inCache's path, so inCache must be non-null here as well.
                Logger.e(SaveClickItem.class, "onError url=" + imageUrl + ",file=" + inCache.getAbsolutePath() +
                        ",error=" + e.getMessage());
            }

            @Override
            public void onNext(String s) {

                String savePicPath = appCtx.getResources().getString(R
                        .string.common_ui_gallery_plugin_save_completed);
                // An empty path leaves only the completed text in the toast.
                if (!TextUtils.isEmpty(s)) {
                    savePicPath += " " + s;

                }
                Toast.makeText(appCtx, savePicPath, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The returned value is used as a base name only; doSave appends a dot and the suffix, and
     * treats null or empty as no name.
     */
    public interface IGenFileName {

        String genFileName(final GalleryData galleryImage);
    }
}
