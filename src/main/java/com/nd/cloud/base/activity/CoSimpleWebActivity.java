/*
 * Shows one web page in a WebView, taking an optional title and address from the launching
 * intent's extras under KEY_TITLE and KEY_URL. A missing or empty title keeps the layout's own
 * text, a missing address loads nothing, and the left button closes the screen.
 */
package com.nd.cloud.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloud.base.R;

/**
 * 通用的WEB页面
 *
 */
public class CoSimpleWebActivity extends AbstractAppCompatActivity {

	/**
	 * 标题
	 */
	public static final String KEY_TITLE = "title";

	/**
	 * 链接地址
	 */
	public static final String KEY_URL = "uri";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls, or they would find no views.
		setContentView(R.layout.co_base_activity_web);
		ImageButton btnLeft = (ImageButton) findViewById(R.id.btn_left);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		WebView wvWeb = (WebView) findViewById(R.id.wv_web);

		String title = getIntent().getStringExtra(KEY_TITLE);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}

		String uri = getIntent().getStringExtra(KEY_URL);
		if (!TextUtils.isEmpty(uri)) {
			wvWeb.loadUrl(uri);
		}
		wvWeb.getSettings().setSavePassword(false);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
