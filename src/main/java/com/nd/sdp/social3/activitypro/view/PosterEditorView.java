/*
 * Cover picture editor for the publish flow: an add button, an image and a modify label, all
 * inflated from one layout. Either setPicture overload shows the image and the modify label, then
 * loads a local file or a URL into the image with Monet. Clicks on add or modify are forwarded
 * only to the OnPosterListener registered through setOnPosterListener. With no listener
 * registered, the clicks do nothing.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.view.RoundImageView;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;

public class PosterEditorView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "PosterEditorView";

    private RoundImageView mPicture;
    private ImageView mAddPicture;
    private TextView mModifyPicture;

    /**
     * Stays null until setOnPosterListener is called; onClick checks it before each call.
     */
    private OnPosterListener mListener;

    public PosterEditorView(Context context) {
        this(context, null);
    }

    public PosterEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this view, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.act_layout_publish_poster_editor, this, true);

        mPicture = (RoundImageView) findViewById(R.id.picture);

        mAddPicture = (ImageView) findViewById(R.id.add_picture);
        mAddPicture.setOnClickListener(this);

        mModifyPicture = (TextView) findViewById(R.id.modify_picture);
        mModifyPicture.setOnClickListener(this);
    }

    public void setPicture(File pic) {
        // A null file leaves the view unchanged.
        if (pic == null) {
            return;
        }

        // Shown before loading starts. onFinish sets visibility again only when a bitmap arrived.
        mPicture.setVisibility(VISIBLE);
        mModifyPicture.setVisibility(VISIBLE);

        // The "file:" prefix turns the absolute path into a URI string that the loader reads as a
        // local file.
        Monet.with(mPicture.getContext())
                .load("file:" + pic.getAbsolutePath())
                .listener(new LoadListener() {
                    @Override
                    public void onFinish(LoadResult loadResult) {
                        if (loadResult.getBitmap() != null) {
                            mPicture.setVisibility(VISIBLE);
                            mModifyPicture.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onException(LoadException e) {

                        // Load failures are only logged; the image and modify label stay visible.
                        Log.e(TAG,"Load picture error, " + e);
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                })
                .into(mPicture);

    }

    public void setPicture(String pictureUrl) {
        // An empty URL leaves the view unchanged.
        if (StringUtil.isEmpty(pictureUrl)) {
            return;
        }

        mPicture.setVisibility(VISIBLE);
        mModifyPicture.setVisibility(VISIBLE);

        // A remote load shows act_icon_post_default until the picture arrives.
        Monet.with(mPicture.getContext()).load(pictureUrl).checkModify().placeHolder(R.drawable.act_icon_post_default).listener(new LoadListener() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onFinish(LoadResult loadResult) {
                if (loadResult.getBitmap() != null) {
                    mPicture.setVisibility(VISIBLE);
                    mModifyPicture.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onException(LoadException e) {
                Log.e(TAG,"Load picture error, " + e);
            }
        }).into(mPicture);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id because both buttons share this listener.
        final int id = v.getId();
        if (id == R.id.add_picture) {

            if (mListener != null) {
                mListener.onAddClick();
            }

        } else if (id == R.id.modify_picture) {

            if (mListener != null) {
                mListener.onModifyClick();
            }

        }
    }

    /**
     * 设置封面上添加和重新选择的监听器
     * @param listener 封面监听器
     */
    public void setOnPosterListener(OnPosterListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the two poster buttons, called from onClick.
     */
    public interface OnPosterListener {
        /**
         * 添加封面时的操作
         */
        void onAddClick();

        /**
         * 更换封面时的操作
         */
        void onModifyClick();
    }
}
