/*
 * An ImageSpan built from a bitmap, plus helpers that inflate a layout (by default the secret
 * image holder) and snapshot the view into a bitmap for use as a placeholder.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.weiboui.utils.common.ImageUtils;

public class MyImageSpan extends ImageSpan {

	public MyImageSpan(Context context,Bitmap bitmap){
		super(context, bitmap);
	}

    public static Bitmap generantePlaceHolder(Context context){
        return generantePlaceHolder(context,R.layout.weibo_view_secret_imageholder);
    }

    public static Bitmap generantePlaceHolder(Context context,int layoutId){
    	// Inflated with no parent, so the root's XML layout params are not applied.
    	View view = LayoutInflater.from(context).inflate(layoutId, null);
    	return ImageUtils.shapshotView(view);
    }
}
