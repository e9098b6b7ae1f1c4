/*
 * Holds the state shared by the invitation tiles: the file's source type, the session provider
 * used for uploads, and a public storage scope. It also opens a single item in a full-screen
 * gallery. The image and video tiles each create one instance with their context and forward their
 * IInvatitionBusiness calls to it. initThumbFile stamps the scope, folder and name onto a tile's
 * thumbnail.
 */
package com.nd.module_im.group.invitation.platter;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.util.ArrayList;
import java.util.List;

public class InvitationBusinessImpl implements IInvatitionBusiness {
	
	/** 文件来源标识 */
	protected SourceType mSourceType = SourceType.FromPicker;
	
	/** 业务区分 */
	protected transient IGroupInvitationSessionProvider mSessionProvider = null;
	
	/** context */
	private Context mContext = null;
	
	/** 附件存储区属性 */
	private Uploadable.CSScope mScope = Uploadable.CSScope.Public;
	
	public InvitationBusinessImpl(Context context){
		mContext = context;
	}

	/**
	 * 初始化 ThumbFile
	 */
	public void initThumbFile(ThumbFile thumbFile, String pathName,
			String fileName) {
		thumbFile.setScope(mScope.getValue());
		thumbFile.setStoreFolder(pathName);
		thumbFile.setStoreName(fileName);
	}
	
	@Override
	public SourceType getSourceType() {
		return mSourceType;
	}

	@Override
	public void setSourceType(SourceType sourceType) {
		mSourceType = sourceType;
	}
	
	@Override
	public IGroupInvitationSessionProvider getSessionProvider() {
		return mSessionProvider;
	}

	@Override
	public void setSessionProvider(IGroupInvitationSessionProvider sessionProvider) {
		mSessionProvider = sessionProvider;
	}
	
	@Override
	public void openImageViewer(GalleryData data) {
		Activity activity = StyleUtils.contextWrapperToActivity(mContext);
		// The gallery opens only when the context resolves to an Activity that is not finishing;
		// otherwise the call does nothing.
		if (activity != null && !activity.isFinishing()) {
			List<GalleryData> dataList = new ArrayList<GalleryData>();
			dataList.add(data);
			Gallery.with(activity)
					.data(dataList)
					.tapExit()
					.start();
		}
	}
	
	public int getScope(){
		return mScope.getValue();
	}

}
