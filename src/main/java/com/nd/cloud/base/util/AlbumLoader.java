/*
 * Reads the device's external image store through the MediaStore content provider and builds album
 * and image lists for a local picker. getAlbums runs one grouped query that yields one row per
 * bucket, and getImageInAlbum lists the images of one bucket or of all buckets. Both then pass
 * their entries, keyed by image id, to loadThumbnailsPath, which fills in the paths of mini
 * thumbnails whose files exist. AlbumEntry carries a bucket's cover image and count, and
 * ImageEntry reuses those fields for a single image. One instance is shared through getInstance.
 */
package com.nd.cloud.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册数据加载器
 */
public class AlbumLoader {

    private static final String TAG = AlbumLoader.class.getSimpleName();

    // Bucket 为同一目录的媒体数据集合
    private static final String BUCKET_GROUP_BY_IN_ONE_TABLE = "1) GROUP BY (1";

    /**
     * Used with the selection above, which the provider wraps in parentheses to give WHERE (1)
     * GROUP BY (1), so every row matches and rows are grouped by the first column, the bucket id.
     * In SQLite a lone MAX() makes the bare _ID and DATA columns come from the group's row with
     * the latest DATE_TAKEN, so that image becomes the cover.
     */
    private static final String[] PROJECTION_BUCKET = {
            Images.ImageColumns.BUCKET_ID,
            Images.ImageColumns.BUCKET_DISPLAY_NAME,
            "COUNT(" + Images.Media._ID + ")",
            Images.ImageColumns._ID,
            Images.ImageColumns.DATA,
            "MAX(" + Images.ImageColumns.DATE_TAKEN + ")"};

    private static final String[] PROJECTION_IMAGES_IN_BUCKET = {
            Images.ImageColumns.BUCKET_DISPLAY_NAME,
            Images.ImageColumns._ID,
            Images.ImageColumns.DATA,
            Images.ImageColumns.DISPLAY_NAME};

    private static final String[] PROJECTION_IN_THUMBNAIL = {
            Thumbnails.IMAGE_ID,
            Thumbnails.DATA};

    /**
     * Positions of the columns in PROJECTION_BUCKET; reordering that array requires changing
     * these.
     */
    private static final int INDEX_BUCKET_ID = 0;
    private static final int INDEX_BUCKET_NAME = 1;
    private static final int INDEX_BUCKET_IMAGES_COUNT = 2;
    private static final int INDEX_IMAGE_ID = 3;
    private static final int INDEX_IMAGE_PATH = 4;
    private static final int INDEX_DATE_TAKEN = 5;

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls get the
     * same instance.
     */
    private static AlbumLoader sInstance;

    private AlbumLoader() {
    }

    public static final synchronized AlbumLoader getInstance() {
        if (null == sInstance) {
            sInstance = new AlbumLoader();
        }
        return sInstance;
    }

    /**
     * 查询获取媒体工程(相册)
     * 
     * @return 返回AlbumEntry的列表，如果数据库无法打开时将返回null
     */
    public List<AlbumEntry> getAlbums(Context context) {
        // Keyed by the cover image id rather than the bucket id, so loadThumbnailsPath can match
        // thumbnail rows by IMAGE_ID directly.
        SparseArray<AlbumEntry> result = new SparseArray<AlbumEntry>(64);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_BUCKET, BUCKET_GROUP_BY_IN_ONE_TABLE, null, null);
            if (null == cursor) {
                Logger.w(TAG, "cannot open image database");
                return null;
            }

