/*
 * A dialog for adding a bookmark or editing one, with a name field and a URL field. A non-null
 * BookMark opens it in edit mode with both fields filled. Otherwise it prefills the URL with the
 * last input URL from BookmarkUtils, and a non-empty title and URL passed in replace that. Text
 * watchers and focus listeners keep the Finish button, the clear icons and the underline colours
 * in step with the fields. Finish sends a new BookMark built from the field texts, with the
 * position unchanged, to the listener and then closes the dialog.
 */
package com.nd.rtc.client.ui.views.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.BookmarkUtils;

/**
 * 添加、编辑书签
 */
public class BookmarkDialog extends Dialog {

    private TextView mTvCancel; //取消
    private TextView mTvTitle;  //标题
    private TextView mTvFinish; //完成
    private EditText mEtName; //编辑名称
    private View mNameLine;   //分割线1
    private View mUrlLine;   //分割线2
    private EditText mEtUrl; //编辑URL
    private ImageView mIvDeleteName; //删除名称编辑内容
    private ImageView mIvDeleteUrl; //删除URL编辑内容
    private OnBookmarkFinishListener mListener;
    private BookMark mBookMark;
    private int mPos;
    private String mTitle;
    private String mUrl;

    public BookmarkDialog(Context context, BookMark bookMark, OnBookmarkFinishListener listener, int pos) {
        // Passes an empty title and URL, so in add mode only the last input URL is prefilled.
        this(context,bookMark,listener,pos,"","");
    }

    public BookmarkDialog(Context context, BookMark bookMark, OnBookmarkFinishListener listener, int pos, String title, String url) {
        super(context, R.style.ndrtc_auto_softinput_dialog);
        mBookMark = bookMark;
        mListener = listener;
        mPos = pos;
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Clears the default window background so that only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.ndrtc_dialog_bookmark);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFinish = findViewById(R.id.tv_finish);
        mEtName = findViewById(R.id.et_name);
        mNameLine = findViewById(R.id.name_line1);
        mUrlLine = findViewById(R.id.name_line2);
        mEtUrl = findViewById(R.id.et_url);
        mIvDeleteName = findViewById(R.id.iv_delete_name);
        mIvDeleteUrl = findViewById(R.id.iv_delete_url);

        // Edit mode enables Finish at once because the fields are filled from the bookmark; in add
        // mode Finish keeps its layout state until both fields have text.
        if (mBookMark != null) {
            //编辑
            mTvTitle.setText(R.string.ndrtc_share_edit_bookmark);
            mEtName.setText(mBookMark.getName());
            mEtUrl.setText(mBookMark.getUrl());
            mTvFinish.setEnabled(true);
            mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
        } else {
            //添加
            mTvTitle.setText(R.string.ndrtc_share_add_bookmark);
            // The stored URL goes in first and is replaced only when both title and url are
            // non-empty. With title "A" and url "b", both fields are filled and Finish is enabled;
            // with an empty title, only the stored URL appears and the name stays blank.
            String last_url = BookmarkUtils.getLastInputUrl(getContext());
            mEtUrl.setText(last_url);
            if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mUrl)) {
                mEtName.setText(mTitle);
                mEtUrl.setText(mUrl);
                mTvFinish.setEnabled(true);
                mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
            }
        }

        // The watchers are attached after the prefill setText calls, so prefilling does not run
        // them; the clear icons keep their layout state until the user types or focus changes.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying either field disables and greys Finish. Finish is enabled again only
                // when the edited field is non-empty and the other field also has text.
                if (TextUtils.isEmpty(editable.toString())) {
                    mTvFinish.setEnabled(false);
                    mIvDeleteName.setVisibility(View.GONE);
                    mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_dddddd));
                } else {
                    // Typing a name also turns the name underline green, while the URL watcher
                    // leaves the URL underline to the focus listener.
                    mNameLine.setBackgroundColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
                    mIvDeleteName.setVisibility(View.VISIBLE);
                    //如果URL框内容不为空
                    if (!TextUtils.isEmpty(mEtUrl.getText().toString())) {
                        mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
                        mTvFinish.setEnabled(true);
                    }
                }
            }
        });

        mEtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (TextUtils.isEmpty(editable.toString())) {
                    mTvFinish.setEnabled(false);
                    mIvDeleteUrl.setVisibility(View.GONE);
                    mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_dddddd));
                } else {
                    mIvDeleteUrl.setVisibility(View.VISIBLE);
                    //如果名称框内容不为空
                    if (!TextUtils.isEmpty(mEtName.getText().toString())) {
                        mTvFinish.setTextColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
                        mTvFinish.setEnabled(true);
                    }
                }
            }
        });

        // On focus, the underline turns green and the clear icon shows only if there is text; on
        // losing focus, the icon hides and the underline turns grey.
        mEtName.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                if (!TextUtils.isEmpty(mEtName.getText().toString())) {
                    mIvDeleteName.setVisibility(View.VISIBLE);
                }
                mNameLine.setBackgroundColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
            } else {
                mIvDeleteName.setVisibility(View.GONE);
                mNameLine.setBackgroundColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_e5e5e5));
            }
        });

        mEtUrl.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                if (!TextUtils.isEmpty(mEtUrl.getText().toString())) {
                    mIvDeleteUrl.setVisibility(View.VISIBLE);
                }
                mUrlLine.setBackgroundColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_16c872));
            } else {
                mIvDeleteUrl.setVisibility(View.GONE);
                mUrlLine.setBackgroundColor(getContext().getResources().getColor(R.color.ndrtc_share_url_color_e5e5e5));
            }
        });

        // setText("") runs the watcher, which hides this icon and disables Finish.
        mIvDeleteName.setOnClickListener(v -> {
            mEtName.setText("");
        });

        mIvDeleteUrl.setOnClickListener(v -> {
            mEtUrl.setText("");
        });

        mTvCancel.setOnClickListener(v -> dismiss());

        mTvFinish.setOnClickListener(v -> {

            // Both fields are checked again here; if either is empty, the click does nothing and
            // the dialog stays open.
            if (!TextUtils.isEmpty(mEtName.getText().toString()) && !TextUtils.isEmpty(mEtUrl.getText().toString())) {
                if (mListener != null) {
                    // A new BookMark is built from the fields and the bookmark passed in is left
                    // unmodified, so the caller must replace the entry at mPos itself.
                    mListener.onFinish(new BookMark(mEtName.getText().toString(), mEtUrl.getText().toString()), mPos);
                }
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);

        // The name field takes focus first, which runs its focus listener and turns the name
        // underline green.
        mEtName.requestFocus();
    }

    /**
     * 编辑完成回调监听
     */
    public interface OnBookmarkFinishListener {
        /**
         * pos is the value given to the constructor, returned unchanged.
         */
        void onFinish(BookMark bookMark, int pos);
    }
}
