package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.R;

import java.io.File;

import rx.Observable;

/**
 * Long-click item "scan QR code": offered when the picture holds a QR code; opens its address, or shows its text.
 */
public class QRDetectClickItem implements IExLongClickItem {

    /** The text of the QR code in the bitmap, or null. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.common_ui_gallery_plugin_qr_detect);
    }

    @Override
    public Observable<Boolean> isAvailable(Context context, String url, File file, Bitmap bitmap) {
        return Observable.just(decode(bitmap) != null);
    }

    @Override
    public void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap) {
        String text = decode(bitmap);
        if (text == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(text)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(Context context, String imageUrl, File inCache, Bitmap bitmap, GalleryData galleryImage) {
        onClick(context, imageUrl, inCache, bitmap);
    }
}
