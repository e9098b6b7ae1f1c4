/*
 * Lets the user edit the activity's content text in a single field, with a live character count
 * shown against 2000. onCreate pre-fills the field from the KEY_CONTENT extra. The save menu item
 * runs filterCensor, which hands the field to SensitiveHelper.processSensitive. The result comes
 * back through the ISensitiveFilter callbacks, and only onNoCensor sends the text back as
 * RESULT_OK. Pressing back closes the screen without setting a result.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动内容编辑
 *
 */

public class ActPublishContentEditorActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener,ISensitiveFilter{

    /**
     * One extra key serves both ways: it carries the incoming text and the edited text returned on
     * save.
     */
    public static final String KEY_CONTENT = "content";

    private EditText mContent;
    private TextView mTvLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_content_editor);
        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_publish_toolbar_title_content)
                .setNavigationOnClickListener(v -> onBackPressed())
                .getToolbar();
        toolbar.setOnMenuItemClickListener(this);
        // The save item is added at runtime with an empty title and gets its icon from
        // setMenuIconFromSkin. Its id is what onMenuItemClick matches.
        MenuItem menuItem = toolbar.getMenu().add(0, R.id.act_publish_menu_save, 0, "");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);
        mContent = (EditText) findViewById(R.id.content);
        mTvLimit = (TextView) findViewById(R.id.tv_limit);
        Intent intent = getIntent();
        CharSequence c = intent.getCharSequenceExtra(KEY_CONTENT);
        // The counter is set here only when there is incoming text. With empty input it shows the
        // layout's own text until the first edit.
        if (!StringUtil.isCharEmpty(c)) {
            mContent.setText(c);
            mTvLimit.setText(getString(R.string.act_common_text_count_limit, c.length(), 2000));
        }
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is recomputed from the whole text length after every edit, so pastes
                // and block deletions stay accurate.
                mTvLimit.setText(getString(R.string.act_common_text_count_limit, s.toString().length(), 2000));
            }
        });
        // The keyboard is requested twice: once now and again 200 ms later through the field's
        // message queue.
        TextViewHelper.autoShowSoftInputMethod(this, mContent);
        mContent.postDelayed(() -> TextViewHelper.showSoftInputMethod(ActPublishContentEditorActivity.this, mContent),200);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.act_publish_menu_save) {
            filterCensor();
        }
        // Returning false marks the click as not consumed. The save outcome arrives later through
        // the filter callbacks, not here.
        return false;
    }

    private void filterCensor() {
        // processSensitive takes a list of fields, and this screen has only the one.
        List<EditText> list = new ArrayList<>(1);
        list.add(mContent);
        SensitiveHelper.processSensitive(this, list, this);
    }

    /**
     * Shows the checker's message and keeps the screen open so the user can try again.
     */
    @Override
    public void onError(String errMsg) {
        ToastUtil.show(this, errMsg);
    }

    /**
     * This is the only path that returns content: the check found no sensitive words.
     */
    @Override
    public void onNoCensor() {
        finishThisActivity();
    }

    /**
     * Sensitive words were found, so the screen stays open with the text unchanged after the
     * toast.
     */
    @Override
    public void onHasCensor() {
        SensitiveHelper.errorToast(this);
    }

    /**
     * The result carries a plain String, so any spans in the field are dropped.
     */
    private void finishThisActivity() {
        TextViewHelper.hideSoftInputMethod(this);
        String c = mContent.getText().toString();
        Intent intent = new Intent();
        intent.putExtra(KEY_CONTENT, c);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * setResult is not called on this path, so the caller receives RESULT_CANCELED and keeps its
     * old content.
     */
    @Override
    public void onBackPressed() {
        TextViewHelper.hideSoftInputMethod(this);
        finish();
    }
}
