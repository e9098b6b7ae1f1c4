package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.IExLongClickItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The long-click menu of a gallery picture: the items that apply to the picture, in the order they were given.
 */
public class SDPLongClickPlugin {

    public static class Builder {
        private final List<IExLongClickItem> items = new ArrayList<>();

        public Builder item(IExLongClickItem item) {
            items.add(item);
            return this;
        }

        public SDPLongClickPlugin build() {
            return new SDPLongClickPlugin(items);
        }
    }

    private final List<IExLongClickItem> items;

    private SDPLongClickPlugin(List<IExLongClickItem> items) {
        this.items = new ArrayList<>(items);
    }

    /** The picture's file: its own for a local picture, else where the cache would keep it. */
    static File fileOf(Context context, Uri uri) {
        if (uri == null) {
            return new File(context.getCacheDir(), "gallery-none");
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        return new File(new File(context.getCacheDir(), "gallery"), Integer.toHexString(uri.toString().hashCode()));
    }

    public void show(ImageView page, final GalleryData data) {
        final Context context = page.getContext();
        Uri uri = data.getOriginalUri() != null ? data.getOriginalUri() : data.getPreviewUri();
        final String url = uri == null ? "" : uri.toString();
        final File file = fileOf(context, uri);
        Drawable drawable = page.getDrawable();
        final Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        final List<IExLongClickItem> available = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (IExLongClickItem item : items) {
            if (Boolean.TRUE.equals(item.isAvailable(context, url, file, bitmap).toBlocking().firstOrDefault(false))) {
                available.add(item);
                labels.add(item.getLable(context));
            }
        }
        if (available.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        available.get(which).onClick(context, url, file, bitmap, data);
                    }
                })
                .show();
    }
}
