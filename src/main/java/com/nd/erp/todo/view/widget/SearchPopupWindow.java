/*
 * A full-width popup, 60 dp tall, holding a search text field, a search button and a clear icon.
 * The popup watches its own text field and shows the clear icon only while the field holds text.
 * Clicking the icon empties the field, and the watcher then hides the icon. Clicking search hands
 * the current text to the DoSearchListener given at construction and then dismisses the popup.
 */
package com.nd.erp.todo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.erp.todo.R;

import nd.erp.sdk.util.BaseHelper;

public class SearchPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener {
    private EditText mPopupSearchText;
    private TextView mPopupBtnSearch;
    private ImageView mPopupBtnDelSearchText;
    private DoSearchListener mDoSearchListener;

    public SearchPopupWindow(Activity activity, DoSearchListener listener) {
        // The height converts 60 dp to pixels with BaseHelper.dip2px, and the int cast drops any
        // fractional pixel.
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int)BaseHelper.dip2px(activity, 60));
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.erp_todo_datalist_popmenu_extra, null);
        setContentView(layout);
        mPopupSearchText = (EditText) layout.findViewById(R.id.txv_mytodoSearch);
        mPopupSearchText.addTextChangedListener(this);
        mPopupBtnSearch = (TextView) layout.findViewById(R.id.btn_todo_search);
        mPopupBtnDelSearchText = (ImageView)layout.findViewById(R.id.btn_todo_search_del);
        mPopupBtnDelSearchText.setOnClickListener(this);
        mPopupBtnSearch.setOnClickListener(this);

        // Outside touches dismiss the popup. Focusable is needed so the EditText can take keyboard
        // input. A background drawable, here fully transparent, must be set for outside-touch
        // dismissal to work on older platform versions.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDoSearchListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the programmatic clear in onClick, so the icon's
        // visibility always tracks whether the field is empty.
        if(s.length() == 0){
            mPopupBtnDelSearchText.setVisibility(View.GONE);
        }else {
            mPopupBtnDelSearchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mPopupBtnDelSearchText){
            // Clearing the text fires afterTextChanged, which hides this icon.
            mPopupSearchText.setText("");
        }else if(v == mPopupBtnSearch){
            // The listener passed to the constructor must be non-null. The text is sent as typed,
            // even when it is empty.
            mDoSearchListener.doSearch(mPopupSearchText.getText().toString());
            this.dismiss();
        }
    }

    public interface DoSearchListener{
        void doSearch(String content);
    }
}
