/*
 * Long-press action sheet for one entry: shows its name, and each action tap closes the sheet and
 * then calls the matching MenuItemClick method. MenuMode decides which rows appear: FOLDER hides
 * download and forward with their dividers, FILE_WITHOUT_IM hides only forward, FILE shows all.
 * The root gets an accessibility delegate in onCreate, and show() sends an accessibility event
 * from it once visible.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;

public class LongClickMenuDialog extends Dialog implements View.OnClickListener {
    private MenuItemClick mOnMenuItemClick;
    private TextView mTvFilename;
    private String mFilename;
    private MenuMode mMode;
    private View mRoot;

    /**
     * Same as the constructor; the dialog is not shown yet.
     */
    public static LongClickMenuDialog newInstance(Context context, MenuMode menuMode, MenuItemClick onClick, String filename) {
        LongClickMenuDialog longClickMenuDialog = new LongClickMenuDialog(context, menuMode, onClick, filename);
        return longClickMenuDialog;
    }

    public LongClickMenuDialog(Context context, MenuMode menuMode, MenuItemClick onClick, String filename) {
        super(context, R.style.NetDiskCustomDialog);
        mMode = menuMode;
        mOnMenuItemClick = onClick;
        mFilename = filename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_dlg_long_click_menu);

        mTvFilename = (TextView) findViewById(R.id.tv_filename);
        mTvFilename.setText(mFilename);

        View tvDownload = findViewById(R.id.tv_download);
        View tvForward = findViewById(R.id.tv_forward);
        // Hidden rows still get listeners below, but while GONE they cannot be tapped.
        if (mMode == MenuMode.FOLDER) {
            findViewById(R.id.divider_download).setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            tvForward.setVisibility(View.GONE);
            findViewById(R.id.divider_forward).setVisibility(View.GONE);
        } else if (mMode == MenuMode.FILE_WITHOUT_IM) {
            tvForward.setVisibility(View.GONE);
            findViewById(R.id.divider_forward).setVisibility(View.GONE);
        }
        tvDownload.setOnClickListener(this);
        tvForward.setOnClickListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_rename).setOnClickListener(this);
        findViewById(R.id.tv_move).setOnClickListener(this);

        mRoot = findViewById(R.id.ll_root);
        mRoot.setAccessibilityDelegate(new AccessibilityDelegateDialogImpl((ViewGroup) mRoot));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismissed before dispatch, so every tap closes the sheet; cancel has no branch below and
        // only dismisses.
        dismiss();

        if (id == R.id.tv_share) {
            mOnMenuItemClick.share();
        } else if (id == R.id.tv_delete) {
            mOnMenuItemClick.delete();
        } else if (id == R.id.tv_rename) {
            mOnMenuItemClick.rename();
        } else if (id == R.id.tv_move) {
            mOnMenuItemClick.moveDentry();
        } else if (id == R.id.tv_forward) {
            mOnMenuItemClick.forward();
        } else if (id == R.id.tv_download) {
            mOnMenuItemClick.download();
        }
    }

    @Override
    public void show() {
        super.show();
        // mRoot is assigned in onCreate, which the first super.show() triggers, so the event has
        // to follow it.
        AccessibilityUtil.sendAccessibilityEvent(mRoot);
    }

    public enum MenuMode {
        FILE, // 普通模式
        FILE_WITHOUT_IM, // 无IM转发模式
        FOLDER // 文件夹模式
    }

    public interface MenuItemClick {
        public void share();

        public void download();

        void delete();

        void rename();

        void moveDentry();

        void forward();
    }
}
