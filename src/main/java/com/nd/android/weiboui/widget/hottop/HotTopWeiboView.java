/*
 * A row for a hot weibo entry: the first uid's avatar, a title with an icon chosen by secondary
 * type, content with ${id} tokens replaced by highlighted display names, and a glance count.
 * SetHighLightContentTask builds the highlighted content in the background and caches it in the
 * info object's ext slot, so later binds of the same entry set it directly. Tapping opens the
 * entry URL, records a statistics event and, for click-off entries, hides the row.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.EventAspect;

public class HotTopWeiboView extends LinearLayout implements IHotTopView {
	private ImageView mAvatarIv;
	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mReadTv;
	private HotWbTopInfo mHotWbTopInfo;
	private View mBreakLineView;

	public HotTopWeiboView(Context context) {
		this(context, null);
	}

	public HotTopWeiboView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotTopWeiboView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public static HotTopWeiboView createHotTopView(Context context) {
		return new HotTopWeiboView(context);
	}


	@Override
	public void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope microblogScope) {
		// Null info leaves the previous binding and visibility untouched.
		if (info == null) {
			return;
		}

		mHotWbTopInfo = info;
		setAvatar();
		setHotWeiboTitle();
		setContent();
		mReadTv.setText(String.format(getContext().getString(R.string.weibo_hot_blog_glance), info.getGlanceNum()));
		// Rebinding makes visible again a row that hid itself after a click.
		setVisibility(VISIBLE);
	}

	@Override
	public void setShowBreakLine(boolean needDisplay) {
		mBreakLineView.setVisibility(needDisplay ? VISIBLE : GONE);
	}

	private void setAvatar() {
		// Without uids the default circle avatar is shown.
		if(mHotWbTopInfo.getUids() != null && !mHotWbTopInfo.getUids().isEmpty()){
			long uid = mHotWbTopInfo.getUids().get(0);
			ContentServiceAvatarManager.displayAvatar(uid, mAvatarIv, CsManager.CS_FILE_SIZE.SIZE_120);
		}else{
			mAvatarIv.setImageResource(R.drawable.contentservice_ic_circle_default);
		}
	}

	private void setContent() {
        SpannableStringBuilder builder = null;
        // A SpannableStringBuilder cached by an earlier task run is reused. Any other ext object,
        // or null, starts a fresh background parse.
        if (mHotWbTopInfo.getExtObject() != null && mHotWbTopInfo.getExtObject() instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) mHotWbTopInfo.getExtObject();
        }
        
        if (builder != null) {
            mContentTv.setText(builder);
        } else {
            SetHighLightContentTask setHighLightContentTask = new SetHighLightContentTask(getContext());
            WbAsyncTask.executeOnExecutor(setHighLightContentTask, mHotWbTopInfo.getContent());
        }
	}
	
	private void setHotWeiboTitle() {
		mTitleTv.setText(mHotWbTopInfo.getTitle());
		int iconId = R.drawable.social_hotweibo_icon_new;
		// Secondary types 0, 1, 2, 3 and 5 map to the new, week, month, quarter and year icons.
		// Type 4 and every other value fall back to the new icon.
		switch (mHotWbTopInfo.getSecType()) {
		case 0: {
			iconId = R.drawable.social_hotweibo_icon_new;
			break;
		}
		case 1: {
			iconId = R.drawable.social_hotweibo_icon_week;
			break;
		}
		case 2: {
			iconId = R.drawable.social_hotweibo_icon_month;
			break;
		}
		case 3: {
			iconId = R.drawable.social_hotweibo_icon_quarter;
			break;
		}
		case 5: {
			iconId = R.drawable.social_hotweibo_icon_year;
			break;
		}
		default: {
			iconId = R.drawable.social_hotweibo_icon_new;
			break;
		}
		}
		mTitleTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_normal));
		mTitleTv.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_weibo, this, true);
		mAvatarIv = (ImageView) findViewById(R.id.iv_hot_blog_avator);
		mTitleTv = (TextView) findViewById(R.id.tv_hot_blog_title);
		mContentTv = (TextView) findViewById(R.id.tv_hot_blog_content);
		mReadTv = (TextView) findViewById(R.id.tv_hot_blog_read);
		mBreakLineView = findViewById(R.id.view_break_line);
		setOnClickListener(new View.OnClickListener() {
			@RbacCheck(code = "com.nd.social.weibo_hot_weibo_toplist", componentId = "com.nd.social.weibo")
			@Override
			public void onClick(View view) {
				AppFactory.instance().goPage(getContext(), mHotWbTopInfo.getUrl());
				EventAspect.statisticsEvent(getContext(), "social_weibo_square_view_hot_microblog", null);
				// When clickOff is CLICK_OFF, the row hides itself after opening the page.
				if(mHotWbTopInfo.getClickOff() == HotWbTopInfo.CLICK_OFF) {
					setVisibility(GONE);
				}
			}
		});
	}

	private class SetHighLightContentTask extends WbAsyncTask<String, Void, SpannableStringBuilder> {

		private int color;
		/**
		 * Captured when the task is created, so the result is stored on the entry it was computed
		 * for even if the row is rebound in the meantime.
		 */
		private final HotWbTopInfo mInfo = mHotWbTopInfo;

		public SetHighLightContentTask(Context context) {
			super(context);
		}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread in onPreExecute, before doInBackground uses it for the spans.
            color = mContext.getResources().getColor(R.color.weibo_hot_blog_highlight);
        }
        
		@Override
		protected SpannableStringBuilder doInBackground(String... params) {
			String content = params[0];
			if (TextUtils.isEmpty(content)) {
				// The null result is cached too, but setContent treats null as missing and runs
				// the task again on the next bind.
				return null;
			}
			// Matches the shortest ${...} with no whitespace inside, such as "${123}".
			String regTag = "\\$\\{\\S+?\\}";
			Pattern p = Pattern.compile(regTag);
			Matcher m = p.matcher(content);
			int startIndex = 0;
			int endIndex = 0;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Trace for "hi ${7} ok": the match spans 3 to 7, so "hi " is appended. Id "7" is
			// looked up, and the display name, or "7" if that is empty, is appended in the
			// highlight color. endIndex becomes 7, and the tail " ok" is added after the loop.
			while (m.find()) {
				startIndex = m.start();
				int matchEnd = m.end();
				if (endIndex != matchEnd) {
					builder.append(content.substring(endIndex, startIndex));
				}
				String str = m.group();
				String contentId = str.substring(2, str.length() - 1);
				long userId = -1l;
				try {
					userId = Long.parseLong(contentId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String targetStr = UserAdapterHelper.getDisplayName(UserExt.getUserFromUc(userId, false));
				if (TextUtils.isEmpty(targetStr)) {
					targetStr = contentId;
				}
				SpannableString displayText = new SpannableString(targetStr);
				displayText.setSpan(new ForegroundColorSpan(color), 0,
						targetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(displayText);
				endIndex = matchEnd;
			}
			// Appends the text after the last token. With no tokens, the whole content is copied
			// unchanged.
			if (endIndex != content.length()) {
				builder.append(content.substring(endIndex, content.length()));
			}
			return builder;
		}

		@Override
		protected void onPostExecute(SpannableStringBuilder content) {
			super.onPostExecute(content);
			// The result is cached on the info object the task was started for so that rebinding
			// skips the regex pass.
			mInfo.setExtObject(content);
			// The TextView is updated only if the row still shows the same entry, so a slow task
			// cannot overwrite a newer binding.
			if (mInfo == mHotWbTopInfo) {
				mContentTv.setText(content);
			}
		}
	}
}
