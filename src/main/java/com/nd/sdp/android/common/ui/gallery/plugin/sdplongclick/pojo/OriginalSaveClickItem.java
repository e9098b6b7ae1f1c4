/*
 * Saves the full-size version of a gallery image to public storage from the long-click menu. For a
 * GalleryImage with a network URL, it asks for write-storage permission and strips the size and
 * ext query parameters from the URL. It then downloads the result into an app-private temp folder,
 * copies it to public storage through ExStoreHelper and reports the final path in a toast. Any
 * other data falls back to the inherited save of the cached file. The temp folder is emptied
 * before each download, and a class-wide lock keeps concurrent saves from clearing each other's
 * files.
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
import com.nd.android.file.BaseProviderHelper;
import com.nd.android.file.ExStoreHelper;
import com.nd.android.file.MediaItem;
import com.nd.sdp.android.common.permission.outinterface.OnPermissionSuccessCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.R;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:原图保存图片
 */
public class OriginalSaveClickItem extends SaveClickItem {
    @Override
    public void onClick(final Context context, final String imageUrl, final File inCache, final Bitmap bitmap) {
        // The base overload forwards with null gallery data, which dispatches to the five-argument
        // override below and from there to the inherited save.
        super.onClick(context, imageUrl, inCache, bitmap);

    }

    @Override
    public void onClick(final Context context, final String imageUrl, final File inCache, final Bitmap bitmap, final GalleryData galleryImage) {
        // Only GalleryImage data takes the original-image path; null or any other GalleryData goes
        // to the inherited save of the cached file.
        if(galleryImage!=null&&(galleryImage instanceof GalleryImage)){
            final File finalInCache = new File("");
            // URLUtil.isNetworkUrl accepts only http and https, so any other scheme gives the
            // failure toast without asking for permission.
            if(!URLUtil.isNetworkUrl(imageUrl)){
                Toast.makeText(context, R.string.common_ui_gallery_plugin_save_failed, Toast.LENGTH_SHORT).show();
            }else{
                // The permission request needs the Activity, so the cast throws if context is not
                // one; the save itself and its toasts use the application context.
                final Context appCtx = context.getApplicationContext();
                PermissionExternalUseUtils.requestPermission((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        // strip the size and ext parameters to get the original image
                        String originalImageUrl = imageUrl.replaceAll("&?size=[^&]*", "").replaceAll("&?ext=[^&]*", "");
                        // For example ?id=7&size=200&ext=jpg loses &size=200 and then &ext=jpg,
                        // leaving ?id=7 to be downloaded.
                        doSave(appCtx,originalImageUrl,finalInCache, galleryImage);
                    }
                });
            }
        }else {
            super.onClick(context, imageUrl, inCache, bitmap, galleryImage);
        }
    }

    @Override
    protected void doSave(final Context appCtx, final String imageUrl, final File inCache, final GalleryData galleryImage) {
        rx.Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    Uri uri = Uri.parse(imageUrl);
                    if (uri==null) {
                        throw new Throwable("file not exists");
                    }

                    // Type and suffix are taken from the URL before download, and the file is
                    // named by the current milliseconds plus that suffix, such as 123456789.jpg.
                    String mineType = getMineType(appCtx, uri);
                    String fileSuffix = getFileSuffix(appCtx, uri);
                    String fileName = String.valueOf(System.currentTimeMillis()) + "."
                            + fileSuffix;


                    Uri newUri;
                    // One save at a time uses the shared temp folder.
                    synchronized (OriginalSaveClickItem.class) {
                    //先下载到内存卡，下载前先清空
                    File cacheBaseDir = new File(BaseProviderHelper.getAppStoreFile(appCtx,"gallery"),"temp");
                    // If the folder can't be created, the isDirectory test skips clearing, and
                    // opening the output file in download throws, which ends in the failure toast.
                    if (!cacheBaseDir.exists()) {
                        cacheBaseDir.mkdirs();
                    }
                    if(cacheBaseDir.isDirectory()){
                        //清空内存文件夹
                        clear(cacheBaseDir.getAbsolutePath());
                    }
                    //下载
                    File file = download(imageUrl, cacheBaseDir, fileName);
                    // The downloaded temp file, not the URL, becomes the source for the public
                    // copy.
                    uri = Uri.fromFile(file);

                    // The copy happens inside the lock, so another save can't clear the temp file
                    // before it has been copied out.
                    newUri = ExStoreHelper.copy2Public(appCtx, uri, mineType, fileName);
                    }

                    // The MediaStore DATA column gives a file path for the new entry; if the query
                    // finds nothing, the URI's own path is shown instead.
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
                // Parse, download, non-200 responses and copy failures all arrive here on the main
                // thread and show the failure toast.
                Toast.makeText(appCtx, R.string.common_ui_gallery_plugin_save_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {

                String savePicPath = appCtx.getResources().getString(R
                        .string.common_ui_gallery_plugin_save_completed);
                if (!TextUtils.isEmpty(s)) {
                    // When a path was found, it is appended after the completed text, separated by
                    // a space.
                    savePicPath += " " + s;
                }
                Toast.makeText(appCtx, savePicPath, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 清除文件夹中的文件
     */
    public void clear(String path) {
        // Only plain files directly inside the folder are deleted; subfolders and their contents
        // stay.
        File f = new File(path);
        if (!f.exists()) {
            return;
        }
        File[] files = f.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 下载文件
     */
    private File download(String strurl, File cacheDir, String name) throws Throwable {
        // The target file is named before connecting. It is returned only after a 200 response
        // has been written to it.
        File out = new File(cacheDir, name);
        // Both timeouts are 60 seconds, and the connection is passed through UrlConnectionDelegate
        // before it is configured.
        URL url = new URL(strurl);
        HttpURLConnection conn = (HttpURLConnection) UrlConnectionDelegate.openConnection(url.openConnection());
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.connect();
            // Any status other than 200 aborts before the output stream is opened, so nothing is
            // written for that response.
            if (conn.getResponseCode() != 200) {
                throw new Throwable("download failed, response code " + conn.getResponseCode());
            }
            InputStream in = new BufferedInputStream(conn.getInputStream());
            try {
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    // The nested finally blocks close the file, then the input stream, then
                    // disconnect, even when a step fails.
                    while ((length = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        return out;
    }
}
