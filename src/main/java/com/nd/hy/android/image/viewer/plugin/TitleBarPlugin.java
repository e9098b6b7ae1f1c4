/*
 * Top bar of the image viewer, with a back button, a page label and a delete button that appears
 * only when the config in the plugin arguments allows deletion. A back click or the back key's
 * release ends the plugin context. Delete removes the current page from the open document and
 * tells the hosting activity through OnImageDeleteListener. It then either finishes the player
 * when no pages remain, or reopens the image render and moves to a nearby page. The bar shows or
 * hides with tool-bar state changes, and the page label refreshes after each page change.
 */
package com.nd.hy.android.image.viewer.plugin;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.image.viewer.OnImageDeleteListener;
import com.nd.hy.android.image.viewer.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

/**
 * 顶部工具栏插件
 */
public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener, View.OnKeyListener {

    protected ImageButton mBtnBack;
    protected TextView mTvPage;
    protected ImageButton mBtnDelete;

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvPage = (TextView) findViewById(R.id.tv_page);
        mBtnDelete = (ImageButton) findViewById(R.id.btn_image_delete);
        mBtnBack.setOnClickListener(this);
        mBtnBack.setOnKeyListener(this);
        ImageConfig imageConfig = (ImageConfig) getArguments().getSerializable(ImageViewerActivity.BK_IMAGE_DATA);
        // Without a config, or when deletion is off, the button is hidden and gets no click
        // listener.
        if (imageConfig != null && imageConfig.isDeletable()) {
            mBtnDelete.setOnClickListener(this);
        } else {
            mBtnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            getPluginContext().finish();
        } else if (v == mBtnDelete) {
            deleteImage(getCurrentPageNumber(), getPageCount());

        }
    }

    /**
     * 删除图片
     */
    protected void deleteImage(int pageNumber, int pageCount) {
        // pageNumber is 1-based, hence the index pageNumber - 1; the activity receives the same
        // 1-based number and maps it onto the entries not yet deleted.
        getDocument().getPageList().remove(pageNumber - 1);
        if (getContext() instanceof OnImageDeleteListener) {
            ((OnImageDeleteListener) getContext()).onImageDeleted(pageNumber);
        }
        // pageCount is the count before removal. Deleting page 3 of 3 moves to page 2; any other
        // page keeps its number, which now shows the following image.
        if (pageNumber == pageCount) {
            pageNumber--;
        }
        // Read again after the removal, so deleting the only page finishes the player.
        if (getPageCount() == 0) {
            getReaderPlayer().finish();
        } else {
            // The image render is looked up by its fixed id and reopened on the shortened document
            // before navigating.
            RenderPlugin renderPlugin = (RenderPlugin) getReaderPlayer().getPluginManager().getPlugin("@+id/reader_image");
            try {
                renderPlugin.open(getDocument());
                getReaderPlayer().gotoPageNumber(pageNumber);
            } catch (RenderFoundException e) {
                handleException(e);
            }
        }
    }

    /**
     * 打开图片异常处理
     */
    void handleException(Exception e) {
        Log.e("TitleBarPlugin", e.getMessage());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is handled, so a single back press does not finish the context twice
        // through down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            getPluginContext().finish();
            return true;
        }
        return false;
    }

    /**
     * 页码发生改变
     * @param pageNum 页码
     */
    @Override
    public void onAfterPageChanged(int pageNum) {
        super.onAfterPageChanged(pageNum);
        // The label is blank with one page or none; otherwise it shows the current page and total,
        // with a matching accessibility description.
        if (getPageCount() <= 1) {
            mTvPage.setText("");
        } else {
            mTvPage.setText(getContext().getString(R.string.hy_iv_page_info, pageNum, getPageCount()));
            mTvPage.setContentDescription(getContext().getString(R.string.hy_iv_page_accessibility, pageNum, getPageCount()));
        }
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

}
