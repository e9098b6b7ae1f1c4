package com.velsavan.android.monet.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.velsavan.android.monet.core.key.IKeyGenerator;
import com.velsavan.android.monet.core.target.NonTarget;
import com.velsavan.android.monet.core.transformation.Transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker that the app's manifest names: it downloads a url over HTTP into the app's cache (one file a url, named
 * by the key of the url), or reads a local file (file:// or a path), decodes it and shows it in the target view,
 * telling the request's listeners the progress and the result.
 */
public class UrlLoadWorker implements LoadWorker {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private IKeyGenerator keyGenerator = IKeyGenerator.DEFAULT;

    @Override
    public void doRequest(final LoadRequest request) {
        final Object target = request.getTarget();
        if (target instanceof ImageView) {
            ImageView view = (ImageView) target;
            view.setTag(request);
            Drawable placeHolder = request.getPlaceHolder();
            if (placeHolder != null) {
                view.setImageDrawable(placeHolder);
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(request);
                    final Bitmap bitmap = transform(request, decode(file, 0, 0));
                    if (bitmap == null) {
                        throw new LoadException("not an image: " + request.getUrl());
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target instanceof ImageView) {
                                if (((ImageView) target).getTag() != request) {
                                    return;
                                }
                                ((ImageView) target).setImageBitmap(bitmap);
                            }
                            request.handleSuccess(new LoadResult.Builder().bitmap(bitmap).file(file).build());
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (target instanceof ImageView && ((ImageView) target).getTag() == request
                                    && request.getError() != null) {
                                ((ImageView) target).setImageDrawable(request.getError());
                            }
                            request.handleError(e);
                        }
                    });
                }
            }
        });
    }

    @Override
    public File downloadFile(LoadRequest request) {
        try {
            return fetch(request);
        } catch (Exception e) {
            MonetLogger.w("download " + request.getUrl(), e);
            return null;
        }
    }

    @Override
    public Bitmap get(LoadRequest<NonTarget> loadRequest, int targetWidth, int targetHeight) throws Exception {
        return transform(loadRequest, decode(fetch(loadRequest), targetWidth, targetHeight));
    }

    @Override
    public List<File> findFiles(LoadContext loadContext, String url) {
        List<File> files = new ArrayList<>();
        File file = cacheFile(loadContext, url);
        if (file.exists()) {
            files.add(file);
        }
        return files;
    }

    /** The downloaded files, one a url, in the app's cache. */
    @Override
    public DiskCache getDiskCache() {
        return new DiskCache() {
            @Override
            public void clear(LoadContext context) {
                File[] files = cacheFile(context, "").getParentFile().listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    files[i].delete();
                }
            }

            @Override
            public boolean remove(LoadContext context, String url) {
                return cacheFile(context, url).delete();
            }

            @Override
            public boolean contains(LoadContext context, String url) {
                return cacheFile(context, url).exists();
            }

            @Override
            public String getPath(LoadContext context) {
                return cacheFile(context, "").getParent();
            }

            @Override
            public List<File> findFiles(LoadContext context, String url) {
                return UrlLoadWorker.this.findFiles(context, url);
            }

            @Override
            public File findSource(LoadContext context, String url) {
                File file = cacheFile(context, url);
                return file.exists() ? file : null;
            }
        };
    }

    /** Nothing is kept in memory but the views' bitmaps. */
    @Override
    public MemCache getMemCache() {
        return new MemCache() {
            @Override
            public void clear(LoadContext context) {
            }

            @Override
            public void remove(LoadContext context, String url) {
            }
        };
    }

    @Override
    public void setKeyGenerator(IKeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator == null ? IKeyGenerator.DEFAULT : keyGenerator;
    }

    @Override
    public IKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    @Override
    public void onTrimMemory(LoadContext loadContext) {
        // nothing is kept in memory but the views' bitmaps
    }

    @Override
    public void clear(View target) {
        target.setTag(null);
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(null);
        }
    }

    @Override
    public Class getTargetClass() {
        return ImageView.class;
    }

    private File cacheFile(LoadContext loadContext, String url) {
        File dir = new File(loadContext.getAppContext().getCacheDir(), "monet");
        return new File(dir, md5(keyGenerator.generate(url)));
    }

    /** The file of the request's url: a local one as it is, a remote one from the cache or downloaded into it. */
    private File fetch(LoadRequest request) throws IOException {
        String url = request.getUrl();
        if (url == null || url.isEmpty()) {
            throw new IOException("no url");
        }
        if (url.startsWith("file:")) {
            return new File(Uri.parse(url).getPath());
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        File file = cacheFile(request.getLoadContext(), url);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        if (url.startsWith("content://")) {
            // a picture that a content provider gives (one that the person picked)
            try (InputStream in = request.getLoadContext().getAppContext().getContentResolver().openInputStream(Uri.parse(url))) {
                if (in == null) {
                    throw new IOException("no content at " + url);
                }
                return keep(in, file, -1, request);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Object header : request.getHeaders().entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) header;
            connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return keep(in, file, connection.getContentLength(), request);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Copies the stream into the cache file, telling the request of the progress. */
    private static File keep(InputStream in, File file, long total, LoadRequest request) throws IOException {
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            long current = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                current += n;
                request.handleProgress(current, total);
            }
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot keep " + file);
        }
        return file;
    }

    private static Bitmap decode(File file, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            options.inSampleSize = Math.max(1, Math.min(bounds.outWidth / width, bounds.outHeight / height));
        }
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap transform(LoadRequest request, Bitmap bitmap) {
        Transformation[] transformations = request.getTransformations();
        if (bitmap == null || transformations == null) {
            return bitmap;
        }
        for (Transformation transformation : transformations) {
            bitmap = transformation.transform(bitmap);
        }
        return bitmap;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
