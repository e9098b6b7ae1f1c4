/*
 * A settings row that opens the member-nickname editor for a group, and stays visible only while a
 * permission check for modifying member nicknames grants access. getView inflates the row once,
 * sends clicks to the editor with the group id, hides the row, and then starts the permission
 * presenter. The presenter reports back through onCheckPermissionSucs, which sets visibility, or
 * through onCheckPermissionFaild, which only logs. destroy tells the presenter to quit.
 */
package com.nd.sdp.im.group.member.setting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem
import com.nd.sdp.im.group.member.activity.ModifyGroupMemberNickActivity
import com.nd.sdp.im.group.member.presenter.IGroupPermissionCheckPresenter
import com.nd.sdp.im.group.member.presenter.impl.GroupPermissionCheckPresenter
import com.nd.sdp.im.group_member_nick_manager.R

class GroupSettingItem_EditOtherNick(private val mActivity: Activity, private val mSettingDetail: Map<String, Any?>) : IGroupSettingItem, IGroupPermissionCheckPresenter.IView {
    /**
     * Null until the first getView call. A permission result that arrives before that is dropped.
     */
    private var mView: View? = null
	private lateinit var mPermissionCheckPresenter: IGroupPermissionCheckPresenter

    override fun getView(): View {
        if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.im_group_setting_edit_other_nick, null)

            // A missing gid entry becomes the text "null", because toString is called on a
            // nullable value.
            val gid = mSettingDetail["gid"].toString()
            mView!!.setOnClickListener {
                ModifyGroupMemberNickActivity.start(mActivity, gid)
            }
			// Hidden until the permission check grants access
			mView!!.visibility = View.GONE
			// The presenter is created only here, so it exists only after getView has run once. It
			// reports its results back to this object as its view.
			mPermissionCheckPresenter = GroupPermissionCheckPresenter(this, gid, "MODIFY_MEMBER_NICKNAME")
			mPermissionCheckPresenter.checkPermssion()

        }

        return mView!!
    }

	override fun setOperable(isOperable: Boolean) {
	}

	override fun onCheckPermissionSucs(has: Boolean) {
		val settingItem = mView ?: return
		if (has) {
			settingItem.visibility = View.VISIBLE
		} else {
			settingItem.visibility = View.GONE
		}
	}

	/**
	 * On failure the row keeps the GONE visibility it was given before the check began.
	 */
	override fun onCheckPermissionFaild(e: Throwable) {
		e.printStackTrace()
	}

	override fun destroy() {
        // Any error thrown while stopping the presenter is logged and swallowed.
        try {
			if (mPermissionCheckPresenter != null) {
				mPermissionCheckPresenter.quit()
			}
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun initItem(detail: Map<String, Any>) {

    }
}
