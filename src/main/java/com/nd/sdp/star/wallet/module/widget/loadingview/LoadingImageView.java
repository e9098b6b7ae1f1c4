/*
 * An ImageView that spins its background drawable using a rotation animation loaded from
 * resources, starting it at construction and tying it to visibility.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nd.sdp.star.wallet.R;

public class LoadingImageView extends ImageView {
    private Animation rotateAnimation;

    public LoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.module_wallet_loading);
        rotateAnimation = AnimationUtils.loadAnimation(context,R.anim.module_wallet_loadding);

        // Spinning starts at construction, before the view is first shown.
        startAnimation(rotateAnimation);
    }

    /**
     * Sets the background and not the image source, because the spinning drawable is the
     * background.
     */
    public void setLoadingIcon(int resId){
        setBackgroundResource(resId);
    }

   /**
    * Showing the view restarts the rotation, while hiding it with INVISIBLE or GONE detaches the
    * animation so it stops.
    */
   @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation(rotateAnimation);

        } else {
            setAnimation(null);
        }
    }
}
