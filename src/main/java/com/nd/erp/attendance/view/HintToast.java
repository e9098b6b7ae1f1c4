/*
 * Shows a short, centred toast with a title and a body. One Toast and its inflated layout are
 * reused for the whole process, so a new hint replaces the text instead of stacking another toast.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.erp.attendance.R;

public class HintToast {
	
	private Toast mToast;
	private TextView mTitle;
	private TextView mContent;
	private View mRoot;
	
	private static HintToast sInstance;
	
	public static HintToast getInstance() {
		if(sInstance == null) {
			sInstance = new HintToast();
		}
		return sInstance;
	}
	
	public void show(Context context, String title, String content) {
		Toast toast = getToast(context, title, content);
		toast.show();
	}
	
	Toast getToast(Context context, String title, String content) {
		// The Toast and layout are built on the first call with that call's Context. Later calls
		// only update the two texts, whatever Context they pass.
		if(mToast == null) {
			mToast = new Toast(context);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mRoot = LayoutInflater.from(context).inflate(R.layout.erp_attendance_toast_hint, null);
			mTitle = (TextView) mRoot.findViewById(R.id.toast_title);
			mContent = (TextView) mRoot.findViewById(R.id.toast_content);
			mToast.setView(mRoot);
		}
		mTitle.setText(title);
		mContent.setText(content);
		return mToast;
	}
}
