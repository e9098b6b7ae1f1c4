/*
 * Bottom sheet offering edit-name, delete and cancel actions for a favorites folder, and reporting
 * the chosen action to the callback given to the constructor. The three buttons are found in root
 * during init and all use this as their click listener.
 */
package com.nd.xst.interact.sdk.widget

import android.view.View
import android.widget.TextView
import com.nd.xst.interact.cmp.callback.FavoritesOperationCallBack
import com.nd.xst.interact.sdk.R

/**
 * 收藏操作弹框
 *
 */
class FavoritesOperationDialog(cb: FavoritesOperationCallBack) : BaseBottomOutDialog(), View.OnClickListener {
    private var callBack:FavoritesOperationCallBack? = null
        //编辑收藏夹名称按钮
    private lateinit var llEditFavorites: TextView
    //删除收藏夹按钮
    private lateinit var llDeleteFavorites: TextView
    //取消按钮
    private lateinit var llCancelOperateFavorites: TextView

    init {
        callBack = cb
        llEditFavorites = root.findViewById<TextView>(R.id.tv_edit_fav_name)
        llEditFavorites.setOnClickListener(this)
        llDeleteFavorites = root.findViewById<TextView>(R.id.tv_delete_fav)
        llDeleteFavorites.setOnClickListener(this)
        llCancelOperateFavorites = root.findViewById<TextView>(R.id.ll_add_to_favorites_complete)
        llCancelOperateFavorites.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The sheet is dismissed before the action is handled, for every tap. This includes
        // cancel, which has no callback.
        dismiss()
        when (v!!.id) {
            R.id.tv_edit_fav_name -> {
                callBack?.onEdit("id", "id")
            }
            R.id.tv_delete_fav -> {
                callBack?.onDelete("id")
            }
        }
    }

    /**
     * Layout resource id passed to the base dialog through this override.
     */
    override fun getRootResId(): Int {
        return R.layout.xst_favorites_opration_dialog
    }
}
