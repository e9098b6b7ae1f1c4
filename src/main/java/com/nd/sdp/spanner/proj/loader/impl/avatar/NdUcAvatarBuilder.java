/*
 * Collects avatar options through chained calls and applies them only when into runs, by getting
 * an NDAvatarDisplay for the context and passing it the stored user id. Circle and cache handling
 * stay at the display's own behaviour unless noCircle or noCache was called, and a placeholder is
 * applied only if one was given.
 */
package com.nd.sdp.spanner.proj.loader.impl.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.spanner.proj.loader.EduAvatarLoader;

public class NdUcAvatarBuilder extends EduAvatarLoader.BaseAvatarBuilder {

    /**
     * Both flags start true, so noCircle or invalidateCache is called on the display only after
     * noCircle or noCache has run on this builder.
     */
    private boolean mIsCache = true;
    private boolean mIsCircle = true;
    private Drawable mHolderDrawable;

    protected NdUcAvatarBuilder(Context context, String userId) {
        super(context, userId);
    }

    @Override
    public EduAvatarLoader.BaseAvatarBuilder noCache() {
        mIsCache = false;
        return this;
    }

    @Override
    public EduAvatarLoader.BaseAvatarBuilder noCircle() {
        mIsCircle = false;
        return this;
    }

    @Override
    public EduAvatarLoader.BaseAvatarBuilder placeHolder(Drawable drawable) {
        mHolderDrawable = drawable;
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        // If NDAvatarLoader.with returns null, nothing is shown and the call returns without
        // error.
        NDAvatarDisplay executor = makeExecutor();
        if (executor != null) {
            executor.into(imageView);
        }
    }

    private NDAvatarDisplay makeExecutor() {
        NDAvatarDisplay display = NDAvatarLoader.with(this.getContext());
        if (display != null) {
            if (!mIsCircle) {
                display.noCircle();
            }
            if (!mIsCache) {
                display.invalidateCache();
            }
            if (mHolderDrawable != null) {
                display.placeHolder(mHolderDrawable);
            }
            return display.uid(this.getUserId());
        }
        return null;
    }
}
