/*
 * Contract shared by the invitation image and video tiles: where a file came from, which session
 * provider supplies uploads, and opening one item in a gallery.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public interface IInvatitionBusiness {

	/** 获取文件来源 */
	SourceType getSourceType();

	/** 设置文件来源 */
	void setSourceType(SourceType sourceType);

	/** 获取上传区分 */
	IGroupInvitationSessionProvider getSessionProvider();

	/** 设置上传区分 */
	void setSessionProvider(IGroupInvitationSessionProvider sessionProvider);

	/** 打开图片 */
	void openImageViewer(GalleryData data);
}
