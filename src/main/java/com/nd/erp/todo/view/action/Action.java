package com.nd.erp.todo.view.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Action {

	//不同意申请
	public static final String CODE_REFUSE = "12";

	//申请建议重做
	public static final String CODE_REWORK = "02";

	//申请停工
	public static final String CODE_STOP = "07";

	//申请延单
	public static final String CODE_REQUEST_DELAY = "08";

	//不同意延单
	public static final String CODE_REFUSEDELAY = "11";
		
	/**
	 * Bound to the main Looper so background threads can post view updates through it.
	 */
	protected static final Handler sHandler = new Handler(Looper.getMainLooper());

	protected static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);

	private ActionListener actionListener;

	private ProgressDialog myProgressDialog;

	public Action(ActionListener listener) {
		actionListener    = listener;
	}

	protected void notifyDone(Object params) {
		actionListener.onDone(params);
	}

	protected void notifyCancel() {
		actionListener.onCancel();
	}

	protected void notifyFail() {
		actionListener.onFail();
	}

	/**
	 * The dialog is built once with the first context passed in and reused afterwards; msg must
	 * not be null because it is trimmed.
	 */
	protected void showProgressDialog(Context context, String msg) {
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(context);
			myProgressDialog.setCancelable(true);
			myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		myProgressDialog.setMessage(msg.trim());
		myProgressDialog.show();
	}
	protected void hideProgressDialog() {
		if (myProgressDialog != null && myProgressDialog.isShowing()) {
			myProgressDialog.cancel();
		}
	}

	protected PopupWindow showPopup(View contentView, View parent) {
        final View view = parent.findViewById(android.R.id.content);

        PopupWindow popupWindow = new PopupWindow(contentView);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // When the parent holds the window's content view, that view becomes the anchor, so the
        // popup covers the whole content area rather than only the parent.
        if (view != null) {
            parent = view;
        }

        popupWindow.setWidth(parent.getWidth());
        popupWindow.setHeight(parent.getHeight());

        // A drop-down popup sits below its anchor, and the negative offset of the anchor's height
        // moves it up: with a 1000px anchor, the popup's top lands on the anchor's top.
        popupWindow.showAsDropDown(parent, 0, 0 - parent.getHeight());
        popupWindow.update();

        return popupWindow;
    }
}
