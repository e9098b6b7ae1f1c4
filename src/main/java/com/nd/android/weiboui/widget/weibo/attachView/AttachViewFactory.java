/*
 * Builds the view for one attachment by switching on AttachInfo.type, picking either a default set
 * of views or a list set. It hands the caller's listener to the created view when that view
 * implements the nested AttachView interface. The nested types declare that view contract, a
 * callback for clicks and deletes, a mutable bag of display settings, and a contract for a secret
 * lock control.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.List;

public class AttachViewFactory {
	
	/**
	 * 创建一个附件View
	 * @param context
	 * @param attachInfo
	 * @param listener
	 * @return
	 */
	public static View createAttachView(Context context, AttachInfo attachInfo, onAttachActionListener listener){
		// Delegates with isOtherView true, so callers of this form get the non-list variants,
		// which are the only ones with a type -1 view.
		return createAttachView(context, attachInfo, listener, true);
	}
	
	/**
	 * 创建一个附件View，isOtherView 为 false 时创建列表用的附件View
	 *
	 * @param context
	 * @param attachInfo
	 * @param listener
	 * @param isOtherView
	 * @return
	 */
	public static View createAttachView(Context context, AttachInfo attachInfo, onAttachActionListener listener, boolean isOtherView) {

		if (isOtherView) {
			return createOtherAttachView(context, attachInfo, listener);
		}
		
		// The list set has no case for type -1, so that type yields null here, as does any type
		// outside 0 to 2.
		return createListAttachView(context, attachInfo, listener);
	}
	
	private static View createOtherAttachView(Context context, AttachInfo attachInfo, onAttachActionListener listener) {
		View view = null;
        // Types 0, 1, 2 and -1 map to the image, audio, video and add views. Any other value
        // leaves view null, and null is returned without error.
        switch (attachInfo.type) {
        case 0:
        	view = new AttachImageView(context);
        	break;
        case 1:
        	view = new AttachAudioView(context);
        	break;
        case 2:
        	view =  new AttachVideoView(context);
            break;
			case -1:
				view = new AttachAddView(context);
				break;
        default:
        	break;
        }
        
        // The listener only reaches views that implement the nested AttachView interface. A null
        // view falls through and is returned as null.
        if(view != null && view instanceof AttachView) {
        	((AttachView)view).setAttachActionListener(listener);
        }
        
        return view;
	}
	
	private static View createListAttachView(Context context, AttachInfo attachInfo, onAttachActionListener listener){
		View view = null;
		switch (attachInfo.type) {
		case 0:
			view = new AttachImageForListView(context);
			break;
		case 1:
			view = new AttachAudioForListView(context);
			break;
		case 2:
			view = new AttachVideoForListView(context);
			break;
		default:
			break;
		}
		if(view != null && view instanceof AttachView) {
			((AttachView)view).setAttachActionListener(listener);
		}
		
		return view;
	}
	
	public static interface AttachView{
		/**
		 * 设置附件实体
		 * @param attachInfo
		 */
		 void setAttachInfo(AttachInfo attachInfo, AttachViewConfig config, List<AttachInfo> attachInfoList);
		
		/**
		 * 设置附件操作回调
		 * @param listener
		 */
		void setAttachActionListener(onAttachActionListener listener);
		
		/**
		 * 附件点击
		 */
		void onAttachItemClick();
	}
	
	public static interface onAttachActionListener{
		public boolean onAttachItemClick(View view, AttachInfo attachInfo);
		public void onAttachDelete(AttachInfo attachInfo);
	}
	
	/**
	 * Passed to AttachView.setAttachInfo. Only ifCouldDrag and isMultiPicTemplate are set
	 * explicitly; every other field starts at Java's default of false, 0 or null.
	 */
	public static class AttachViewConfig{
		public boolean ifCouldDrag = false;
		public boolean isSingleItem;
		public boolean isEditMode;
		public boolean isInDetail;
		public boolean isLocal;
		/** 是否是多图模板 */
		public boolean isMultiPicTemplate = false;
		public int width;
		public int height;
		public ImageView.ScaleType scaleType;
	}

	public interface OnSecretActionListener {
		void setMicroblogInfo(MicroblogInfoExt microblogInfo);
		void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener);
		boolean secrectLock();
	}
}
