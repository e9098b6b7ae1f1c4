/*
 * Full-screen page that shows a question's analysis as rich text, with an optional title. The
 * static launch methods put the text and title into the intent extras under the keys named in the
 * @Restore annotations on mContent and mTitle. initView then fills the header and body from those
 * fields.
 */
package com.nd.ele.android.exp.core.extra.describe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.eval.exam.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.velsavan.android.rt.RichTextView;

/**
 * 显示解析页
 */
public class ResponseDescribeActivity extends BaseCoreCompatActivity {

    private static final String CONTENT = "content";
    private static final String TITLE = "title";

    @Restore(CONTENT)
    private String mContent;

    @Restore(TITLE)
    private String mTitle;

    private ExpComSkinHeader mHeader;
    private RichTextView mRtvContent;

    /**
     * No title extra is put here, so mTitle is null and the header shows the default analysis
     * caption.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, ResponseDescribeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, String content, String title) {
        Intent intent = new Intent(context, ResponseDescribeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        bundle.putString(TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_response_describe;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mHeader = findView(R.id.sh_header);
        mRtvContent = findView(R.id.tv_content);

        // Only null picks the default caption; an empty title is still set as given and shows
        // blank.
        if (mTitle == null) {
            mHeader.setCenterText(R.string.ele_exp_core_describe);
        } else {
            // Sets the activity's own title as well as the header text.
            setTitle(mTitle);
            mHeader.setCenterText(mTitle);
        }
        mHeader.bindBackAction(this);

        // Null or empty content shows the "none" string; any other text is parsed as HTML.
        if (!TextUtils.isEmpty(mContent)) {
            mRtvContent.setHtmlFromString(mContent);
        } else {
            mRtvContent.setText(R.string.ele_exp_core_none);
        }
    }

    @Override
    protected boolean isNeedOrientation() {
        return false;
    }
}
