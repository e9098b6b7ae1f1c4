/*
 * A square "add attachment" tile that inflates its layout and sizes its image square from the
 * config width. It hands each click to an attached action listener, which may consume it;
 * otherwise it falls back to its own click handler. Taps on the tile and on its inner image reach
 * the same handler.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.SquareRelativeLayout;

import java.util.List;

public class AttachAddView extends SquareRelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener {


    private ImageView mIvContent;
    /**
     * Top margin in pixels, applied only when the config allows dragging.
     */
    private int mSpacing;
    private AttachInfo mAttachInfo;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    public AttachAddView(Context context) {
        this(context, null);
    }

    public AttachAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated before findViewById, or the image lookup returns null.
        inflate(getContext(), R.layout.weibo_view_attch_add, this);
        mSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        // Both the image and the container get this listener, so a tap anywhere on the tile
        // reaches onClick.
        mIvContent.setOnClickListener(this);
        setOnClickListener(this);
    }


    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig, List<AttachInfo> attachInfos) {
        // A null attachment returns early and keeps whatever was bound before.
        if (attachInfo == null) {
            return;
        }

        // In drag mode the tile's layout params are replaced outright with full width, wrap height
        // and a top gap of mSpacing.
        if (attachViewConfig.ifCouldDrag) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, mSpacing, 0, 0);
            this.setLayoutParams(lp);
        }

        mAttachInfo = attachInfo;
        // Width and height both come from the config width so the image stays square; a width of
        // 200 gives 200 by 200.
        mIvContent.getLayoutParams().width = attachViewConfig.width;
        mIvContent.getLayoutParams().height = attachViewConfig.width;
    }


    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachListener) {
        mAttachActionListener = attachListener;

    }

    @Override
    public void onAttachItemClick() {

    }

    @Override
    public void onClick(View v) {
        // The listener gets first claim: returning true consumes the click, while false or no
        // listener runs the local fallback.
        if(mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mAttachInfo)){
            onAttachItemClick();
        }
    }
}
