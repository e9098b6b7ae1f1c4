/*
 * Chooses an avatar builder class from a Strategy and creates one instance of it per user id by
 * reflection. with() maps the strategy to a BaseAvatarBuilder subclass; both strategies resolve to
 * NdUcAvatarBuilder. load() then calls that class's (Context, String) constructor, and the caller
 * chains placeHolder, noCircle or noCache before into(ImageView). Any failure to build the
 * instance surfaces as UnsupportedOperationException carrying the cause.
 */
package com.nd.sdp.spanner.proj.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ObjectUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.proj.loader.impl.avatar.NdUcAvatarBuilder;

import java.lang.reflect.Constructor;

/**
 * 负责人像加载相关处理
 */
public final class EduAvatarLoader {

    private final Class<? extends BaseAvatarBuilder> mBuilder;
    private final Context                            mContext;

    /**
     * 加载策略
     */
    public enum Strategy {

        ND_UC,
        DEFAULT     // 将ND_UC策略作为默认值

    }

    private EduAvatarLoader(Context ctx, Class<? extends BaseAvatarBuilder> builder) {
        this.mContext = ctx;
        this.mBuilder = builder;
    }

    public static EduAvatarLoader with(Context ctx) {
        return with(ctx, Strategy.DEFAULT);
    }

    public static EduAvatarLoader with(Context ctx, Strategy strategy) {

        Class<? extends BaseAvatarBuilder> builder;

        // DEFAULT falls through to the ND_UC case.
        switch (strategy) {

            case DEFAULT:

            case ND_UC:
            default:
                builder = NdUcAvatarBuilder.class;
                break;
        }

        return new EduAvatarLoader(ctx, builder);
    }

    public BaseAvatarBuilder load(long userId) {
        return load(ObjectUtils.toString(userId));
    }

    public BaseAvatarBuilder load(String userId) {

        BaseAvatarBuilder target = null;

        Throwable throwable = null;

        try {

            // Subclasses must declare a constructor taking exactly (Context, String).
            // getDeclaredConstructor also finds non-public ones, and if none exists the
            // NoSuchMethodException is kept as the cause.
            Constructor<? extends BaseAvatarBuilder> constructor = mBuilder.getDeclaredConstructor(
                Context.class,
                String.class
            );

            if (constructor != null) {

                // Non-public constructors are made accessible only for the call, and the flag is
                // restored in finally.
                boolean chkAccess = constructor.isAccessible();

                try {
                    if (!chkAccess) {
                        constructor.setAccessible(true);
                    }

                    target = constructor.newInstance(mContext, userId);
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

        // Every failure path leaves target null, so the caller always gets a built instance or
        // this exception.
        if (target == null) {
            throw new UnsupportedOperationException("EduAvatarBuilder instance init error.", throwable);
        }

        return target;
    }

    /**
     * Holds the context and user id passed by EduAvatarLoader.load. Subclasses implement the
     * chained options and the final into call.
     */
    public static abstract class BaseAvatarBuilder {

        private final Context mContext;
        private final String  mUserId;

        protected BaseAvatarBuilder(Context ctx, String userId) {
            mUserId = userId;
            mContext = ctx;
        }

        /**
         * 获取userId
         */
        protected String getUserId() {
            return StringUtils.toTxt(mUserId);
        }

        /**
         * 获取Context上下文
         */
        protected Context getContext() {
            // A null context given to with() is replaced by the app-wide context.
            return mContext != null ? mContext : AppContext.getContext();
        }

        /**
         * 给ImageView设置占位图(Resource)
         */
        public BaseAvatarBuilder placeHolder(int resourceId) {
            // Resolves the resource through AppContext and delegates to the Drawable overload, so
            // subclasses implement only that one.
            return placeHolder(AppContext.getDrawable(resourceId));
        }

        /**
         * 给ImageView设置占位图(Drawable)
         */
        public abstract BaseAvatarBuilder placeHolder(Drawable drawable);

        /**
         * 人像不裁剪成圆形
         */
        public abstract BaseAvatarBuilder noCircle();

        /**
         * 不缓存头像
         */
        public abstract BaseAvatarBuilder noCache();

        /**
         * 将人像加载到ImageView里面去
         */
        public abstract void into(ImageView imageView);

    }
}
