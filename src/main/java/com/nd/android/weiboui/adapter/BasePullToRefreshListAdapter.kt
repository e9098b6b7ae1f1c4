/*
 * Base list adapter that holds an optional ArrayList of items and builds its rows through two
 * abstract hooks. getView calls createView only when it is given no recycled view, stores the
 * result of createViewHolder as that view's tag, and on every call rebinds the holder to
 * getItem(position). setData replaces the list and addData appends to it, and both then refresh
 * the list. getCount reports zero until setData has run.
 */
package com.nd.android.weiboui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BasePullToRefreshListAdapter<T>(activity: Activity) : BaseAdapter() {
    protected var activity: Activity
    protected var inflater: LayoutInflater

    protected var data: ArrayList<T>? = null

    init {
        this.activity = activity
        inflater = LayoutInflater.from(activity)
    }

    fun setData(data: List<T>) {
        // An ArrayList argument is stored by reference, so addData also grows it. Any other list
        // is copied.
        this.data = data as? ArrayList<T> ?: ArrayList(data)
        notifyDataSetChanged()
    }

    /**
     * setData must have run before this is called, because data stays null until then.
     */
    fun addData(data: List<T>) {
        this.data!!.addAll(data)
        notifyDataSetChanged()
    }

    val data_2: List<T>?
        get() = data

    override fun getItem(position: Int): T {
        return data!![position]
    }

    override fun getCount(): Int {
        // A null list counts as empty, so the list view can be shown before any data arrives.
        return if (data == null) 0 else data!!.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView: View? = convertView

        if (convertView == null) {
            convertView = createView(inflater, position)
            convertView.tag = createViewHolder(convertView, position)
        }
        // A recycled view carries the holder that createViewHolder attached when the view was
        // first built, so the same holder object is reused for whichever item now fills the row.
        val holder = convertView!!.tag as ViewHolder<T>
        holder.setData(getItem(position))
        return convertView
    }

    abstract fun createView(inflater: LayoutInflater, position: Int): View

    abstract fun createViewHolder(rootView: View, position: Int): ViewHolder<T>

    abstract class ViewHolder<T>(rootView: View) {
        protected var rootView: View

        init {
            this.rootView = rootView
        }

        abstract fun setData(data: T)
    }
}
