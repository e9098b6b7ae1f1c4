/*
 * Shows one learning resource as a row whose inflated layout holds a name, a status icon and a
 * divider line. Both constructors inflate the layout and look up its views. init then fills in the
 * name and picks the icon from the resource's status.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UserResource;

public class ResourceView extends LinearLayout {
	private LinearLayout mLlytResView;
	private TextView mTvResName;
	private View mViewLine;
	private ImageView mIvStatus;

	private UserResource mUserResource;

	public ResourceView(final Context context) {
		super(context);
		initView(context);
	}

	public ResourceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		// Inflating with this view as the root attaches the layout to it, so the lookups below
		// search the new children.
		final View view = LayoutInflater.from(context).inflate(R.layout.el_task_res_view, this);
		mTvResName = (TextView) view.findViewById(R.id.tv_res_name);
		mIvStatus = (ImageView) view.findViewById(R.id.iv_res_status);
		mLlytResView = (LinearLayout) view.findViewById(R.id.llyt_res);
		mViewLine = view.findViewById(R.id.v_line);
	}

	/** 设置资源隔开间距
	 * 
	 * @param marginTop */
	public void setTopMargin(final int marginTop) {
		// Replaces any earlier layout params, which resets the width to MATCH_PARENT and the other
		// margins to zero.
		final LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = marginTop;
		setLayoutParams(lp);
	}

	/** 设置资源的底部是否显示 分割线
	 * 
	 * @param isVisible */
	public void setLineVisible(final boolean isVisible) {
		if (isVisible) {
			mViewLine.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the line's space, so the row height is the same whether the line
			// shows or not.
			mViewLine.setVisibility(View.INVISIBLE);
		}
	}

	public void init(final UserResource userResource) {
		mUserResource = userResource;
		// A null resource is stored, but the name and icon keep what they showed before.
		if (mUserResource != null) {
			// 设置资源名字
			mTvResName.setText(userResource.getName());
			// 设置资源图标
			final int status = userResource.getStatus();
			// Codes 1, 2 and 4 share the underway icon, and any code outside 0 to 4 keeps the
			// previous icon.
			switch (status) {
			case 0:
				mIvStatus.setImageResource(R.drawable.el_task_sub_task_res_no_start);
				break;
			case 1:
			case 2:
				mIvStatus.setImageResource(R.drawable.el_task_sub_task_chapter_status_underway);
				break;
			case 3:
				mIvStatus.setImageResource(R.drawable.el_task_sub_task_chapter_status_passed);
				break;
			case 4:
				mIvStatus.setImageResource(R.drawable.el_task_sub_task_chapter_status_underway);
				break;
			default:
				break;
			}
		}
	}

}
