/*
 * Shows one secondary article row inside the multi-article message: a subtitle next to a square
 * thumbnail whose side is scaled from the screen width. showMulti creates one of these for each
 * item after the first, calls setData, and attaches its own click listener.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.util.PspUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

public class ChatListItemView_PspArticleItem extends RelativeLayout {
    private TextView tvSubTitle;
    private ImageView imgSubPic;

    //IM缓存图片使用的参数
    private DisplayImageOptions pspOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.chat_bottom_input_cursor_drawable) // resource or drawable
            .showImageForEmptyUri(R.drawable.im_psp_general_picture_normal) // resource or drawable
            .showImageOnFail(R.drawable.im_psp_general_picture_error) // resource or drawable
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .writeLog(true)
            .build();

    public ChatListItemView_PspArticleItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors run the same initView, so inflation and thumbnail sizing do not depend on
     * how the row is created.
     */
    public ChatListItemView_PspArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_list_item_psparticle_label, this);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        imgSubPic = (ImageView) findViewById(R.id.imgSubPic);

        ViewGroup.LayoutParams imgLp = imgSubPic.getLayoutParams();
        // Sets the side to 75/480 of the screen width using integer math; for example, a 1080 px
        // wide screen gives 168 px. The height is copied from the width so the thumbnail stays
        // square.
        imgLp.width = DisplayUtil.getScreenWidth(context) * 75 / 480;
        imgLp.height = imgLp.width;
        imgSubPic.setLayoutParams(imgLp);
    }

    public void setData(ArticleItem item) {
        tvSubTitle.setText(item.title);
        // Loads the thumbnail at the thumb size, while the main entry uses the big size.
        PspUtils.setImage(item.getImg(), imgSubPic, pspOptions, IMConst.DEFAULT_THUMB_SIZE);
    }
}
