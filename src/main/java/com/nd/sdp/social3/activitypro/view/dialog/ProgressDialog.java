/*
 * Builds and shows a modal loading dialog with a progress spinner and optional message text, laid
 * out from a fixed dialog layout resource. Callers configure a Builder with chained setters, then
 * call build(context), which inflates the layout and applies the message, spinner drawable, text
 * colour, cancel rules and window placement in one pass. The show(...) overloads can replace the
 * message before display. The message and spinner helpers look their views up by id, so they only
 * work after build has set the content view.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.R;

public class ProgressDialog extends Dialog{

	public ProgressDialog(Context context) {
		super(context);
	}
	
	public ProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
	
	//显示Dialog 提供字符串文字
	public void show(String message){
		if (!TextUtils.isEmpty(message)) {
			setMessage(message);
		}
		show();
	}
	
	/**
	 * Only positive ids are applied here; 0 or a negative id shows the dialog with its current
	 * text.
	 */
	public void show(int message){
		if (message > 0) {
			setMessage(message);
		}
		show();
	}
	/**
	 * 设置消息内容
	 * @param message
	 */
	public void setMessage(int message){
        if (message == 0) {
            return;
        } else {
            TextView txMsg = (TextView) findViewById(R.id.message);
            txMsg.setVisibility(View.VISIBLE);
            txMsg.setText(message);
            txMsg.invalidate();
        }
	}
	public void setMessage(String message){
        if (TextUtils.isEmpty(message)) {
            return;
        } else {
            TextView txMsg = (TextView) findViewById(R.id.message);
            txMsg.setVisibility(View.VISIBLE);
            txMsg.setText(message);
            txMsg.invalidate();
        }
	}
	/**
	 * 设置进度条的drawble
	 * @param drawable
	 */
	private void setProgressBar(Drawable drawable){
        if (drawable == null ) {
            return;
        } else {
            ProgressBar progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.VISIBLE);
            progress_bar.setIndeterminateDrawable(drawable);
        }
	}
	/**
	 * 实例化构造器
	 * 
	 */
	public static class Builder {
	    private Context mContext;    
	    
	    private int style = R.style.Activity_ProgressDialog;
	    private int gravity = Gravity.CENTER;
	    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
	    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
	    private int drawableId = 0;
	    private boolean cancelable = true;     
	    private OnCancelListener cancelListener = null; 
	    private int msgId = 0;
	    private String msgString = null;

	    /**
	     * Stays 0 unless setTextColor is called, and 0 means keep the layout's own text colour.
	     */
	    private int textColor;      
	    
	    public Builder(){
	    }
	    
	    /**
	     * 设置Dialog属性
	     * @param context
	     * @return
	     */
	    public ProgressDialog build(Context context){
            ProgressDialog dialog = null;
            mContext = context;
            dialog = new ProgressDialog(mContext, style);
            // Must come before the message, drawable and colour steps, which find their views in
            // this layout.
            dialog.setContentView(R.layout.act_layout_dialog_progress);//设置Dialog 的 布局
            
        	dialog.setTitle("");
            //设置消息内容
        	dialog.setMessage(msgId);
        	dialog.setMessage(msgString);
            //设置Progress的drawble
            if (drawableId > 0) {
            	Drawable drawable = mContext.getResources().getDrawable(drawableId);      	
            	dialog.setProgressBar(drawable);
			}
            // The value goes straight to setTextColor as a colour, not a resource id.
            if (textColor != 0)
            {
                TextView txMsg = (TextView) dialog.findViewById(R.id.message);
                txMsg.setTextColor(textColor);
            }
            // Back-key cancelling follows the builder flag, but touches outside the dialog never
            // cancel it.
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCanceledOnTouchOutside(false);
            
            
            Window window = dialog.getWindow();
            WindowManager windowManager = window.getWindowManager();
            
            window.setGravity(gravity);
            // Sets the requested width and height, but the width is then overwritten below.
            window.setLayout(width, height);
            
            WindowManager.LayoutParams params = window.getAttributes();
            Display display = windowManager.getDefaultDisplay();
            // Width is forced to 45% of the display width, e.g. a 1080 px wide display gives
            // (int)(1080 × 0.45) = 486 px; the height from setDialogDimen is kept.
            params.width = (int) (display.getWidth() * 0.45);
            window.setAttributes(params);
            
            return dialog;
	    }
	    
	    /**
	     * 设置Dialog的Style
	     * @param style
	     * @return
	     */
	    public Builder setDialogStyle(int style){
	    	// 0 is ignored, so the default style remains.
	    	if (style != 0) {
	    		this.style = style;
			}
	    	return Builder.this;
	    }
	    
	    /**
	     * 设置Dialog的长宽
	     * @param width
	     * @param height
	     * @return
	     */
	    public Builder setDialogDimen(int width,int height){
	    	// Each 0 is ignored separately, so setDialogDimen(0, 300) changes only the height.
	    	if (width != 0) {
				this.width = width;
			}
	    	if (height != 0) {
				this.height = height;
			}
	    	return Builder.this;
	    }
	    
	    /**
	     * 设置Dialog是否垂直居中
	     * @param isCenter
	     * @return
	     */
	    public Builder setCenterVertical(boolean isCenter){
	    	// true leaves gravity as it is, so after a false call a later true does not bring back
	    	// centring.
	    	if (isCenter) {
				
			}else {
				this.gravity = Gravity.TOP | Gravity.CENTER;
			}
	    	return Builder.this;
	    }
	     
	    
	    /**
	     * 设置是否可以点击取消
	     * @param canceable
	     * @return
	     */
	    public Builder setCanceable(boolean canceable) {
	        cancelable = canceable;
	        return Builder.this;
	    }     
	           
	    /**
	     * 设置取消监听器
	     * @param cancelListener
	     * @return
	     */
	    public Builder setOnCancelListener(OnCancelListener cancelListener) {
	        this.cancelListener = cancelListener;
	        return Builder.this;
	    }
	    
	    /**
	     * 设置消息内容
	     * @param message
	     * @return
	     */
	    public Builder setMessage(String message){
	    	msgString = message;
	    	return Builder.this;
	    }
	    public Builder setMessage(int resId){
	    	msgId = resId;
	    	return Builder.this;
	    }

	    /**
	     * 设置消息文字颜色
	     * @param fromRes
	     * @return
	     */
	    public Builder setTextColor(int fromRes) {
	        textColor = fromRes;
	        return Builder.this;
	    }
	    
	    /**
	     * 设置进度条的drawble
	     * @param resId
	     */
	    public Builder setProgressBar(int resId){
	    	drawableId=resId;
	    	return Builder.this;
	    }
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//有意不调用父类实现
	}
}
