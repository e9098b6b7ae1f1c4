package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.android.weiboui.bean.multipicture.MultiPicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Sizes of the picture editing views, and the saving of the edited pictures.
 */
public class Utils {

    /** Density-independent pixels in pixels of the screen. */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Saves what each cell of a picture template shows (its picture as moved, turned and scaled) as a JPEG in the
     * folder, and points the cell's picture at it; each map of the answer gives a picture's original path ("origin")
     * and the path shown ("show"). The cells are drawn at the call; the files are written on the io thread.
     */
    public static Observable<List<HashMap<String, String>>> saveImage(final List<? extends View> views,
            final List<MultiPicBean> beans, final String folder) {
        final List<Bitmap> bitmaps = new ArrayList<>();
        for (View view : views) {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                bitmaps.add(bitmap);
            } else {
                bitmaps.add(null);
            }
        }
        return Observable.fromCallable(new Callable<List<HashMap<String, String>>>() {
            @Override
            public List<HashMap<String, String>> call() throws Exception {
                List<HashMap<String, String>> result = new ArrayList<>();
                for (int i = 0; i < views.size() && i < beans.size(); i++) {
                    MultiPicBean bean = beans.get(i);
                    Bitmap bitmap = bitmaps.get(i);
                    File dir = new File(folder);
                    if (bitmap != null && (dir.isDirectory() || dir.mkdirs())) {
                        File file = new File(dir, "edited_" + i + "_" + System.currentTimeMillis() + ".jpg");
                        try (OutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                        bean.setShowPath(file.getAbsolutePath());
                        bean.setShowPathsize(file.length());
                    }
                    HashMap<String, String> paths = new HashMap<>();
                    paths.put("origin", bean.getOriginPath());
                    paths.put("show", bean.getShowPath());
                    result.add(paths);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
