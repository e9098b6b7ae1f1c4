/*
 * Confirmation dialog with a title, a message, and cancel and confirm buttons, sized to three
 * quarters of the screen width. Texts set before the dialog is created are stored and applied in
 * onCreate; texts set afterwards go straight to the views. A click on either button dismisses the
 * dialog and reports it to the DialogInterface listener as BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
package com.nd.erp.attendance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.erp.attendance.R;

public class OperationDialog extends AlertDialog implements View.OnClickListener {
	
	private String mTitleText;
	private String mContentText;
	private TextView mTitle;
	private TextView mContent;
	private DialogInterface.OnClickListener mOnClickListener;

	public OperationDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View dialog = layoutinflater.inflate(R.layout.erp_attendance_dialog_operation, null);
        mTitle = (TextView) dialog.findViewById(R.id.title);
        mTitle.setText(mTitleText);
        mContent = (TextView) dialog.findViewById(R.id.content);
        mContent.setText(getDisplayText());
        
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        // The width is fixed at 75% of the display width. A height spec of 0 is UNSPECIFIED, so
        // the layout takes its natural height, and that height becomes the window height.
        dialog.measure(View.MeasureSpec.makeMeasureSpec((int) (size.x * 0.75f), View.MeasureSpec.EXACTLY), 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dialog.getMeasuredWidth();
        params.height = dialog.getMeasuredHeight();
        getWindow().setAttributes(params);

		super.onCreate(savedInstanceState);
		setContentView(dialog);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}
	
	public void setTitleText(String titleText) {
		mTitleText = titleText;
		if(mTitle != null) mTitle.setText(mTitleText);
	}
	
	public void setContentText(String contentText) {
		mContentText= contentText;
		if(mContent != null) mContent.setText(getDisplayText());
	}
	
	public void setOnClickListener(DialogInterface.OnClickListener l) {
		mOnClickListener = l;
	}
	
	private CharSequence getDisplayText() {
		return mContentText;
	}

	@Override
	public void onClick(View v) {
	    // Dismisses before the callback, even when no listener is set; clicks from any other view
	    // reach no listener.
	    dismiss();
	    if(mOnClickListener == null) return;
	    int id = v.getId();
	    if(id == R.id.cancel) {
	        mOnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
	    } else if(id == R.id.confirm) {
	        mOnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
	    }
	}

}