            while (cursor.moveToNext()) {
                int id = cursor.getInt(INDEX_IMAGE_ID);
                // The grouping already gives one row per bucket; this lookup only skips a row
                // whose cover image id has already been seen.
                AlbumEntry modelAlbum = result.get(id);
                if (null == modelAlbum) {
                    int bucketId = cursor.getInt(INDEX_BUCKET_ID);
                    String name = cursor.getString(INDEX_BUCKET_NAME);
                    modelAlbum = new AlbumEntry(bucketId, name);
                    modelAlbum.imageId = id;
                    modelAlbum.imagePath = cursor.getString(INDEX_IMAGE_PATH);
                    modelAlbum.count = cursor.getInt(INDEX_BUCKET_IMAGES_COUNT);
                    result.put(id, modelAlbum);
                }
            }
            loadThumbnailsPath(resolver, result);
        } finally {
            BaseUtil.closeSilently(cursor);
        }
        return BaseUtil.sparseToList(result);
    }

    /**
     * 加载缩略图，按 image_id 匹配并升序查询
     */
    private void loadThumbnailsPath(ContentResolver resolver,
            SparseArray<? extends AlbumEntry> albums) {
        // Collects each entry's imageId; for example, entries with images 3 and 7 give a clause
        // selecting mini thumbnails whose image_id is in (3,7).
        List<String> ids = new ArrayList<String>();
        int count = albums.size();
        for (int i = 0; i < count; i++) {
            ids.add(String.valueOf(albums.get(albums.keyAt(i)).imageId));
        }

        final String clause = Thumbnails.KIND + "=" + Thumbnails.MINI_KIND + " and "
                + Thumbnails.IMAGE_ID + " in " + joinSqlString(ids, ",");
        Cursor cursor = null;
        try {
            cursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION_IN_THUMBNAIL,
                    clause, null, Thumbnails.IMAGE_ID + " ASC");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                AlbumEntry album = albums.get(id);
                String path = cursor.getString(1);
                // Only a path to an existing file is recorded; otherwise thumbnails() falls back
                // to imagePath.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    album.thumbnails = path;
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the loop is printed and swallowed, so the affected
            // entries keep thumbnails null.
            e.printStackTrace();
        } finally {
            BaseUtil.closeSilently(cursor);
        }
    }

    public List<ImageEntry> getImageInAlbum(Context context, int bucketId) {
        // Stays null when the cursor cannot be opened, so callers must handle null as well as an
        // empty list.
        List<ImageEntry> images = null;
        SparseArray<ImageEntry> sImages = new SparseArray<ImageEntry>(64);
        // bucketId 为0时查询全部图片
        final String where = bucketId == 0 ? null : Images.ImageColumns.BUCKET_ID
                + "=" + bucketId;
        Cursor cursor = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            cursor = MediaStore.Images.Media.query(resolver,
                    Media.EXTERNAL_CONTENT_URI, PROJECTION_IMAGES_IN_BUCKET, where, null, null);
            if (null == cursor) {
                Logger.w(TAG, "cannot open image database");
                return images;
            }

            images = new ArrayList<ImageEntry>(cursor.getCount());
            ImageEntry image = null;
            while (cursor.moveToNext()) {
                // The entry's bucketId is the argument, so it is 0 when all images are listed;
                // name starts as the bucket display name and is replaced by the file's display
                // name below.
                image = new ImageEntry(bucketId, cursor.getString(0));
                image.imageId = cursor.getInt(1);
                image.imagePath = cursor.getString(2);
                image.name = cursor.getString(3);
                // The map is used for thumbnail matching, while the list keeps the provider's row
                // order.
                sImages.put(image.imageId, image);
                images.add(image);
            }
            loadThumbnailsPath(resolver, sImages);
        } finally {
            BaseUtil.closeSilently(cursor);
        }

        return images;
    }

    /**
     * Joins with the separator and wraps the result in parentheses for an SQL IN list: ["3","7"]
     * with "," gives "(3,7)", and an empty list gives "()".
     */
    public static final String joinSqlString(List<String> parts, String symbol) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            if (sb.length() != 0) {
                sb.append(symbol);
            }
            sb.append(s);
        }
        return "(" + sb.toString() + ")";
    }

    /**
     * For an album, imageId and imagePath describe its cover image; for an ImageEntry they
     * describe the image itself.
     */
    public static class AlbumEntry implements Serializable {
        public int bucketId;
        public String name;

        // 由bucketId界定的唯一性
        public int imageId;
        public String imagePath;
        public String thumbnails;
        // 该字段为从media数据库中读取
        public int count;

        public AlbumEntry(int bucketId, String name) {
            this.bucketId = bucketId;
            this.name = BaseUtil.ensureNotNull(name);
        }

        /**
         * Hash and equality use only bucketId, so two entries for the same album are equal
         * whatever their other fields hold.
         */
        @Override
        public int hashCode() {
            return bucketId;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AlbumEntry))
                return false;
            AlbumEntry another = (AlbumEntry) o;
            return bucketId == another.bucketId;
        }

        /**
         * @return 相册缩略图
         */
        public String thumbnails() {
            // Falls back to the full image path when no existing mini thumbnail was found.
            if (TextUtils.isEmpty(thumbnails)) {
                return imagePath;
            }
            return thumbnails;
        }
    }

    /**
     * Redefines identity by imageId, so images from one bucket stay distinct in sets and maps.
     */
    public static class ImageEntry extends AlbumEntry {

        public ImageEntry(int bucketId, String name) {
            super(bucketId, name);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ImageEntry))
                return false;
            ImageEntry another = (ImageEntry) o;
            return imageId == another.imageId;
        }

        @Override
        public int hashCode() {
            return imageId;
        }
    }
}
