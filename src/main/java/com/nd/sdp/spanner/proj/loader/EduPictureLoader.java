/*
 * Loads pictures through a builder class chosen by Strategy: GLIDE picks GlidePictureBuilder, and
 * MONET or DEFAULT picks MonetPictureBuilder. load() creates the builder reflectively from its
 * (Context, String) constructor, just as the avatar loader does. want() appends a resize query to
 * a URL using the two numbers held in a ThumbSize. The builder keeps the raw URL plus an optional
 * fitted URL set by thumbSize(), and getPicUrl prefers the fitted one. Results are delivered
 * either asynchronously through into and an OnLoadListener, or synchronously through read and
 * file, which block.
 */
package com.nd.sdp.spanner.proj.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.proj.loader.impl.picture.GlidePictureBuilder;
import com.nd.sdp.spanner.proj.loader.impl.picture.MonetPictureBuilder;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * 负责图片加载相关处理
 */
public final class EduPictureLoader {

    /**
     * Placeholders in order: the query separator, the w_ value taken from bdSize, and the size
     * value taken from csSize.
     */
    private static final String EDU_THUMB_RULE = "%sx-bce-process=image/resize,m_lfit,w_%s&size=%s";

    /**
     * 图片缩略图尺寸
     */
    public enum ThumbSize {

        /**
         * The first number goes to size= and the second to w_. They differ only for SIZE_360
         * (320/360) and SIZE_720 (640/720).
         */
        SIZE_120(120, 120),     // 缩略图大小
        SIZE_240(240, 240),     // 缩略图大小
        SIZE_360(320, 360),     // 缩略图大小
        SIZE_480(480, 480),     // 缩略图大小
        SIZE_720(640, 720),     // 缩略图大小
        SIZE_960(960, 960),     // 缩略图大小
        SIZE_1080(1080, 1080);  // 缩略图大小

        private final int csSize, bdSize;

        ThumbSize(int cs, int bd) {
            csSize = cs;
            bdSize = bd;
        }

    }

    /**
     * 图片加载策略
     */
    public enum Strategy {

        MONET,

        GLIDE,      // Glide library

        DEFAULT     // Will be replaced by MONET

    }

    /**
     * 根据当前策略获取我们希望得到的缩略图
     */
    public static String want(String url, ThumbSize size) {
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Uses "&" when the URL already has a query. For example, "a.jpg" with SIZE_360 becomes
        // "a.jpg?x-bce-process=image/resize,m_lfit,w_360&size=320".
        String tag = url.indexOf("?") != -1 ? "&" : "?";

        return url + String.format(EDU_THUMB_RULE, tag, size.bdSize, size.csSize);
    }

    private final Class<? extends BasePictureBuilder> mBuilder;
    private final Context                             mContext;

    private EduPictureLoader(Context ctx, Class<? extends BasePictureBuilder> builder) {
        this.mContext = ctx;
        this.mBuilder = builder;
    }

    public static EduPictureLoader with(Context ctx) {
        return with(ctx, Strategy.DEFAULT);
    }

    public static EduPictureLoader with(Context ctx, Strategy strategy) {

        Class<? extends BasePictureBuilder> builder;

        // DEFAULT and any unlisted value fall through to Monet.
        switch (strategy) {

            case GLIDE:
                builder = GlidePictureBuilder.class;
                break;

            case DEFAULT:

            case MONET:
            default:
                builder = MonetPictureBuilder.class;
                break;

        }

        return new EduPictureLoader(ctx, builder);
    }

