/*
 * Shows a series of full-screen guide images passed in as resource ids and steps through them with
 * each tap on the picture, finishing after the last one. A missing or empty list finishes at once,
 * before any layout is set.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.List;

public class PrivilegePraiseGuideActivity extends Activity implements View.OnClickListener {
    public static final String INTENT_KEY_IMAGEIDS = "INTENT_KEY_IMAGEIDS";

    private List<Integer> mImageIds;
    private ImageView mGuidePic;
    /**
     * Starts at 0. With three images, the first two taps show images two and three, and the third
     * tap finishes.
     */
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageIds = getIntent().getIntegerArrayListExtra(INTENT_KEY_IMAGEIDS);
        if (mImageIds == null || mImageIds.size()==0) {
            finish();
            return;
        }

        setContentView(R.layout.weibo_activity_guide);
        mGuidePic = (ImageView) findViewById(R.id.guide_pic);
        mGuidePic.setOnClickListener(this);
        mGuidePic.setImageResource(mImageIds.get(mCurrentIndex));
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_pic) {
            if (mCurrentIndex == mImageIds.size() - 1) {
                finish();
            } else {
                mCurrentIndex++;
                mGuidePic.setImageResource(mImageIds.get(mCurrentIndex));
            }
        }
    }
}
