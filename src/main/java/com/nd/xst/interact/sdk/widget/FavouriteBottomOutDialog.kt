/*
 * Bottom dialog that lists the user's favorites folders, lets one be chosen, and reports either
 * the chosen folder or a request for a new folder through the FavoritesAddCallBack passed in.
 * Views are looked up from the base dialog's root in init, then setData sizes the list container
 * and hands the folders to the private adapter. The adapter keeps a single selected item and seeds
 * it with the first folder on its first setData, so setData must run with a non-empty list before
 * the Complete button is tapped.
 */
package com.nd.xst.interact.sdk.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.cmp.callback.FavoritesAddCallBack
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel

/**
 * Bottom dialog for picking a favorites folder or creating a new one.
 */
class FavouriteBottomOutDialog(cb: FavoritesAddCallBack) : BaseBottomOutDialog(), View.OnClickListener {
    private val rvMyFavorites: RecyclerView
    private val llMyFavorites: LinearLayout
    private var myFavoritesData: List<XstCollectionItemModel> = ArrayList()
    private val adpMyFavorites: FavouritesAdapter
    private val llAddToFavoritesComplete: TextView
    private val tvCreateNewFavorites: TextView

    private var createFavouritesCallBack: FavoritesAddCallBack? = cb

    init {
        tvCreateNewFavorites = root.findViewById(R.id.tv_create_new_favorites)
        tvCreateNewFavorites.setOnClickListener(this)

        llMyFavorites = root.findViewById(R.id.ll_favorites)
        rvMyFavorites = root.findViewById(R.id.rv_my_favorites)
        rvMyFavorites.isEnabled = false
        // The layout manager is built from the application context held by AppFactory rather than
        // from the root view's context.
        rvMyFavorites.layoutManager = LinearLayoutManager(AppFactory.instance().apfConfig.context, RecyclerView.VERTICAL, false)
        adpMyFavorites = FavouritesAdapter()
        rvMyFavorites.adapter = adpMyFavorites

        llAddToFavoritesComplete = root.findViewById(R.id.ll_add_to_favorites_complete)
        llAddToFavoritesComplete .setOnClickListener(this)
    }

    override fun getRootResId(): Int {
        return R.layout.xst_favourite_bottom_pop_dialog
    }

    fun setData(data: List<XstCollectionItemModel>) {
        this.myFavoritesData = data
        // More than 6 folders: cap the list height, otherwise wrap the content
        val dialogHeight = if (this.myFavoritesData.size > 6) AppFactory.instance().apfConfig.context.resources.getDimension(R.dimen.xst_favorites_add_recycler_view_max_height).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        // The height goes on the wrapping LinearLayout, not on the RecyclerView, and each call
        // replaces that layout's params with new LinearLayout params.
        llMyFavorites.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dialogHeight
        )

        (rvMyFavorites.adapter as FavouritesAdapter).setData(this.myFavoritesData)
    }

    override fun onClick(v: View?) {
        when (v!!.id){
            R.id.tv_create_new_favorites -> createFavouritesCallBack?.onCreate()
            R.id.ll_add_to_favorites_complete -> {
                createFavouritesCallBack?.let {
                    // Passes whichever row is selected now; if the user tapped nothing, that is
                    // the first folder seeded by the adapter's setData.
                    it.onAdd((rvMyFavorites.adapter as FavouritesAdapter).getCurrentSelectItem() )
                }
            }
        }
    }

    private class FavouritesAdapter : RecyclerView.Adapter<FavouritesAdapter.ViewHolder>() {
        private var mItemList: List<XstCollectionItemModel> = ArrayList()
        private var selectItem: XstCollectionItemModel? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.xst_item_favorites, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (mItemList.isEmpty()) return

            // The first row gets the min-height dimension and every later row gets the max-height
            // one.
            holder.llContain.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppFactory.instance().apfConfig.context.resources.getDimension(
                        if (position == 0) R.dimen.xst_favorites_recycler_view_item_height_min else R.dimen.xst_favorites_recycler_view_item_height_max
                    ).toInt()
                )
            val model = mItemList[position]
            // The listener is replaced on every bind and captures this position's model; tapping
            // the row that is already selected does nothing, otherwise the whole list is rebound
            // so the old row's check clears.
            holder.llContain.setOnClickListener {
                if (selectItem != model) {
                    selectItem = model
                    notifyDataSetChanged()
                }
            }
            // Selection is matched by collection_id, not by object, so a row still shows as
            // checked after setData supplies new objects with the same id.
            holder.ivCheck.setBackgroundResource(if (selectItem!!.collection_id == model.collection_id) R.drawable.xst_icon_fav_selected else R.drawable.xst_icon_fav_unselected)
            holder.tvFavoritesName.text = model.name

            // Only the last row hides its divider.
            holder.vDivider.visibility = if (position == mItemList.size - 1) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int {
            return mItemList.size
        }

        fun getCurrentSelectItem(): XstCollectionItemModel {
            return selectItem!!
        }

        fun setData(itemList: List<XstCollectionItemModel>) {
            mItemList = itemList
            // Selection survives later setData calls: only the first call seeds it with element 0,
            // and a kept selection stays the old model object even when the new list holds an
            // equal id.
            if (null == selectItem) {
                selectItem = itemList.get(0)
            }
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val llContain: LinearLayout = itemView.findViewById(R.id.ll_contain)
            val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
            var tvFavoritesName: TextView = itemView.findViewById(R.id.favorites_name)
            var vDivider: View = itemView.findViewById(R.id.divider)
        }
    }
}