    public BasePictureBuilder load(String pictureUrl) {

        BasePictureBuilder target = null;

        Throwable throwable = null;

        try {

            // The builder subclass must declare a (Context, String) constructor, whether public or
            // not. Its absence or any constructor exception becomes the cause of the exception
            // thrown below.
            Constructor<? extends BasePictureBuilder> constructor = mBuilder.getDeclaredConstructor(
                Context.class,
                String.class
            );

            if (constructor != null) {

                // Accessibility is enabled only around newInstance and restored in finally for
                // non-public constructors.
                boolean chkAccess = constructor.isAccessible();

                try {
                    if (!chkAccess) {
                        constructor.setAccessible(true);
                    }

                    target = constructor.newInstance(mContext, pictureUrl);
                    throwable = null;
                } catch (Throwable t) {
                    throwable = t;
                } finally {
                    if (!chkAccess) {
                        constructor.setAccessible(false);
                    }
                }
            }
        } catch (Throwable t) {
            throwable = t;
        }

        if (target == null) {
            throw new UnsupportedOperationException("EduPictureBuilder instance init error.", throwable);
        }

        return target;
    }

    /**
     * 图片加载监听
     */
    public interface OnLoadListener {

        void onComplete(Bitmap bitmap);

        void onException(Throwable t);

    }

    /**
     * Base for strategy-specific builders, holding the raw URL and context given to load.
     */
    public static abstract class BasePictureBuilder {

        private final String  mRawUrl;
        private final Context mContext;

        /**
         * Null until thumbSize is called on a non-empty raw URL.
         */
        private String mFitUrl;

        protected BasePictureBuilder(Context ctx, String picUrl) {
            mRawUrl = picUrl;
            mContext = ctx;
        }

        /**
         * 获取图片地址
         */
        protected String getPicUrl() {
            // The thumbnail URL wins once set. Otherwise the raw URL is converted by
            // StringUtils.toTxt.
            return !TextUtils.isEmpty(mFitUrl) ? mFitUrl : StringUtils.toTxt(mRawUrl);
        }

        /**
         * 获取Context上下文
         */
        protected Context getContext() {
            return mContext != null ? mContext : AppContext.getContext();
        }

        /**
         * 对图片进行圆角裁剪
         */
        public BasePictureBuilder cornerCorp(int cornerRadius) {
            return cornerCorp(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }

        /**
         * 对图片进行圆角裁剪
         */
        public abstract BasePictureBuilder cornerCorp(int topLeft, int topRight, int bottomRight, int bottomLeft);

        /**
         * 设置图片缩略图，减小流量损耗
         */
        public BasePictureBuilder thumbSize(ThumbSize size) {
            // Always rebuilt from the raw URL, so calling thumbSize twice replaces the query
            // instead of stacking two.
            if (!TextUtils.isEmpty(mRawUrl)) {
                mFitUrl = want(mRawUrl, size);
            }
            return this;
        }

        /**
         * 给ImageView设置占位图(Resource)
         */
        public BasePictureBuilder placeHolder(int resourceId) {
            return placeHolder(AppContext.getDrawable(resourceId));
        }

        /**
         * 给ImageView设置占位图(Drawable)
         */
        public abstract BasePictureBuilder placeHolder(Drawable drawable);

        /**
         * 给ImageView设置加载异常占位图(Resource)
         */
        public BasePictureBuilder placeError(int resourceId) {
            return placeError(AppContext.getDrawable(resourceId));
        }

        /**
         * 给ImageView设置加载异常占位图(Drawable)
         */
        public abstract BasePictureBuilder placeError(Drawable drawable);

        /**
         * 图片裁剪成圆形
         */
        public abstract BasePictureBuilder circleCrop();

        /**
         * 添加图片加载完成监听回调
         */
        public abstract BasePictureBuilder listener(OnLoadListener listener);

        /**
         * 将图片加载到ImageView里面去
         */
        public abstract void into(ImageView imageView);

        /**
         * 同步阻塞请求加载图片, 请在非UI线程中执行该方法
         */
        public Bitmap read() {
            // Passes Integer.MIN_VALUE for both dimensions and leaves their handling to the
            // subclass's read(int, int).
            return read(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        /**
         * 同步阻塞请求加载图片, 请在非UI线程中执行该方法
         */
        public abstract Bitmap read(int width, int height);

        /**
         * 同步阻塞请求加载图片, 请在非UI线程中执行该方法
         */
        public abstract File file();

    }
}
